/*
 * Plain holder of a column's id, title, course type, IndexTagBean tags and banners.
 */
package cn.sylatec.android.aspirin.bean;

import cn.sylatec.aspirin.feature.bean.BannerBean;

import java.util.List;

public class IndexColumnBean {
    public int id;
    public String title;
    public int course_type_id;
    public String course_type_name;
    public List<IndexTagBean> tags;
    public List<BannerBean> banners;
}
