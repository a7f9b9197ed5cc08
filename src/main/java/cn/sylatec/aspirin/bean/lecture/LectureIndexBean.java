/*
 * Holds the lecture index page data: the course categories and the banner entries.
 */
package cn.sylatec.aspirin.bean.lecture;

import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.CourseCategoryBean;

import java.util.List;

public class LectureIndexBean {

    public List<CourseCategoryBean> category;

    public List<BannerBean> banner;
}
