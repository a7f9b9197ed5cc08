/*
 * Holds the banner list as one row routed to BannerAdapter.
 */
package cn.sylatec.aspirin.lecture.category;

import cn.sylatec.aspirin.bean.common.BannerBean;

import java.util.List;

public class BannerItem {
    public List<BannerBean> banners;
}
