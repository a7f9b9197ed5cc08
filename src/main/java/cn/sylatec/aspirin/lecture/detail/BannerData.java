package cn.sylatec.aspirin.lecture.detail;

import cn.sylatec.aspirin.bean.common.BannerBean;

import java.util.List;

/**
 * Banner数据结构
 */

public class BannerData {

    /**
     * banner数据信息
     */
    public List<BannerBean> banners;
}
