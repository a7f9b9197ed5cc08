/*
 * Holds a question entry and derives two display strings from its doctor; getAvatar returns null
 * and getNameAndJob returns an empty string when doctor is null.
 */
package cn.sylatec.android.aspirin.bean;

import android.text.TextUtils;

import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorFullBean;

public class FeedQuestionBean {
    public int id;
    public String title;
    public String answer_brief;
    public int viewer_count;

    public DoctorFullBean doctor;
    public String anonymous_name;
    public DiseaseTagNameBean disease_tag;

    public boolean patient;
    public String create_time_str;

    public String getAvatar() {
        String avatar = null;
        if (doctor != null) {
            return doctor.avatar;
        }
        return avatar;
    }

    public String getNameAndJob() {
        String str = "";
        if (doctor != null) {
            String title = "";
            if (!TextUtils.isEmpty(doctor.job_title_name)) {
                title = doctor.job_title_name;
            }
            String section = "";
            if (!TextUtils.isEmpty(doctor.section_name)) {
                section = doctor.section_name;
            }
            // An empty or null title or section becomes "", so nickname "A" with only section "B"
            // gives "A  B" with two spaces. A null nickname prints as "null".
            str = doctor.nickname + " " + title + " " + section;
        }
        return str;
    }
}
