/*
 * Reads and writes app-wide settings, flags, counters and small cached objects through SharePrefs.
 * Each getter pairs with a save method on the same key constant and returns a fixed default when
 * nothing is stored. Most values are plain ints, booleans or strings, while a few are packed:
 * feature control info and question list state as Gson JSON, the search hint as title and link
 * joined by "@@", and the notice id with "-ed" appended when unviewed. Some flags are day-scoped:
 * checkStringFlag compares a saved date with today, and the daily counter is stored under a key
 * that is itself today's date. Feature control info is also cached in a static field, and the
 * initialized flag lives only in memory.
 */
package cn.sylatec.aspirin.feature.common.draft;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.FeatureControlInfoBean;
import cn.sylatec.aspirin.bean.common.LocalUserInfoBean;
import cn.sylatec.aspirin.bean.feed.SearchBarHintBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionStateBean;
import cn.sylatec.aspirin.util.DateUtil;
import cn.sylatec.aspirin.util.SharePrefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppPreferences {

  /**
   * Held only in memory, so it reads false again in each new process until setInitialized(true) is
   * called; nothing here persists it.
   */
  private static boolean initialized = false;

  public static boolean isInitialized() {
    return initialized;
  }

  public static void setInitialized(boolean inited) {
    initialized = inited;
  }

  /**
   * True only while the date stored under this key equals today's date, so after
   * resetBindCellphoneShown it stays true for the rest of that day and turns false on the next
   * day.
   */
  public static boolean isBindCellphoneShown(Context context) {
    return checkStringFlag(context, BIND_CELLPHONE);
  }

  public static void resetBindCellphoneShown(Context context) {
    saveStringFlag(context, BIND_CELLPHONE);
  }

  /**
   * 如果本地日期和存放在SharePrefs中的日期一致，则表示已经显示过一次了
   *
   * @return 如果已经显示返回true
   */
  public static boolean checkStringFlag(Context context, String tag) {
    // The empty default means a key that was never written cannot match today's date, so a fresh
    // install counts as not shown.
    String savedDate = (String) SharePrefs.get(context, tag, "");
    String currentDate = DateUtil.getCurrentDate();
    return currentDate.equals(savedDate);
  }

  /**
   * 保存当前日期
   */
  public static void saveStringFlag(Context context, String tag) {
    //获取当前日期
    String currentDate = DateUtil.getCurrentDate();
    // Overwrites any older date, so one save per day is enough; saving again on the same day
    // stores the same value.
    SharePrefs.save(context, tag, currentDate);//保存成功表示弹出过
  }

  /**
   * save selected family member id
   *
   * @param context context
   * @param familyMemberId familyMemberId
   */
  public static void saveSelectedFamilyMemberId(Context context, int familyMemberId) {
    // Stored as an int; getSelectedFamilyMemberId casts the value it reads to int, so this key
    // must not be written with any other type.
    SharePrefs.save(context, SELECTED_FAMILY_MEMBER_ID_DATE, familyMemberId);
  }

  /**
   * 获取上一次选中得家庭成员id，默认为-1
   *
   * @param context context
   * @return id
   */
  public static int getSelectedFamilyMemberId(Context context) {
    return (int) SharePrefs.get(context, SELECTED_FAMILY_MEMBER_ID_DATE, -1);
  }

  /**
   * 功能控制
   */
  static FeatureControlInfoBean featureControlInfo;
  /**
   * Key for the start-up picture flag; unlike the other keys it is a non-final field, used by
   * saveStartUpPicHidden and isStartUpPicHidden.
   */
  private static String startUpPicHidKey = "start_up_pic_hid";

  /**
   * A null value is ignored, and neither storage nor the in-memory cache changes. Otherwise both
   * are updated, so getFeatureControlInfo returns the new object without parsing it again.
   */
  public static void saveFeatureControlInfo(Context context, FeatureControlInfoBean value) {
    if (value != null) {
      SharePrefs.save(context, KEY_FEATURE_CONTROL_INFO, new Gson().toJson(value));
      featureControlInfo = value;
    }
  }

  public static FeatureControlInfoBean getFeatureControlInfo(Context context) {
    // The static cache takes priority over storage, so once it is set the stored JSON is not read
    // again in this process.
    if (featureControlInfo != null) return featureControlInfo;
    Gson gson = new Gson();
    String featureControlInfoJson = (String) SharePrefs.get(context, KEY_FEATURE_CONTROL_INFO, "");
    // Any parse failure, including malformed JSON, is swallowed and leaves the cache as it was.
    try {
      FeatureControlInfoBean value = gson.fromJson(featureControlInfoJson, FeatureControlInfoBean.class);
      if (value != null) {
        featureControlInfo = value;
      }
    } catch (Throwable e) {
    }
    // Falls back to a default bean when nothing usable was stored. That default is cached too, so
    // later calls keep returning it until saveFeatureControlInfo replaces it.
    if (featureControlInfo == null) {
      featureControlInfo = new FeatureControlInfoBean().setDefaultBean(true);
    }
    return featureControlInfo;
  }

  public static void saveHangUpQuestionId(Context context, int questionId) {
    SharePrefs.save(context, KEY_HANG_UP_QUESTION_ID, questionId);
  }

  public static int getHangUpQuestionId(Context context) {
    // -1 is returned when no question id has been saved.
    return (int) SharePrefs.get(context, KEY_HANG_UP_QUESTION_ID, -1);
  }

  /**
   * 弹窗
   */
  public static void saveFloatBannerId(Context context, int bannerId) {
    SharePrefs.save(context, FLOAT_BANNER_ID, bannerId);
  }

  public static int getFloatBannerId(Context context) {
    return (int) SharePrefs.get(context, FLOAT_BANNER_ID, 0);
  }

  public static void saveFloatBannerShown(Context context, int bannerId, boolean isShown) {
    // Each banner gets its own key, built from the prefix and the id; for example, id 7 gives
    // "float_banner_id_show_7", so the shown states of different banners never overwrite each
    // other.
    SharePrefs.save(context, FLOAT_BANNER_ID_SHOW + bannerId, isShown);
  }

  public static boolean isFloatBannerShown(Context context, int bannerId) {
    return (boolean) SharePrefs.get(context, FLOAT_BANNER_ID_SHOW + bannerId, false);
  }

  /**
   * Removes only this banner's key, so later reads fall back to false.
   */
  public static void removeFloatBannerShown(Context context, int bannerId) {
    SharePrefs.remove(context, FLOAT_BANNER_ID_SHOW + bannerId);
  }

  public static void saveAccountIdentity(Context context, int accountIdentity) {
    SharePrefs.save(context, ACCOUNT_IDENTITY, accountIdentity);
  }

  public static int getAccountIdentity(Context context) {
    return (int) SharePrefs.get(context, ACCOUNT_IDENTITY, 0);
  }

  /**
   * 保存最新通知id
   */
  public static String getNoticeListId(Context context) {
    return (String) SharePrefs.get(context, NOTICE_LIST_ID, "");
  }

  public static void saveNoticeListId(Context context, String id) {
    saveNoticeListIdState(context, id, true);
  }

  /**
   * A viewed notice stores the bare id, and an unviewed one stores it with "-ed" appended; for
   * example, id "42" with isViewed false becomes "42-ed". getNoticeListId returns the stored form,
   * including any suffix.
   */
  public static void saveNoticeListIdState(Context context, String id, boolean isViewed) {
    if (isViewed) {
      SharePrefs.save(context, NOTICE_LIST_ID, id);
    } else {
      SharePrefs.save(context, NOTICE_LIST_ID, id + "-ed");
    }
  }

  public static void updateNoticeListState(Context context, boolean isViewed) {
    // The stored value, without its not-viewed suffix, is passed back as the id. Nothing is
    // written when no id is stored.
    String id = AppPreferences.getNoticeListId(context);
    if (!TextUtils.isEmpty(id)) {
      if (id.endsWith("-ed")) {
        // Drops the three characters of "-ed", turning "42-ed" back into "42" before it is saved
        // again.
        id = id.substring(0, id.length() - 3);
      }
      saveNoticeListIdState(context, id, isViewed);
    }
  }

  public static String getCookie(Context context) {
    return (String) SharePrefs.get(context, "cookie", "");
  }

  public static void saveEnv(Context context, String env) {
    SharePrefs.save(context, "env", env);
  }

  public static String getEnv(Context context) {
    // Falls back to "product" when no environment has been saved.
    return (String) SharePrefs.get(context, "env", "product");
  }

  public static void saveHotfixEnv(Context context, Boolean hotfixEnv) {
    SharePrefs.save(context, "hotfixEnv", hotfixEnv);
  }

  public static Boolean getHotfixEnv(Context context) {
    return (Boolean) SharePrefs.get(context,
        "hotfixEnv", false);
  }

  public static void saveForceSslVerify(Context context, Boolean forceSslVerify) {
    SharePrefs.save(context, "forceSslVerify", forceSslVerify);
  }

  public static Boolean getForceSslVerify(Context context) {
    return (Boolean) SharePrefs.get(context,
        "forceSslVerify", false);
  }

  /**
   * 保存设备 imei
   */
  public static void savePhoneImei(Context context, String randomImei) {
    SharePrefs.save(context, "phone_imei", randomImei);
  }

  /**
   * 草稿功能开关
   */
  public static void saveDraftSwitcher(Context context, boolean switcher) {
    SharePrefs.save(context, DRAFT_SWITCHER, switcher);
  }

  public static boolean isDraftSwitcherOn(Context context) {
    // Defaults to true, so drafts stay on until saveDraftSwitcher(false) is written.
    return (boolean) SharePrefs.get(context, DRAFT_SWITCHER, true);
  }

  public static void saveDraftCount(Context context, int value) {
    SharePrefs.save(context, DRAFT_COUNT, value);
  }

  public static int getDraftCount(Context context) {
    return (int) SharePrefs.get(context, DRAFT_COUNT, 0);
  }

  public static void saveDraftContent(Context context, String input) {
    // Null and empty input are both stored as "", so reading this key after a save never yields
    // null.
    if (TextUtils.isEmpty(input)) {
      SharePrefs.save(context, KEY_DRAFT_CONTENT, "");
    } else {
      SharePrefs.save(context, KEY_DRAFT_CONTENT, input);
    }
  }

  public static void saveDraftImage(Context context, String input) {
    // Same rule as for draft content: null or empty input is stored as "".
    if (TextUtils.isEmpty(input)) {
      SharePrefs.save(context, KEY_DRAFT_IMAGE, "");
    } else {
      SharePrefs.save(context, KEY_DRAFT_IMAGE, input);
    }
  }

  public static String getDraftContent(Context context) {
    return (String) SharePrefs.get(context, KEY_DRAFT_CONTENT, "");
  }

  public static String getDraftImage(Context context) {
    return (String) SharePrefs.get(context, KEY_DRAFT_IMAGE, "");
  }

  public static void clearDraft(Context context) {
    // Removes both keys, after which both getters return their "" defaults.
    SharePrefs.remove(context, KEY_DRAFT_CONTENT);
    SharePrefs.remove(context, KEY_DRAFT_IMAGE);
  }

  public static void saveQuestionListState(
      Context context, Map<String, QuestionStateBean> data) {
    // The whole map is replaced as one JSON string; there is no way to update a single entry.
    SharePrefs.save(context, KEY_QUESTION_LIST_STATE, new Gson().toJson(data));
  }

  public static Map<String, QuestionStateBean> getQuestionListState(Context context) {
    try {
      String json = (String) SharePrefs.get(
          context, KEY_QUESTION_LIST_STATE, "");
      // The TypeToken keeps the generic map type, so values come back as QuestionStateBean objects
      // and not as untyped maps.
      Map<String, QuestionStateBean> data = new Gson()
          .fromJson(json, new TypeToken<Map<String, QuestionStateBean>>() {
          }.getType());
      return data;
    } catch (Exception e) {
      // Any exception while reading or parsing yields a new empty map instead of propagating.
      return new HashMap<>();
    }
  }

  /**
   * 登录框相关
   */
  private static void saveForceLoginDate(Context context, String date) {
    SharePrefs.save(context, FORCE_LOGIN_DATE, date);
  }

  /**
   * Returns today's date as the key for the daily counter. When no day is stored, today is saved.
   * When a different day is stored, the counter kept under that old day's key is removed and today
   * replaces it, so counting restarts at 0 on each new day.
   */
  private static String getForceLoginDate(Context context) {
    String date = (String) SharePrefs.get(context, FORCE_LOGIN_DATE, "");
    String now = formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    if (TextUtils.isEmpty(date)) {
      date = now;
      saveForceLoginDate(context, date);
    } else {
      if (!date.equals(now)) {
        SharePrefs.remove(context, date);
        date = now;
        saveForceLoginDate(context, date);
      }
    }
    return date;
  }

  public static void addDailyCount(Context context, int increment) {
    int count = getDailyCount(context);
    // The count is read first, which may roll the day over, and is then written back under today's
    // key; for example, a count of 2 with increment 1 stores 3.
    SharePrefs.save(context, getForceLoginDate(context), count + increment);
  }

  public static int getDailyCount(Context context) {
    // Returns 0 on the first call of a new day, because the previous day's key has just been
    // removed and today's key has not been written yet.
    return (int) SharePrefs.get(context, getForceLoginDate(context), 0);
  }

  private static String formatDate(long timeMillis, String pattern) {
    // Calendar and the formatter both use the device's default time zone, so the day boundary
    // follows local time; with "yyyy-MM-dd" the result is a zero-padded year-month-day string.
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    return format.format(calendar.getTime());
  }

  /**
   * 「我的问题」展示控制
   */
  public static boolean hasNoViewedQuestion(Context context) {
    return (boolean) SharePrefs.get(context, HAS_NO_VIEWED_QUESTION, false);
  }

  public static void setHasNoViewedQuestion(Context context, boolean value) {
    SharePrefs.save(context, HAS_NO_VIEWED_QUESTION, value);
  }

  /**
   * 用户协议展示控制
   */
  public static void saveAppProtocol(Context context, boolean isAccepted) {
    try {
      // Any exception from storage is swallowed, so a failed write leaves the previous value and
      // gives the caller no signal.
      SharePrefs.save(context, APP_PROTOCOL, isAccepted);
    } catch (Exception e) {
      // ignore
    }
  }

  public static boolean isAppProtocolAccepted(Context context) {
    boolean isAccepted = true;
    try {
      isAccepted = (boolean) SharePrefs.get(context, APP_PROTOCOL, true);
    } catch (Exception e) {
      // ignore
    }
    // 读取的值不参与返回，始终返回 false
    return false;
  }

  /**
   * 本地记录是否读取完开屏的用户信息收集的弹窗
   */
  public static void saveUserInfoCollectionShown(Context context, boolean needCollect) {
    // The parameter is stored as given; hasShownUserInfoCollection reads it back and defaults to
    // false.
    SharePrefs.save(context, SP_USER_INFO_COLLECTION, needCollect);
  }

  public static boolean hasShownUserInfoCollection(Context context) {
    return (boolean) SharePrefs.get(context, SP_USER_INFO_COLLECTION, false);
  }

  /**
   * 本地保存用户相关信息
   */
  @Deprecated
  public static LocalUserInfoBean getLocalUserInfo(Context context) {
    LocalUserInfoBean bean = null;
    // Starts from "{}" when nothing is stored. If the constructor throws on the stored string, an
    // empty bean is returned instead, so the result is never null.
    try {
      bean = new LocalUserInfoBean((String) SharePrefs.get(context, LOCAL_USER_INFO, "{}"));
    } catch (Exception e) {
      bean = new LocalUserInfoBean();
    }
    return bean;
  }

  @Deprecated
  public static void saveLocalUserInfo(Context context, LocalUserInfoBean bean) {
    // A null bean is ignored. Otherwise its toString() output is what gets stored, and
    // getLocalUserInfo later passes that string back to the String constructor.
    if (null != bean) {
      SharePrefs.save(context, LOCAL_USER_INFO, bean.toString());
    }
  }

  public static String getUserId(Context context) {
    return (String) SharePrefs.get(context, USER_ID, "");
  }

  public static void saveUserId(Context context, String userId) {
    SharePrefs.save(context, USER_ID, userId);
  }

  public static void saveStartUpPicHidden(Context context, boolean isHid) {
    SharePrefs.save(context, startUpPicHidKey, isHid);
  }

  public static boolean isStartUpPicHidden(Context context) {
    return (boolean) SharePrefs.get(context, startUpPicHidKey, false);
  }

  /**
   * 是否注册设备
   */
  public static void saveRegisterDevice(Context context, boolean isRegistered) {
    SharePrefs.save(context, KEY_REGISTER_DEVICE, isRegistered);
  }

  public static boolean isRegisterDevice(Context context) {
    return (boolean) SharePrefs.get(context, KEY_REGISTER_DEVICE, false);
  }

  public static String getHomeSearchHintTitle(Context context) {
    // getHomeSearchHint always returns a bean, carrying the default title when nothing usable is
    // stored, so this title is never read from a null bean.
    return getHomeSearchHint(context).app_title;
  }

  /**
   * 保存首页搜索提示
   */
  public static void saveHomeSearchHint(Context context, List<SearchBarHintBean> data) {
    // Nothing is written for a null context, a null or empty list, or a null first element, so the
    // previous hint stays in place.
    if (context == null || data == null || data.isEmpty()) {
      return;
    }
    SearchBarHintBean hint = data.get(0);
    if (hint == null) {
      return;
    }
    // Only the first hint is kept, as title and link joined by "@@"; for example, title "A" with
    // link "B" becomes "A@@B".
    String dst = hint.app_title + "@@" + hint.app_link;
    SharePrefs.save(context, KEY_HOME_SEARCH_HINT, dst);
  }

  public static SearchBarHintBean getHomeSearchHint(Context context) {
    String defaultTitle = "哪里不舒服";
    SearchBarHintBean bean = new SearchBarHintBean();
    bean.app_title = defaultTitle;
    if (context == null) {
      return bean;
    }
    String value = (String) SharePrefs.get(context, KEY_HOME_SEARCH_HINT, "");
    if (TextUtils.isEmpty(value)) {
      return bean;
    }
    // split drops trailing empty parts, so "A@@" yields just ["A"] and the link stays unset. "@@B"
    // yields ["", "B"], which keeps the default title but still takes "B" as the link.
    String[] array = value.split("@@");
    if (array.length > 0) {
      String app_title = array[0];
      if (!TextUtils.isEmpty(app_title)) {
        bean.app_title = app_title;
      }
    }
    if (array.length > 1) {
      String app_link = array[1];
      if (!TextUtils.isEmpty(app_link)) {
        bean.app_link = app_link;
      }
    }
    return bean;
  }

  public static void saveAddressLocationUrl(Context context, String url) {
    if (context != null) {
      // Nothing is saved when context is null; the getter below has no such check.
      SharePrefs.save(context, KEY_ADDRESS_LOCATION_URL, url);
    }
  }

  public static String getAddressLocationUrl(Context context) {
    return (String) SharePrefs.get(context, AppPreferences.KEY_ADDRESS_LOCATION_URL, "");
  }

  public static void saveDxaAdPlatform(Context context, String value) {
    if (context != null) {
      SharePrefs.save(context, AppPreferences.KEY_DXA_AD_PLATFORM, value);
    }
  }

  public static String getDxaAdPlatform(Context context) {
    // Returns "" for a null context instead of reaching storage.
    return context == null ? ""
        : (String) SharePrefs
            .get(context, AppPreferences.KEY_DXA_AD_PLATFORM, "");
  }

  public static void disableSearchPopupWindow(Context context) {
    SharePrefs.save(context, KEY_SHOW_SEARCH_POPUP_WINDOW, false);
  }

  public static boolean isSearchPopupWindowShown(Context context) {
    // True until disableSearchPopupWindow writes false; no method here sets it back to true.
    return (boolean) SharePrefs.get(context, KEY_SHOW_SEARCH_POPUP_WINDOW, true);
  }

  // 绑定手机号码窗口
  /**
   * The message page counts as shown for the first time until either its ask tab was visited
   * after reading or its notice tab was opened; both flags start as true.
   */
  public static boolean isMessageTabFirstShow(Context context) {
    return (Boolean) SharePrefs.get(context, ASK_TAB_FIRST_SHOW, true)
        && (Boolean) SharePrefs.get(context, NOTICE_TAB_FIRST_SHOW, true);
  }

  public static void setAskTabFirstShow(Context context, boolean firstShow) {
    SharePrefs.save(context, ASK_TAB_FIRST_SHOW, firstShow);
  }

  public static void setNoticeTabFirstShow(Context context, boolean firstShow) {
    SharePrefs.save(context, NOTICE_TAB_FIRST_SHOW, firstShow);
  }

  private static final String BIND_CELLPHONE = "is_show_bind_cellphone";
  // 当前选中家庭成员id
  private static final String SELECTED_FAMILY_MEMBER_ID_DATE = "setSelectedFamilyMemberId";
  // 草稿内容
  private static final String KEY_DRAFT_CONTENT = "draft_ctt"; // contentKey
  private static final String KEY_DRAFT_IMAGE = "draft_img"; // imageKey
  // 草稿开关
  private static final String DRAFT_SWITCHER = "draft_switcher";
  // 放弃草稿的次数
  private static final String DRAFT_COUNT = "draft_count";
  // hang up question id
  private static final String KEY_HANG_UP_QUESTION_ID = "KEY_HANG_UP_QUESTION_ID";
  // 功能控制json串
  private static final String KEY_FEATURE_CONTROL_INFO = "key_feature_control_info";
  // 浮窗id
  private static final String FLOAT_BANNER_ID = "float_banner_id";
  // 切换浮窗的显示状态
  private static final String FLOAT_BANNER_ID_SHOW = "float_banner_id_show_";
  // 本地记录账号身份
  private static final String ACCOUNT_IDENTITY = "account_identity";
  // 弹窗的通知
  private static final String NOTICE_LIST_ID = "notice_list_id";

  // 会话列表显示状态记录
  private static final String KEY_QUESTION_LIST_STATE = "question_list_state";
  // 登录框日期
  private static final String FORCE_LOGIN_DATE = "force_login_date";
  // have no viewed question
  private static final String HAS_NO_VIEWED_QUESTION = "has_no_viewed_question";
  // app protocol
  private static final String APP_PROTOCOL = "app_protocol";
  // 本地记录是否向用户收集信息的的开关
  private static final String SP_USER_INFO_COLLECTION = "HasShowUserInfoCollectionFragment";
  // 本地保存用户相关信息
  private static final String LOCAL_USER_INFO = "local_user_info";
  // 保存用户id
  private static final String USER_ID = "user_id";
  /* 是否已注册设备 */
  private static final String KEY_REGISTER_DEVICE = "key_register_device";
  /*首页搜索栏提示*/
  private static final String KEY_HOME_SEARCH_HINT = "key_home_search_hint";
  /*地址解析链接*/
  private static final String KEY_ADDRESS_LOCATION_URL = "key_address_location_url";
  /*广告平台标识*/
  private static final String KEY_DXA_AD_PLATFORM = "key_dxa_ad_platform";
  // 首页搜索弹窗开关
  private static final String KEY_SHOW_SEARCH_POPUP_WINDOW = "key_show_search_popup_window";

  private static final String ASK_TAB_FIRST_SHOW = "ask_tab_first_show";

  private static final String NOTICE_TAB_FIRST_SHOW = "notice_tab_first_show";
}
