/*
 * Represents one home feed item as an integer type code next to one payload field per kind of
 * content; the FEED_VIEW_TYPE constants name the codes that type may be compared against.
 */
package cn.sylatec.aspirin.bean.feed;

import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;

import java.util.List;

/**
 * 信息流首页列表bean
 */

public class FeedListBean {

    public static final int FEED_VIEW_TYPE_ARTICLE = 1; //图文文章
    public static final int FEED_VIEW_TYPE_ASK_FAQ = 2; //问答FAQ
    public static final int FEED_VIEW_TYPE_ARTICLE_WITH_AUDIO = 3;//音频文章
    public static final int FEED_VIEW_TYPE_QUESTION = 4;//问题
    public static final int FEED_VIEW_TYPE_DXYS_FAQ = 5;//丁香FAQ
    public static final int FEED_VIEW_TYPE_LECTURE = 6;//专病专科
    public static final int FEED_VIEW_TYPE_ARTICLE_WITH_VIDEO = 7;//视频文章
    public static final int FEED_VIEW_TYPE_SMALL_VIDEO = 8;//小视频
    public static final int FEED_VIEW_TYPE_DISEASE = 9;//疾病
    public static final int FEED_VIEW_TYPE_HOSPITAL = 10;//医院
    public static final int FEED_VIEW_TYPE_DRUG = 11;//药品
    public static final int FEED_VIEW_TYPE_DXYS_FAQ_LIST = 12;//丁香FAQ列表
    public static final int FEED_VIEW_TYPE_DISEASE_TAG = 13;//疾病标签
    public static final int FEED_VIEW_TYPE_DOCTOR = 14;//推荐医生
    /**
     * The inline note lists codes 1 to 5 only; the constants above run from 1 to 14, and an int
     * left unset defaults to 0, which matches none of them.
     */
    public int type; //文章：1 问答：2 音频文章：3 健康沟通：4 丁香FAQ：5

    public FeedHospitalBean hospital; // 医院
    public FeedDrugBean drug; // 药品
    public FeedDiseaseBean disease; // 疾病
    public FeedQuestionBean question; // 健康沟通
    public HealthBagBean ask_faq; // 问答FAQ 问答框
    public FeedArticleBean article; // 文章
    public CourseBean course; // 课程
    public FeedSmallVideoBean video; // 视频
    public FeedDxysFaqBean dxys_faq; // 丁香FAQ
    public FeedFaqListBean faq_list; // 丁香FAQ列表
    /**
     * Unlike the single-object payloads above, these two fields each carry a list, of doctors here
     * and of disease tags below.
     */
    public List<DoctorListBean> feed_section_group_recommend_doctor_list; //涉及相关医生
    public List<DiseaseTagNameBean> feed_section_group_disease_list;

}
