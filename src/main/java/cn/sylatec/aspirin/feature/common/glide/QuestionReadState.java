/*
 * Keeps a read flag for each asked question in a static map mirrored to AppPreferences, and
 * converts a full doctor bean into a list bean. saveStates rebuilds the map from a server list and
 * stores it. setViewed changes one entry and stores the whole map again, and allViewed reports
 * whether any entry is still unread. The map is loaded lazily by setViewed or allViewed and
 * replaced by saveStates; after that, all three use the in-memory copy.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionStateBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionReadState {

    /**
     * Null until first loaded or built, and keyed by the question id as a string.
     */
    private static Map<String, QuestionStateBean> stateMap;

    /**
     * 转化DoctorListBean
     *
     * @param doctorFullBean
     * @return
     */
    public static DoctorListBean toDoctorListBean(DoctorFullBean doctorFullBean) {
        // The outer bean's id and the nested doctor's id both take user_id, not the source's id.
        // Avatar and nickname are set only on the outer bean. A null argument throws
        // NullPointerException.
        DoctorListBean doctorListBean = new DoctorListBean();
        doctorListBean.avatar = doctorFullBean.avatar;
        doctorListBean.id = doctorFullBean.user_id;
        doctorListBean.nickname = doctorFullBean.nickname;

        DoctorFullBean doctor = new DoctorFullBean();

        doctor.id = doctorFullBean.user_id;
        doctor.simuid = doctorFullBean.simuid;

        doctor.user_id = doctorFullBean.user_id;
        doctor.reward_base = doctorFullBean.reward_base;
        doctor.self_desc = doctorFullBean.self_desc;
        doctor.job_title_id = doctorFullBean.job_title_id;
        doctor.job_title_name = doctorFullBean.job_title_name;
        doctor.vip = doctorFullBean.vip;
        doctor.hospital_id = doctorFullBean.hospital_id;
        doctor.hospital_name = doctorFullBean.hospital_name;
        doctor.section_id = doctorFullBean.section_id;
        doctor.section_name = doctorFullBean.section_name;
        doctor.team_id = doctorFullBean.team_id;

        doctor.reply_user_count = doctorFullBean.reply_user_count;
        doctor.star_user_count = doctorFullBean.star_user_count;
        doctor.reply_count = doctorFullBean.reply_count;
        doctor.star_sum = doctorFullBean.star_sum;
        doctor.follower_count = doctorFullBean.follower_count;

        doctor.status = doctorFullBean.status;
        doctor.profile_url = doctorFullBean.profile_url;
        doctorListBean.doctor = doctor;

        return doctorListBean;
    }


    /**
     * 设置是否已读的状态
     *
     * @param questionId 病例Id
     * @param viewed     是否已读
     */
    public static void setViewed(Context context, String questionId, boolean viewed) {
        try {
            if (stateMap == null) {
                stateMap = AppPreferences.getQuestionListState(context);
            }
            // Nothing is stored when the map is empty or the id is unknown, so a question that
            // saveStates never saw cannot be marked.
            if (stateMap == null || stateMap.size() <= 0) {
                return;
            }
            QuestionStateBean stateBean = stateMap.get(questionId);
            if (stateBean != null) {
                stateBean.isViewed = viewed;
                stateMap.put(questionId, stateBean);
            } else {
                return;
            }
            // The bean is changed in memory before saving. If saving throws, the exception is
            // swallowed and the in-memory flag stays ahead of storage.
            AppPreferences.saveQuestionListState(context, stateMap);
        } catch (Exception e) {
            //防止空指针
        }
    }

    /**
     * 判断消息是否算读过
     *
     * @return 返回true已读，返回false未读
     */
    public static boolean allViewed(Context context) {
        try {
            if (stateMap == null) {
                stateMap = AppPreferences.getQuestionListState(context);
            }
            // An empty or missing map, or any exception, counts as all read. The scan stops at the
            // first entry whose isViewed is false.
            if (stateMap != null && stateMap.size() > 0) {
                Iterator<String> iterator = stateMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    QuestionStateBean stateBean = stateMap.get(key);
                    if (stateBean != null && !stateBean.isViewed) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            //防止空指针
        }
        return true;
    }

    /**
     * 保存问题列表的已读状态
     *
     * @param valueBeans 列表
     * @return 有更新，返回true， 无更新返回false
     */
    public static boolean saveStates(Context context, List<UserAskQuestionListBean> valueBeans) {
        stateMap = new HashMap<>();
        boolean hasUpdate = false;
        for (UserAskQuestionListBean valueBean : valueBeans) {
            // status_notify 1 marks a question unread and any other value counts as read, e.g.
            // statuses 0, 1, 2 give read, unread, read and a true result. A repeated id keeps the
            // last bean. An empty list stores an empty map and returns false.
            boolean isViewed = !(valueBean.status_notify == 1);
            if (!isViewed) {
                hasUpdate = true;
            }
            QuestionStateBean stateBean = new QuestionStateBean();
            stateBean.questionId = String.valueOf(valueBean.id);
            stateBean.state = String.valueOf(valueBean.status_notify);
            stateBean.isViewed = isViewed;
            stateMap.put(String.valueOf(valueBean.id), stateBean);
        }
        AppPreferences.saveQuestionListState(context, stateMap);
        return hasUpdate;
    }

}
