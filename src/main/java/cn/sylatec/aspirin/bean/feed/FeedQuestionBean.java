package cn.sylatec.aspirin.bean.feed;

import android.text.TextUtils;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

/**
 * 健康沟通问题体，列表样式
 */
public class FeedQuestionBean {
    /**
     * id (integer): 问题id ,
     * title (string): 标题 ,
     * answer_brief (string): 回答简介 ,
     * create_time_str (string): 相对时间戳，只返回例如：刚刚、1天前、3周前、1月前、1年前 ,
     * viewer_count (integer): 浏览量数目 ,
     * anonymous_name (string): 隐匿用户名 ,
     * patient (boolean): 是否为患者身份的用户 ,
     * doctor (DoctorFullBean): 在线问诊更多维度的医生数据 ,
     * disease_tag(DiseaseTagNameBean)标签
     */


    public int id; //1606,
    public String title; //"高血压也不吃药？怎么缓解血压？测试",
    public int viewer_count; //0,
    public String answer_brief; // 回答简介
    public String anonymous_name; // 隐匿用户名
    public String create_time_str; //"刚刚",
    public boolean patient; // true代表用户是患者，false代表用户是医生，patient==true，则anonymous_name有值；patient== false，则doctor有值
    public DoctorFullBean doctor;
    public DiseaseTagNameBean disease_tag;


    /**
     * Returns null when no doctor is attached. Per the patient comment, that happens for patient
     * questions, which have only anonymous_name.
     */
    public String getAvatar() {
        return doctor != null ? doctor.avatar : null;
    }

    /**
     * Returns "" when there is no doctor. Empty parts keep their separators. For example, with no
     * job title and section "内科" the result is nickname + "  内科", with two spaces.
     */
    public String getNameAndJob() {
        String info = "";
        if (doctor != null) {
            String jobTitleString = "";
            if (!TextUtils.isEmpty(doctor.job_title_name)) {
                jobTitleString = doctor.job_title_name;
            }
            String sectionString = "";
            if (!TextUtils.isEmpty(doctor.section_name)) {
                sectionString = doctor.section_name;
            }
            info = doctor.nickname + " " + jobTitleString + " " + sectionString;
        }
        return info;
    }

}
