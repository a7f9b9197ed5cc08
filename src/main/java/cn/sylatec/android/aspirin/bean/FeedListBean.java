/*
 * Models one entry of a mixed feed: the int type holds one of the FEED_VIEW_TYPE_* codes, and a
 * set of nullable payload fields carry the entry's data. Two of those fields are lists rather than
 * single items. Nothing in the class ties type to a payload field or checks that only one is
 * filled, and the class has no methods.
 */
package cn.sylatec.android.aspirin.bean;

import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.feature.bean.CourseBean;
import cn.sylatec.aspirin.feature.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorListBean;

import java.util.List;

public class FeedListBean {
    /**
     * The fourteen codes run from 0x01 to 0x0E with no gaps or repeats, so each is a distinct
     * value for type.
     */
    public static final int FEED_VIEW_TYPE_ARTICLE = 0x01;
    public static final int FEED_VIEW_TYPE_ASK_FAQ = 0x02;
    public static final int FEED_VIEW_TYPE_ARTICLE_WITH_AUDIO = 0x03;
    public static final int FEED_VIEW_TYPE_QUESTION = 0x04;
    public static final int FEED_VIEW_TYPE_DXYS_FAQ = 0x05;
    public static final int FEED_VIEW_TYPE_LECTURE = 0x06;
    public static final int FEED_VIEW_TYPE_ARTICLE_WITH_VIDEO = 0x07;
    public static final int FEED_VIEW_TYPE_SMALL_VIDEO = 0x08;
    public static final int FEED_VIEW_TYPE_DISEASE = 0x09;
    public static final int FEED_VIEW_TYPE_HOSPITAL = 0x0A;
    public static final int FEED_VIEW_TYPE_DRUG = 0x0B;
    public static final int FEED_VIEW_TYPE_DXYS_FAQ_LIST = 0x0C;
    public static final int FEED_VIEW_TYPE_DISEASE_TAG = 0x0D;
    public static final int FEED_VIEW_TYPE_DOCTOR = 0x0E;

    //type 取值见上方 FEED_VIEW_TYPE_* 常量
    public int type;

    public FeedArticleBean article;
    public HealthBagBean ask_faq;
    public FeedQuestionBean question;
    public FeedDxysFaqBean dxys_faq;
    public FeedFaqListBean faq_list;
    public CourseBean course;
    public FeedSmallVideoBean video;
    public FeedDiseaseBean disease;
    public FeedHospitalBean hospital;
    public FeedDrugBean drug;
    public List<DiseaseTagNameBean> feed_section_group_disease_list;
    public List<DoctorListBean> feed_section_group_recommend_doctor_list;
}
