/*
 * Static helpers that turn a search-result doctor into the doctor-list item type, build the image
 * picker's display list, and track for each question whether its display status changed and
 * whether the user has viewed it. The question methods share the static stateBeanMap, which maps
 * question id strings to a QuestionStateBean and is loaded lazily from
 * AppConfig.getQuestionListState on first use. isQuestionHasChanged records the server's list and
 * decides which questions are new or changed. changeQuestionViewedState, isAllViewedStatus and
 * isQuestionHighLight then read or update the viewed flags. Every write saves the whole map
 * through AppConfig.setQuestionListState.
 */
package cn.sylatec.android.aspirin.common;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDisplayStatus;
import cn.sylatec.android.aspirin.bean.v6.QuestionStateBean;
import cn.sylatec.android.aspirin.bean.v6.SearchDoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.SelectImageBean;
import cn.sylatec.android.aspirin.bean.v6.UserAskQuestionListBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.QuestionOrderStatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 转换类工具集合
 */
public class BeanToolsCommonUtil {

    /**
     * Cache of the stored question states keyed by question id as text. Null means not yet loaded,
     * so the next question method reads it from AppConfig.
     */
    private static Map<String,QuestionStateBean> stateBeanMap;

    /**
     * 搜索的医生Bean转成普通的医生类
     *
     * @param itemsBean
     * @return
     */
    public static DoctorListBean.DataBean.ItemsBean searchDoctorBeanToDoctorItemBean(SearchDoctorListBean.DataBean.ItemsBean itemsBean) {
        // Copies the fields one by one into a new item, so itemsBean must not be null. Both the
        // item id and the nested doctor id take user_id rather than a separate id.
        DoctorListBean.DataBean.ItemsBean doctorItem = new DoctorListBean.DataBean.ItemsBean();
        doctorItem.setAvatar(itemsBean.getAvatar());
        doctorItem.setId(itemsBean.getUser_id());
        doctorItem.setNickname(itemsBean.getNickname());
        DoctorListBean.DataBean.ItemsBean.DoctorBean doctorBean = new DoctorListBean.DataBean.ItemsBean.DoctorBean();
        doctorBean.setId(itemsBean.getUser_id());
        doctorBean.setSimuid(itemsBean.getSimuid());
        doctorBean.setUser_id(itemsBean.getUser_id());
        doctorBean.setReward_base(itemsBean.getReward_base());
        doctorBean.setSelf_desc(itemsBean.getSelf_desc());
        doctorBean.setJob_title_id(itemsBean.getJob_title_id());
        doctorBean.setJob_title_name(itemsBean.getJob_title_name());
        doctorBean.setVip(itemsBean.isVip());
        doctorBean.setHospital_id(itemsBean.getHospital_id());
        doctorBean.setHospital_name(itemsBean.getHospital_name());
        doctorBean.setSection_id(itemsBean.getSection_id());
        doctorBean.setSection_name(itemsBean.getSection_name());
        doctorBean.setTeam_id(itemsBean.getTeam_id());
        doctorBean.setReply_user_count(itemsBean.getReply_user_count());
        doctorBean.setStar_user_count(itemsBean.getStar_user_count());
        doctorBean.setReply_count(itemsBean.getReply_count());
        doctorBean.setStar_sum(itemsBean.getStar_sum());
        doctorBean.setFollower_count(itemsBean.getFollower_count());
        doctorBean.setStatus(itemsBean.getStatus());
        doctorBean.setProfile_url(itemsBean.getProfile_url());
        doctorItem.setDoctor(doctorBean);
        return doctorItem;
    }

    /**
     * 获取展示图片集合
     *
     * @param mList 真实选取照片集合
     * @return
     */
    public static List<SelectImageBean> getImageSelectList(List<SelectImageBean> mList) {
        // Returns a new list holding the real images from mList in order, followed by one empty
        // placeholder slot while there are fewer than five real images.
        List<SelectImageBean> tempList = new ArrayList<>();
        if (mList != null) {
            for (SelectImageBean item : mList) {
                if (!item.isEmpty()) {
                    tempList.add(item);
                }
            }
            // Example: 3 real images give 4 entries with the last one empty; 5 real images give 5
            // entries and no placeholder; more than 5 are all kept.
            if (tempList.size() < 5) {
                SelectImageBean emptyImageBean = new SelectImageBean();
                emptyImageBean.setEmpty(true);
                emptyImageBean.setSuccess(false);
                emptyImageBean.setImagePath("");
                tempList.add(emptyImageBean);
            }
        } else {
            // A null list is treated as empty, so the result is a single placeholder.
            tempList.addAll(getImageSelectList(new ArrayList<SelectImageBean>()));
        }

        return tempList;
    }

    /**
     * 获取展示图片张数
     *
     * @param mList
     * @return
     */
    public static int getImageSelectSize(List<SelectImageBean> mList) {
        // Counts real images on the assumption that only the last entry can be the placeholder,
        // which is how getImageSelectList builds the list. For [a, b, empty] the result is 2; for
        // a null or empty list it is 0.
        int i = 0;
        if (mList != null && !mList.isEmpty()) {
            // 判断最后一个是不是空
            SelectImageBean selectImageBean = mList.get(mList.size() - 1);
            if (selectImageBean.isEmpty()) {
                i = mList.size() - 1;
            } else {
                i = mList.size();
            }
        }
        return i;
    }

