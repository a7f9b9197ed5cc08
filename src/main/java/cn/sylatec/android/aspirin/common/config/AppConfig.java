/*
 * Persists app settings and small cached values through static getters and setters over SPUtils
 * string keys, with each getter returning a fixed default when nothing is stored. Each getter
 * casts the result of SPUtils.get to the type of its default, so a key must keep that type or the
 * cast fails. Maps and lists are stored as Gson JSON text. The daily search counter stores its
 * count under today's formatted date as the key, and getSearchDate removes the previous day's
 * entry when the date changes.
 */
package cn.sylatec.android.aspirin.common.config;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.LocalUserInfoBean;
import cn.sylatec.android.aspirin.bean.StartUpBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionStateBean;
import cn.sylatec.android.aspirin.common.utils.JsonUtil;
import cn.sylatec.android.aspirin.common.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {

    /**
     * Preference keys. Stored values are found only by these exact strings, so renaming one loses
     * whatever was saved under the old name.
     */
    private static String APP_PROTOCOL = "app_protocol";
    private static String MIPUSH_STATE = "mipush_state";
    private static String FIRST_OPEN_APP = "isFirstOpenApp";
    private static String VACCINE_INIT = "vaccine_init";
    private static String LOCAL_USER_INFO = "local_user_info";
    private static String SCAN_IS_NOTICE = "scan_is_notice";

    // 文章字号大小
    private static String ARTICLE_FONT_SIZE = "article_font_size";
    // 药品说明书字号大小
    private static String DRUG_INSTRUCT_FONT_SIZE = "drug_instruction_font_size";


    /**
     * 设置cookie
     *
     * @param context
     * @param cookie
     */
    public static void setCookie(Context context, String cookie) {
        SPUtils.put(context, "cookie", cookie);
    }

    /**
     * 获取cookie
     *
     * @param context
     */
    public static String getCookie(Context context) {
        // Returns "" when no cookie has been stored.
        return (String) SPUtils.get(context, "cookie", "");
    }

    /**
     * 设置feed_source
     *
     * @param context
     * @param feedSource
     */
    public static void setFeedSource(Context context, String feedSource) {
        // A null or empty value removes the key, so getFeedSource then reads the "" default.
        if (TextUtils.isEmpty(feedSource)) {
            SPUtils.remove(context, "feed_source");
        } else {
            SPUtils.put(context, "feed_source", feedSource);
        }
    }

    /**
     * 获取feed_source
     *
     * @param context
     */
    public static Map<String, String> getFeedSource(Context context) {
        String feedSource = (String) SPUtils.get(context, "feed_source", "");
        // The stored text is parsed by JsonUtil.jsonToMap, and what comes back for "" depends on
        // that method.
        return JsonUtil.jsonToMap(feedSource);
    }

    /**
     * 设置env
     *
     * @param context
     * @param env
     */
    public static void setEnv(Context context, String env) {
        SPUtils.put(context, "env", env);
    }

    /**
     * 获取env
     *
     * @param context
     */
    public static String getEnv(Context context) {
        // Defaults to "product" until setEnv is called.
        return (String) SPUtils.get(context, "env", "product");
    }


    /**
     * 设置是否展示评价医生提示
     */
    public static void setShowDoctorEvaluateAlert(Context context, boolean isShow) {
        SPUtils.put(context, "show_doctor_evaluate_alert", isShow);
    }

    /**
     * 是否展示评价医生提示
     */
    public static boolean isShowDoctorEvaluateAlert(Context context) {
        // Defaults to true, so the alert shows until it is switched off.
        return (boolean) SPUtils.get(context, "show_doctor_evaluate_alert", true);
    }

    /**
     * 设置手机IMEI码
     *
     * @param imei 手机的IMEI码
     */
    public static void setPhoneImei(Context context, String imei) {
        SPUtils.put(context, "phone_imei", imei);
    }

    /**
     * 获得手机IMEI码
     */
    public static String getPhoneImei(Context context) {
        return (String) SPUtils.get(context, "phone_imei", "");
    }

    /**
     * 设置是否显示红点
     *
     * @param key  唯一标识
     * @param flag 是否显示
     */
    public static void setKeyRedDot(Context context, String key, boolean flag) {
        // The key is the prefix joined directly to key with no separator; for example, key "home"
        // is stored under "key_red_dothome". getKeyRedDot builds the key the same way.
        SPUtils.put(context, "key_red_dot" + key, flag);
    }

    /**
     * 获得是否显示红点
     *
     * @param key 唯一标识
     * @return
     */
    public static boolean getKeyRedDot(Context context, String key) {
        // Defaults to true, so a red dot shows for any key that was never set.
        return (boolean) SPUtils.get(context, "key_red_dot" + key, true);
    }


    /**
     * 保存提问草稿信息
     *
     * @param content
     */
    public static void setSaveAskQuestionDraft(Context context, String content) {
        // Null or empty content stores "" instead of removing the key; only deleteAskQuestionDraft
        // removes it.
        if (TextUtils.isEmpty(content)) {
            SPUtils.put(context, "ask_question_draft", "");
        } else {
            SPUtils.put(context, "ask_question_draft", content);
        }
    }

    /**
     * 获取提问草稿信息
     *
     * @return
     */
    public static String getSaveAskQuestionDraft(Context context) {
        return (String) SPUtils.get(context, "ask_question_draft", "");
    }

    /**
     * 删除提问草稿信息
     *
     * @param context
     */
    public static void deleteAskQuestionDraft(Context context) {
        // Clears both the text draft and the image id draft.
        SPUtils.remove(context, "ask_question_draft");
        SPUtils.remove(context, "ask_question_draft_img");
    }

    public static void setSaveAskQuestionImageDraft(Context context, List<String> idList) {
        // A null or empty list is stored as "" instead of an empty JSON array.
        if (idList != null && idList.size() > 0) {
            Gson gson = new Gson();
            String jsonText = gson.toJson(idList);
            SPUtils.put(context, "ask_question_draft_img", jsonText);
        } else {
            SPUtils.put(context, "ask_question_draft_img", "");
        }
    }

    public static List<String> getSaveAskQuestionImageDraft(Context context) {
        List<String> mList;
        try {
            String jsonText = (String) SPUtils.get(context, "ask_question_draft_img", "");
            Gson gson = new Gson();
            // Gson returns null for the stored "", so callers can get null as well as a list; only
            // a parse failure yields the empty list.
            mList = gson.fromJson(jsonText, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    /**
     * 保存诊疗状态
     *
     * @param context
     * @param stateBeanMap
     */
    public static void setQuestionListState(Context context, Map<String, QuestionStateBean> stateBeanMap) {
        // Writes the whole map as one JSON string, replacing whatever was stored before.
        Gson gson = new Gson();
        String jsonText = gson.toJson(stateBeanMap);
        SPUtils.put(context, "question_list_state", jsonText);
    }

    /**
     * 获取诊疗状态
     *
     * @param context
     * @return
     */
    public static Map<String, QuestionStateBean> getQuestionListState(Context context) {
        Map<String, QuestionStateBean> map;
        try {
            String jsonText = (String) SPUtils.get(context, "question_list_state", "");
            Gson gson = new Gson();
            // As with the image draft, a stored "" gives null here, which BeanToolsCommonUtil
            // checks for before use. Malformed JSON gives an empty map.
            map = gson.fromJson(jsonText, new TypeToken<Map<String, QuestionStateBean>>() {
            }.getType());
        } catch (Exception e) {
            map = new HashMap<>();
        }
        return map;
    }

    //***************************************************************
    // 搜索请求总量 start


    // 当天的日期
    private static String FORCE_LOGIN_DATE = "force_login_date";


    /**
     * 设置时间日期
     *
     * @param context
     * @param dateStr
     */
    public static void setSearchDate(Context context, String dateStr) {
        // Stores under FORCE_LOGIN_DATE, which holds the day the search counter belongs to.
        SPUtils.put(context, FORCE_LOGIN_DATE, dateStr);
    }

    /**
     * 获取当前日期 并判断日期是否更改，更改数归零


     @return 日期（格式yyyy-MM-dd）
     */
    public static String getSearchDate(Context context) {
        // Returns today's date and rolls the counter over. If no date is stored, it stores today.
        // If the stored day differs from today, it removes the count kept under the old date
        // string and stores today, so the new day's count starts from the 0 default.
        String forceLogin = (String) SPUtils.get(context, FORCE_LOGIN_DATE, "");
        // Formatted with the device's default time zone and locale, so the day boundary follows
        // the device clock.
        String currentDate = millis2Date(System.currentTimeMillis(),"yyyy-MM-dd");
        if (TextUtils.isEmpty(forceLogin)) {
            setSearchDate(context, currentDate);
            forceLogin = currentDate;
        } else {
            if (!forceLogin.equals(currentDate)) {
                SPUtils.remove(context, forceLogin);
                setSearchDate(context, currentDate);
                forceLogin = currentDate;
            }
        }

        return forceLogin;
    }


    /**
     * 记录搜索单量总数设置
     *
     * @param count 单量
     */
    public static void setSearchCount(Context context, int count) {
        // Adds to today's total instead of replacing it: a total of 3 and a count of 2 store 5,
        // and a negative count lowers the total. getSearchCount runs the day rollover first, so a
        // new day starts from 0.
        int totalCount = getSearchCount(context);
        count = totalCount + count;
        String searchDate = getSearchDate(context);
        // The count is stored under the date string itself as the key.
        SPUtils.put(context, searchDate, count);
    }

    /**
     * 记录搜索单量总数获取
     */
    public static int getSearchCount(Context context) {
        String searchDate = getSearchDate(context);
        // Returns 0 when nothing has been counted today.
        return (int) SPUtils.get(context, searchDate, 0);
    }

    // 搜索请求总量 end
    //***************************************************************


    // 毫秒转指定格式的日期
    private static String millis2Date(long millis, String dataFormat) {
        // A new formatter is built on each call; the pattern letters follow SimpleDateFormat.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        return simpleDateFormat.format(calendar.getTime());
    }

    private static String COMMENT_TEMP_VALUE = "comment_temp_value";

    // 获取保存临时保存评论的内容
    public static String getCommentTempValue(Context context) {
        // Returns "" when nothing is saved.
        return (String) SPUtils.get(context, COMMENT_TEMP_VALUE, "");

    }

    // 设置保存临时评论的内容
    public static void setCommentTempValue(Context context, String value) {
        SPUtils.put(context, COMMENT_TEMP_VALUE, value);
    }

    private static String REQUEST_PERMISSION_NEED = "request_permission_need";

    // 获取是否需要提醒用户请求权限
    public static boolean getRequestPermissionNeed(Context context) {
        // Defaults to true, so the reminder is shown until it is set to false.
        return (boolean) SPUtils.get(context, REQUEST_PERMISSION_NEED, true);
    }

    /**
     * 设置是否需要提醒用户请求权限
     *
     * @param isNeed 是否需要提醒用户请求权限
     */
    public static void setRequestPermissionNeed(Context context, boolean isNeed) {
        SPUtils.put(context, REQUEST_PERMISSION_NEED, isNeed);
    }

    /**
     * 是否有提问回复新消息
     *
     * @return
     */
    public static boolean hasAskNewMessage(Context mContext) {
        // Returns false when the key has never been written.
        return (boolean) SPUtils.get(mContext, "ask_doctor_new_message", false);
    }

    /**
     * 设置用户同意 协议
     *
     * @param flag
     */
    public static void setAppProtocol(Context mContext, boolean flag) {
        // Any failure while storing is dropped silently.
        try {
            SPUtils.put(mContext, APP_PROTOCOL, flag);
        } catch (Exception e) {

        }
    }

    /**
     * 获取用户是否同意协议，始终返回false
     *
     * @return
     */
    public static boolean getAppProtocol(Context mContext) {
        boolean flag = true;
        try {
            flag = (boolean) SPUtils.get(mContext, APP_PROTOCOL, true);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 获取用户是否接受推送消息
     *
     * @return
     */
    public static boolean getMiPushState(Context mContext) {
        // Returns true both when nothing is stored and when reading fails.
        try {
            return (boolean) SPUtils.get(mContext, MIPUSH_STATE, true);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 设置用户是否接受推送消息
     */
    public static void setMiPushState(Context mContext, boolean state) {
        try {
            SPUtils.put(mContext, MIPUSH_STATE, state);
        } catch (Exception e) {

        }
    }


    /**
     * 记载首页是否第一次
     *
     * @param context
     * @param flag
     */
    public static void setFirstOpenApp(Context context, boolean flag) {
        try {
            SPUtils.put(context, FIRST_OPEN_APP, flag);
        } catch (Exception e) {

        }
    }


    public static void setVaccineInit(Context context, boolean flag) {
        try {
            SPUtils.put(context, VACCINE_INIT, flag);
        } catch (Exception e) {
            // If storing flag fails, it tries once more to store true instead; an exception from
            // this second attempt is not caught.
            SPUtils.put(context, VACCINE_INIT, true);
        }
    }

    /**
     * 获取缓存 本地用户信息
     *
     * @param context
     * @return
     */
    public static LocalUserInfoBean getLocalUserInfo(Context context) {
        // Never returns null. The stored text, or the "{}" default, goes to the
        // LocalUserInfoBean(String) constructor, and any failure there gives a default-constructed
        // bean.
        LocalUserInfoBean localUserInfoBean;
        try {
            String userInfo = (String) SPUtils.get(context, LOCAL_USER_INFO, "{}");
            localUserInfoBean = new LocalUserInfoBean(userInfo);
        } catch (Exception e) {
            localUserInfoBean = new LocalUserInfoBean();
        }
        return localUserInfoBean;
    }

    public static void setLocalUserInfo(Context context, LocalUserInfoBean infoBean) {
        // A null bean is ignored. The stored text is infoBean.toString(), which getLocalUserInfo
        // passes back to the String constructor, so the two must stay compatible.
        if (infoBean != null) {
            SPUtils.put(context, LOCAL_USER_INFO, infoBean.toString());
        }
    }

    public static void setScanIsNotice(Context context, boolean isNotice) {
        SPUtils.put(context, SCAN_IS_NOTICE, isNotice);
    }

    /**
     * 语音诊疗总人数
     */
    private static String MESSAGE_PERSON_COUNT = "_message_person_count";

    /**
     * 设置语音诊疗人数
     */
    public static void setMessagePersonCount(Context context, String msgId, int count) {
        // The key is msgId followed by the suffix; for example, msgId "42" uses
        // "42_message_person_count". The getter returns 0 for an id that was never set.
        SPUtils.put(context, msgId+MESSAGE_PERSON_COUNT, count);
    }
    /**
     * 获取语音诊疗人数
     */
    public static int getMessagePersonCount(Context context, String msgId) {
        return (int) SPUtils.get(context, msgId+MESSAGE_PERSON_COUNT, 0);
    }

    /**
     * 语音诊疗是否展示
     */
    private static String MESSAGE_SHOW = "_message_show";
    /**
     * 设置语音诊疗是否展示
     */
    public static void setShowMessage(Context context, String msgId, boolean isShow) {
        // The key is msgId followed by "_message_show".
        SPUtils.put(context, msgId+MESSAGE_SHOW, isShow);
    }

    /**
     * 获取文章大小字号
     */
    public static int getArticleFontSize(Context context){
        // Returns 0 when the font size has never been set; the drug instruction size behaves the
        // same way.
        return (int) SPUtils.get(context, ARTICLE_FONT_SIZE, 0);
    }

    /**
     * 设置文章字号大小
     * 设置药品说明书字号大小
     */
    public static void setArticleFontSize(Context context, int fontSize){
        SPUtils.put(context, ARTICLE_FONT_SIZE, fontSize);
    }
    public static void setDrugInstructionFontSize(Context context, int fontSize){
        SPUtils.put(context,DRUG_INSTRUCT_FONT_SIZE,fontSize);
    }
    public static int getDrugInstructionFontSize(Context context){
        return (int) SPUtils.get(context, DRUG_INSTRUCT_FONT_SIZE, 0);
    }

    /**
     * 保存版本信息
     */
    private static String VERSION_UPDATE_INFO= "version_update_info";
    public static void setVersionInfo(Context context, String versionInfo){
        SPUtils.put(context, VERSION_UPDATE_INFO, versionInfo);
    }
    public static String getVersionUpdateInfo(Context context){
        return (String) SPUtils.get(context,VERSION_UPDATE_INFO,"");
    }

    //*******************************************************
    // 开屏图缓存
    /**
     * 开屏广告页
     */
    private static String START_UP_PIC_PATH = "start_up_pic_path";
    private static String START_UP_PIC_URL = "start_up_pic_url";
    private static String START_UP_PIC_DATE = "start_up_pic_date";
    private static String START_UP_PIC_HID = "start_up_pic_hid";
    /**
     * Path and url are stored as a pair, and getStartPicUrl returns "" for either one when it is
     * absent.
     */
    public static void setStartPicUrl(Context context, String picPath, String picUrl) {
        SPUtils.put(context, START_UP_PIC_PATH, picPath);
        SPUtils.put(context, START_UP_PIC_URL, picUrl);
    }
    /**
     * 开屏缓存图片
     *
     * @return
     */
    public static StartUpBean.PictureUrlBean getStartPicUrl(Context context) {
        // Builds a new bean on each call from the two stored values.
        StartUpBean.PictureUrlBean pictureUrlBean = new StartUpBean.PictureUrlBean();
        pictureUrlBean.picPath = (String) SPUtils.get(context, START_UP_PIC_PATH, "");
        pictureUrlBean.picUrl = (String) SPUtils.get(context, START_UP_PIC_URL, "");
        return pictureUrlBean;
    }
    /**
     * 开屏显示具体日期
     *
     * @param context
     * @param date
     */
    public static void setStartUpPicDate(Context context, String date) {
        SPUtils.put(context, START_UP_PIC_DATE, date);
    }

    /**
     * 获取开屏显示日期
     *
     * @param context
     * @return
     */
    public static String getStartUpPicDate(Context context) {
        return (String) SPUtils.get(context, START_UP_PIC_DATE, "");
    }

    /**
     * 是否隐藏开屏图
     * @param context
     * @param ishid
     */
    public static void setStartUpPicHid(Context context, boolean ishid) {
        SPUtils.put(context, START_UP_PIC_HID, ishid);
    }

    /**
     * 是否隐藏开屏图
     *
     * @param context
     * @return
     */
    public static boolean getStartUpPicHid(Context context) {
        // Defaults to false, so the picture is shown until it is hidden.
        return (boolean) SPUtils.get(context, START_UP_PIC_HID, false);
    }

    /**
     * 重置开屏图
     */
    public static void setResetStartUp(Context context, String path, String url) {
        // Unhides the start-up picture and clears its date before storing the new path and url.
        setStartUpPicHid(context, false);
        setStartUpPicDate(context, "");
        setStartPicUrl(context, path, url);
    }


    //*******************************************************
    //    事件上报

    private static String EVNET_STRING = "event_string";

    /**
     * Replaces the whole stored event map with this one.
     */
    public static void setEventMap(Context context, HashMap<String, String> hashMap) {
        Gson gson = new Gson();
        String eventString = gson.toJson(hashMap);
        SPUtils.put(context, EVNET_STRING, eventString);
    }

    /**
     * @param key 标记值 标记是否已经处理过
     * @return
     */
    public static String getEventStr(Context context, String key) {
        // Returns null when nothing is stored, when the key is absent, or when the text cannot be
        // parsed.
        try {
            String eventString = (String) SPUtils.get(context, EVNET_STRING, "");
            HashMap<String, String> hashMap = null;
            if (!TextUtils.isEmpty(eventString)) {
                Gson gson = new Gson();
                hashMap = gson.fromJson(eventString, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
            String eventStr = null;
            if (hashMap != null) {
                eventStr = hashMap.get(key);
            }
            return eventStr;
        } catch (Exception e) {
        }
        return null;
    }

    private static final String SCAN_CHECK_LAST_DATE = "scan_check_last_date";
    private static final String VACCINE_SELECT_NAME = "vaccine_select_name";
    private static final String REMINDER_SOUND = "reminder_sound";

    /**
     * Whether a finished background scan re-check still has to be shown; false until one is set.
     */
    public static boolean getScanIsNotice(Context context) {
        return (boolean) SPUtils.get(context, SCAN_IS_NOTICE, false);
    }

    /**
     * Time (ms, as text) of the last background scan re-check; "0" before the first.
     */
    public static String getScanCheckLastDate(Context context) {
        return (String) SPUtils.get(context, SCAN_CHECK_LAST_DATE, "0");
    }

    public static void setScanCheckLastDate(Context context, String date) {
        SPUtils.put(context, SCAN_CHECK_LAST_DATE, date);
    }

    /**
     * Id (as text) of the family member whose vaccinations were shown last; "" when none.
     */
    public static String getVaccineSelectName(Context context) {
        return (String) SPUtils.get(context, VACCINE_SELECT_NAME, "");
    }

    public static void setVaccineSelectName(Context context, String name) {
        SPUtils.put(context, VACCINE_SELECT_NAME, name);
    }

    /**
     * Whether medication reminders play a sound; on until switched off.
     */
    public static boolean getReminderSound(Context context) {
        return (boolean) SPUtils.get(context, REMINDER_SOUND, true);
    }
}
