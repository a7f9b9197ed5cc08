/*
 * Lecture index data: a list of course categories and a list of banners.
 */
package cn.sylatec.aspirin.lecture.bean;

import cn.sylatec.aspirin.feature.bean.BannerBean;
import cn.sylatec.aspirin.bean.common.CourseCategoryBean;

import java.util.List;

public class LectureIndexBean {
    public List<CourseCategoryBean> category;
    public List<BannerBean> banner;
}