    /**
     * 改变问题列表是否可见状态
     *
     * @param context
     */
    public static void changeQuestionViewedState(Context context, String questionId, boolean viewed) {
        // Only updates a question that is already in the stored map; an unknown id or an empty map
        // changes nothing. Any exception is dropped silently.
        try {
            if (stateBeanMap == null) {
                stateBeanMap = AppConfig.getQuestionListState(context);
            }
            if (stateBeanMap != null && stateBeanMap.size() > 0) {
                QuestionStateBean questionStateBean = stateBeanMap.get(questionId);
                if (questionStateBean != null) {
                    questionStateBean.setViewed(viewed);
                    stateBeanMap.put(questionId, questionStateBean);
                    // The whole map is written back, not just the changed entry.
                    AppConfig.setQuestionListState(context, stateBeanMap);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 是否所有的状态都是已经查看过的
     *
     * @param context
     * @return
     */
    public static boolean isAllViewedStatus(Context context) {
        // Returns false at the first entry whose viewed flag is false. A missing or empty map,
        // null entries and any exception all count as viewed.
        try {
            if (stateBeanMap == null) {
                stateBeanMap = AppConfig.getQuestionListState(context);
            }
            if (stateBeanMap != null && stateBeanMap.size() > 0) {
                Set<String> keySet = stateBeanMap.keySet();
                for (String key : keySet) {
                    QuestionStateBean question = stateBeanMap.get(key);
                    if (question != null && !question.isViewed()) {
                        return false;
                    }
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * 判断问题列表是否有更新
     * <p/>
     * 1.如果没有数据记录
     * 1) 把当前数据加入进去，然后设置所有数据为已查看，更新列表
     * 2) 返回无更新
     * 2.如果有数据记录
     * 2)对比新请求的数据和原有数据进行对比
     * 3)如果有变化 就更新本地记录
     *
     *
     * @param context
     * @return 有更新高亮 返回true 没有更新高亮 返回false
     */
    public static boolean isQuestionHasChanged(Context context, List<UserAskQuestionListBean.DataBean.ItemsBean> list) {
        // list must not be null. The first call with no stored states only records the list as
        // viewed and returns false. Later calls return true when a question is new or its display
        // status text differs from the stored one.
        if (stateBeanMap == null) {
            stateBeanMap = AppConfig.getQuestionListState(context);
        }
        boolean needChange = false;
        if (stateBeanMap != null && stateBeanMap.size() > 0) {
            // Built from the current list only, so questions no longer in the list are dropped
            // from storage when this map is written.
            Map<String, QuestionStateBean> tempMap = new HashMap<>();
            for (UserAskQuestionListBean.DataBean.ItemsBean itemsBean : list) {
                QuestionDisplayStatus questionDisplayStatus = QuestionOrderStatusUtil.getQuestionStatus(itemsBean.getStatus(), itemsBean.getOrder_status());
                QuestionStateBean questionStateBean = stateBeanMap.get(String.valueOf(itemsBean.getId()));
                // A question not seen before is stored as unviewed, which is what later marks it
                // for highlighting. Example: stored {1: A, viewed} and a list with 1 in status B
                // and 2 in status C give tempMap {1: B, viewed; 2: C, unviewed}, and the method
                // returns true.
                if (questionStateBean == null) {
                    questionStateBean = new QuestionStateBean();
                    questionStateBean.setQuestionId(String.valueOf(itemsBean.getId()));
                    questionStateBean.setState(questionDisplayStatus.toString());
                    questionStateBean.setViewed(false);
                    needChange = true;
                }
                // A changed status only updates the state text; the viewed flag of an existing
                // question keeps its old value.
                if (!questionDisplayStatus.toString().equals(questionStateBean.getState())) {
                    needChange = true;
                    questionStateBean.setState(questionDisplayStatus.toString());
                }
                // For known questions tempMap holds the same bean objects as stateBeanMap, so
                // their state edits also reach the cache until it is cleared below.
                tempMap.put(String.valueOf(itemsBean.getId()), questionStateBean);
            }
            if (needChange) {
                // 清空内存缓存，下次从本地重新读取
                stateBeanMap = null;
                // Nothing is written when no question is new or changed, so questions that left
                // the list stay stored until the next change.
                AppConfig.setQuestionListState(context, tempMap);
            }
        } else {
            // On the first run every listed question is stored as already viewed, so nothing is
            // highlighted. An empty list stores an empty map, so the next call takes this branch
            // again.
            stateBeanMap = new HashMap<>();
            for (UserAskQuestionListBean.DataBean.ItemsBean itemsBean : list) {
                String questionDisplayStatus = QuestionOrderStatusUtil.getQuestionStatus(itemsBean.getStatus(), itemsBean.getOrder_status()).toString();
                QuestionStateBean questionStateBean = new QuestionStateBean();
                questionStateBean.setQuestionId(String.valueOf(itemsBean.getId()));
                questionStateBean.setState(questionDisplayStatus);
                questionStateBean.setViewed(true);
                stateBeanMap.put(String.valueOf(itemsBean.getId()), questionStateBean);
            }
            AppConfig.setQuestionListState(context, stateBeanMap);
            needChange = false;
        }
        return needChange;
    }

    /**
     * Returns the stored viewed flag for idStr, or true when no states are stored or the id is
     * unknown.
     */
    public static boolean isQuestionHighLight(Context context, String idStr) {
        if (stateBeanMap == null) {
            stateBeanMap = AppConfig.getQuestionListState(context);
        }
        boolean isViewed = true;
        if (stateBeanMap != null && stateBeanMap.size() > 0) {
            QuestionStateBean questionStateBean = stateBeanMap.get(idStr);
            if (questionStateBean != null) {
                isViewed = questionStateBean.isViewed();
            }
        }
        return isViewed;
    }
}
