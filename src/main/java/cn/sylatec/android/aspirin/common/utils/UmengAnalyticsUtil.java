/*
 * Defines the event ids and page names the app reports to Umeng's MobclickAgent, along with static
 * wrappers that forward calls to it. Page tracking uses two pairs:
 * PageResumeAnalytics/PagePauseAnalytics take a Context, and onPageStart/onPageEnd take one of the
 * page-name strings. The two-argument EventAnalytics sends the event as given, then through
 * eventStr may send a second event whose name it looks up by id in AppConfig. When that lookup is
 * empty, eventStr parses the asset umeng_event.txt into a map, stores it with
 * AppConfig.setEventMap and looks again. Of the other two EventAnalytics overloads, only the
 * boolean one can reach eventStr, and only when its flag is false.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.config.AppConfig;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers use the class name and pass these fields directly as eventId
 * or page arguments.
 */
public class UmengAnalyticsUtil {

    //设置页面
    public static String EVENT_V5_MSG_INTO_SETTING = "event_v5_Msg_into_setting"; //点击进入设置页面
    public static String EVENT_V5_MSG_SETTING_LOGIN = "event_v5_Msg_setting_login"; //设置页去登录
    public static String EVENT_V5_MSG_SETTING_LOGOUT = "event_v5_Msg_setting_logout"; //设置页退出登录
    public static String EVENT_V5_MSG_SETTING_SOUND_ON = "event_v5_Msg_setting_sound_On"; //设置页声音打开
    public static String EVENT_V5_MSG_SETTING_SOUND_OFF = "event_v5_Msg_setting_sound_Off";  //设置页声音关闭
    public static String EVENT_V5_RECOMMEND_TO_FRIENDS = "event_v5_recommended_to_friends"; //进入推荐给朋友页面
    /**
     * Its value has an upper-case "V5", and "event" has no "v5" in it, so the case-sensitive
     * contains("v5") check in eventStr does not match and only the raw event is reported.
     */
    public static String EVENT_V5_HELP_AND_SUGGEST = "event_V5_help_and_suggest"; //进入帮助与意见页面
    public static String EVENT_V5_OPEN_FEEDBACK = "event_v5_open_feedback"; //意见反馈
    public static String EVENT_V5_RATE_US = "event_v5_rate_us"; //去市场评价，充分表达夸赞
    public static String EVENT_V5_MSG_CHECK_NOTIFICATION = "event_v5_Msg_check_notification"; //查看社区通知消息
    public static String EVENT_V5_MSG_INTO_MYCOLLECTION = "event_v5_Msg_into_MyCollection"; //进入我的收藏
    public static String EVENT_V5_MSG_INTO_MYSUB = "event_v5_Msg_into_MySub"; //进入我的科普号
    public static String EVENT_V5_MSG_INTO_DRUGBOX = "event_v5_Msg_into_DrugsBox"; //进入服药提醒
    public static String EVENT_V5_MSG_DRUGBOX_REMINDER = "event_v5_Msg_DrugsBox_Reminder"; //服药提醒列表
    public static String EVENT_V5_MSG_DRUGBOX_VACCINE = "event_v5_Msg_DrugsBox_Vaccine"; //疫苗提醒列表
    public static String EVENT_V5_MSG_DRUGBOX_FAKEDRUGS = "event_v5_Msg_DrugsBox_fakeDrugs"; //去查真伪
    public static String EVENT_V5_MSG_INTO_ARTICLE = "event_v5_Msg_into_article"; //消息列表进入文章页
    public static String EVENT_V5_MSG_FOLLOW_SUB = "event_v5_Msg_follow_sub"; //消息列表中关注科普号

    //新建icon
    public static String PAGE_V5_MSG_SETTING = "Page_v5_Msg_setting"; //设置页
    /**
     * Page names go to onPageStart/onPageEnd, which forward them to the SDK unchanged, with none
     * of the asset mapping that eventStr applies to events.
     */
    public static String PAGE_V5_RECOMMENDED_TO_FRIENDS = "Page_v5_recommended_to_friends"; //推荐给朋友页
    public static String PAGE_V5_HELP_AND_SUGGEST = "Page_v5_help_and_suggest"; //帮助与意见页
    public static String PAGE_V5_OPEN_FEEDBACK = "Page_v5_open_feedback"; //意见反馈页
    public static String PAGE_V5_MSG_CHECK_NOTIFICATION = "Page_v5_Msg_check_notification"; //查看社区通知列表
    public static String PAGE_V5_MSG_INTO_MYCOLLECTION = "Page_v5_Msg_into_MyCollection"; //我的收藏页
    public static String PAGE_V5_MSG_INTO_MYSUB = "Page_v5_Msg_into_MySub"; //我的科普号页
    public static String PAGE_V5_MSG_INTO_DRUGBOX = "Page_v5_Msg_into_DrugsBox"; //服药提醒页
    public static String PAGE_V5_MSG_DRUGBOX_REMINDER = "Page_v5_Msg_DrugsBox_Reminder"; //服药提醒列表页
    public static String PAGE_V5_DRUGBOX_VACCINE_LIST = "Page_v5_DrugsBox_Vaccine_list"; //疫苗提醒列表页
    public static String PAGE_V5_DRUGBOX_VACCINE_DETAILS = "Page_v5_DrugsBox_Vaccine_details"; //疫苗提醒详情页
    public static String PAGE_V5_MSG_DRUGBOX_FAKEDRUG = "Page_v5_Msg_DrugsBox_fakeDrug"; //查真伪页面
    public static String PAGE_V5_BAROD_SSCAN = "Page_v5_barod_scan"; //扫码页面
    //新建搜索页面
    public static String PAGE_V5_SOORTSEARCH_DISEASE = "Page_v5_sortsearch_disease"; //进入搜索页-疾病
    public static String PAGE_V5_SOORTSEARCH_2ND_DISEASE = "Page_v5_sortsearch_2nd_disease"; //搜索结果二级页-疾病
    public static String PAGE_V5_SOORTSEARCH_DRUGS = "Page_v5_sortsearch_drugs"; //进入搜索页-药品页面
    public static String PAGE_V5_SOORTSEARCH_2ND_DRUGS = "Page_v5_sortsearch_2nd_drugs"; //搜索结果二级页-药品
    public static String PAGE_V5_SOORTSEARCH_VACCINE = "Page_v5_sortsearch_vaccine"; //进入搜索页-疫苗
    public static String PAGE_V5_SOORTSEARCH_2ND_VACCINE = "Page_v5_sortsearch_2nd_vaccine"; //搜索结果二级页-疫苗
    public static String PAGE_V5_SOORTSEARCH_ILLNESS = "Page_v5_sortsearch_illness"; //进入搜索页-测症状页面
    public static String PAGE_V5_SOORTSEARCH_2ND_ILLNESS = "Page_v5_sortsearch_2nd_illness"; //搜索结果二级页-症状
    public static String PAGE_V5_SOORTSEARCH_DRUGSTORE = "Page_v5_sortsearch_drugstore"; //进入搜索页-附近药店
    public static String PAGE_V5_SEARCH_ALL = "Page_v5_search_all";  //搜索结果一级页面
    public static String PAGE_V5_SEARCH_2ND_DISEASE = "Page_v5_search_2nd_disease";  //疾病搜索二级页
    public static String PAGE_V5_SEARCH_2RD_FAQ = "Page_v5_search_2rd_faq";  //问问题搜索二级页
    public static String PAGE_V5_SEARCH_2RD_DRUGS = "Page_v5_search_2rd_drugs";  //药品搜索二级页
    public static String PAGE_V5_SEARCH_2RD_ARTICLE = "Page_v5_search_2rd_article";  //文章搜索二级页
    public static String PAGE_V5_SEARCH_2ND_HOSPITAL = "Page_v5_search_2rd_hospital";  //医院搜索二级页
    public static String PAGE_V5_DIEASE_COM_DETAILAS = "Page_v5_diease_com_details"; //康智树疾病详情-介绍页面
    public static String PAGE_V5_DRUGS_COM_DETAILS = "Page_v5_drugs_com_details"; //康智树药品详情-介绍页面
    public static String PAGE_V5_FAQ_SINGLE_DETAILS = "Page_v5_FAQ_single_details"; //单个FAQ详情页面
    public static String PAGE_V5_HOSPITAL_DETAIL = "Page_v5_hospital_details"; //云医院详情页面

    public static String PAGE_V5_DRUG_PREGNANCY = "Page_v5_drug_Pregnancy"; //详情页-妊娠分级
    public static String PAGE_V5_DRUG_BREASTFEEDING = "Page_v5_drug_BreastFeeding"; //详情页-哺乳安全性
    public static String PAGE_V5_DRUG_WARING = "Page_v5_drug_waringInfo"; //详情页-用药警告

    //返回首页-首页页面埋点 v5_Home
    public static String EVENT_V5_APP_LAUNCH = "event_v5_app_launch";
    public static String EVENT_V5_QUOTE_CLICK = "event_v5_quote_click";
    public static String PAGE_V5_HOME = "v5_Home"; //首页页面埋点

    //疾病搜索事件 event_v5_search_into_disease
    //进入药品搜索页 event_v5_search_into_drugs
    //问专家搜索事件入口 event_v5_search_into_article
    //药品门店搜索入口 event_v5_search_into_drugstore
    //疫苗入口 event_v5_search_into_vaccine
    //自测症状入口 event_v5_search_into_illness
    //输入关键字搜索 event_v5_search_KeyWord
    //热门关键字搜索 event_v5_search_HotKeyWord
    //搜索历史关键字搜索 event_v5_search_HistoryKeyword
    //删除关键字 event_v5_delete_HistoryKeyWord
    //取消 event_v5_search_cancel
    //一级页点击二级页 event_v5_search_2nd_disease，event_v5_search_2nd_FAQ，event_v5_search_2nd_article
    //event_v5_search_2nd_drugs，event_v5_search_2nd_hospital
    //一级页疾病列表点击事件 event_v5_SRP_click_disease
    //一级页FAQ列表点击事件 event_v5_SRP_click_FAQ
    //一级页文章列表点击事件 event_v5_SRP_click_news
    //一级页药品列表点击事件 event_v5_SRP_click_drugs
    //一级页医院列表点击事件 event_v5_SRP_click_hospitals

    public static String EVENT_V5_SEARCH_INTO_DISEASE = "event_v5_search_into_disease"; //疾病搜索事件
    public static String EVENT_V5_INTO_DRUGS = "event_v5_search_into_drugs"; //进入药品搜索页
    public static String EVENT_V5_SEARCH_INTO_ARTICLE = "event_v5_search_into_article"; //问专家搜索事件入口
    public static String EVENT_V5_SEARCH_INTO_DRUGSTORE = "event_v5_search_into_drugstore"; //药品门店搜索入口
    public static String EVENT_V5_SEARCH_INTO_VACCINE = "event_v5_search_into_vaccine"; //疫苗入口
    public static String EVENT_V5_SEARCH_INTO_ILLNESS = "event_v5_search_into_illness"; //自测症状入口
    public static String EVENT_V5_SEARCH_KEYWORD = "event_v5_search_KeyWord"; //输入关键字搜索
    public static String EVENT_V5_SEARCH_HOTKEYWORD = "event_v5_search_HotKeyWord"; //热门关键字搜索
    public static String EVENT_V5_SEARCH_HISTORYKEYWORD = "event_v5_search_HistoryKeyword"; //搜索历史关键字搜索
    public static String EVENT_V5_DELETE_HISTORYKEYWORD = "event_v5_delete_HistoryKeyWord"; //删除关键字
    public static String EVENT_V5_SEARCH_CANCEL = "event_v5_search_cancel"; //取消
    /**
     * This id and the next four are the first-level to second-level clicks listed in the comment
     * block above, one per result type: disease, FAQ, article, drugs and hospital.
     */
    public static String EVENT_V5_SEARCH_2ND_DISEASE = "event_v5_search_2nd_disease"; //一级页点击二级页
    public static String EVENT_V5_SEARCH_2ND_FAQ = "event_v5_search_2nd_FAQ";
    public static String EVENT_V5_SEARCH_2ND_ARTICLE = "event_v5_search_2nd_article";
    public static String EVENT_V5_SEARCH_2ND_DRUGS = "event_v5_search_2nd_drugs";
    public static String EVENT_V5_SEARCH_2ND_HOSPITAL = "event_v5_search_2nd_hospital";
    public static String EVENT_V5_SRP_CLICK_DISEASE = "event_v5_SRP_click_disease";
    public static String EVENT_V5_SRP_CLICK_FAQ = "event_v5_SRP_click_FAQ";
    public static String EVENT_V5_SRP_CLICK_NEWS = "event_v5_SRP_click_news";
    public static String EVENT_V5_SRP_CLICK_DRUGS = "event_v5_SRP_click_drugs";
    public static String EVENT_V5_SRP_CLICK_HOSPITAL = "event_v5_SRP_click_hospitals";

    //疾病搜索页： event_v5_sortsearch_Disease_2nd ， event_v5_sortsearch_Disease_ClickKeyWord ，event_v5_sortsearch_Disease_AnyKeyWord
    public static String EVENT_V5_SORTSEARCH_DISEASE_2ND = "event_v5_sortsearch_Disease_2nd"; //疾病二级页
    public static String event_v5_SORTSEARCH_DISEASE_CLICKKEYWORD = "event_v5_sortsearch_Disease_ClickKeyWord"; //疾病页点击热门搜索关键字
    public static String EVENT_V5_SORTSEARCH_DISEASE_ANYKEYWORD = "event_v5_sortsearch_Disease_AnyKeyWord"; //键入高频关键字

    //药品搜索页具体埋点：event_v5_sortsearch_Drugs_2nd ， event_v5_sortsearch_Drugs_ClickKeyWord，event_v5_sortsearch_Drugs_AnyKeyWord
    //event_v5_sortsearch_article_AnyKeyWord
    public static String EVENT_V5_SORTSEARCH_DRUGS_2ND = "event_v5_sortsearch_Drugs_2nd"; //药品二级页
    public static String EVENT_V5_SORTSEARCH_DRUGS_CLICKKEYWORD = "event_v5_sortsearch_Drugs_ClickKeyWord"; //热门关键字点击
    public static String EVENT_V5_SORTSEARCH_DRUGS_ANYKEYWORD = "event_v5_sortsearch_Drugs_AnyKeyWord"; //any 关键字点击
    public static String EVENT_V5_SORTSEARCH_ARTICLE_ANYKEYWORD = "event_v5_sortsearch_article_AnyKeyWord"; //文章热门关键字搜索

    //药店页面具体埋点：event_v5_drugstore_navigation ， event_v5_drugstore_PhoneCall
    public static String EVENT_V5_DRUGSTORE_NAVIGATION = "event_v5_drugstore_navigation"; //点击药店定位按钮
    public static String EVENT_V5_DRUGSTORE_PHONECALL = "event_v5_drugstore_PhoneCall"; //点击药店电话订阅

    //疫苗页面埋点 ：event_v5_sortsearch_Vaccine_2nd ， event_v5_sortsearch_Vaccine_ClickVaccine ，event_v5_sortsearch_Vaccine_manage
    public static String EVENT_V5_SORTSEARCH_VACCINE_2ND = "event_v5_sortsearch_Vaccine_2nd"; //疫苗二级页
    public static String EVENT_V5_SORTSEARCH_VACCINE_CLICKVACCINE = "event_v5_sortsearch_Vaccine_ClickVaccine"; //热门关键字点击
    public static String EVENT_V5_SORTSEARCH_VACCINE_MANAGE = "event_v5_sortsearch_Vaccine_manage"; //疫苗列表有新增修改服药提醒

    //码找药埋点:event_v5_scan_code_success,event_v5_scan_code_fail,event_v5_scan_code_drug,event_v5_input_code_manually
//event_v5_input_code_search
    public static String EVENT_V5_SCAN_CODE_SUCCESS = "event_v5_scan_code_success"; //识别成功
    public static String EVENT_V5_SCAN_CODE_FAIL = "event_v5_scan_code_fail"; //识别失败
    public static String EVENT_V5_SCAN_CODE_DRUG = "event_v5_scan_code_drug"; //扫码物符合“国药准字”条件
    public static String EVENT_V5_INPUT_CODE_MANUALLY = "event_v5_input_code_manually"; //手输药品编码
    public static String EVENT_V5_INPUT_CODE_SEARCH = "event_v5_input_code_search"; //确认提交药品编码按钮

    //自诊埋点
    public static String EVENT_V5_SELFDIAG_SHOMEPAGE = "event_selfDiag_sHomepage";
    /**
     * The self-diagnosis ids in this group have values without "v5", even where the field name
     * says V5. EventAnalytics therefore sends each of them once, with no mapped second event.
     */
    public static String event_selfDiag_sArticleDetail = "event_selfDiag_sArticleDetail";
    public static String EVENT_V5_SELFDIAG_SSEARCHICON = "event_selfDiag_sSearchIcon";
    public static String EVENT_V5_SELFDIAG_SMEDICINEDETAIL = "event_selfDiag_sMedicineDetail";

    // 配置事件
    public static String EVENT_ADD_SUB = "event_add_sub"; //关注科普号

    //花哨字段：

    public static String EVENT_V5_ARTICLE_DETAIL_SWITCH_FONT = "event_v5_article_detail_switch_font";
    /**
     * These share ids and the collection id below all contain "v5", so each raw report may be
     * followed by a mapped one when a mapping exists for it.
     */
    public static String EVENT_V5_ARTICLE_DETAIL_SHARE = "event_v5_article_detail_share";
    public static String EVENT_V5_SPECIAL_DETAIL_SHARE = "event_v5_special_detail_share";
    public static String EVENT_V5_QUESTION_SHARE = "event_v5_question_share";
    public static String EVENT_V5_FAQ_SHARE = "event_v5_faq_share";
    public static String EVENT_V5_ARTICLE_DETAIL_COLLECTION = "event_v5_article_detail_collection";
    //首页进入subhomepage
    public static String EVENT_V5_CLICK_SUB = "event_v5_click_sub";
    //关注科普号
    public static String EVENT_V5_ADD_SUB = "event_v5_add_sub";
    //取消关注科普号
    public static String EVENT_V5_DELETE_SUB = "event_v5_delete_sub";
    //认为有用
    public static String EVENT_V5_ARTICLE_DETAIL_HELPFUL = "event_v5_article_detail_helpful";
    //点击作者头像
    public static String EVENT_V5_ARTICLE_CLICK_AUTHOR = "event_v5_article_click_author";
    //作者详情页点击分享
    public static String EVENT_V5_AUTHOR_HOME_SHARE = "event_v5_author_home_share";
    //点击编辑委员
    public static String EVENT_V5_ARTICLE_DETAIL_EDITORBOARD = "event_v5_article_detail_editorBoard";
    //点击文章内参考资料
    public static String EVENT_V5_ARTICLE_DETAIL_REFERENCE = "event_v5_article_detail_reference";
    //显示更多评论
    public static String EVENT_V5_ARTICLE_DETAIL_MORECOMMENTS = "event_v5_article_detail_morecomments";
    //点击添加评论
    public static String EVENT_V5_ARTICLE_DETAIL_ADDCOMMENTS = "event_v5_article_detail_addcomments";

    //新建 page
    public static String PAGE_V5_ARTICLE_REFERENCE = "Page_v5_article_reference"; //文章参考资料
    public static String PAGE_V5_ARTICLE_AUTHOR_LIST = "Page_v5_article_author_list"; //作者列表
    public static String PAGE_V5_ARTICLE_COMMENTS_ALL = "Page_v5_article_comments_all"; //文章全部评论列表
    public static String PAGE_V5_SUB_DETAILS = "Page_v5_sub_details";  //科普号详情页面   （住宅页面）
    public static String PAGE_V5_ARTICLE_DETAILS = "Page_v5_article_details"; //文章详情页面
    public static String PAGE_V5_HEALTH_SPECIAL_DETAILS = "Page_v5_health_special_details"; //健康专题详情页面
    public static String PAGE_V5_HEALTH_OTHER_LIST = "Page_v5_health_other_list"; //健康页-问专家、用药、化验单列表
    public static String PAGE_V5_HEALTH_TRUTH_LIST = "Page_v5_health_truth_list"; //健康页-辟谣列表
    public static String PAGE_V5_HEALTH_SPECIAL_LIST = "Page_v5_health_special_list"; //健康页-健康专题
    public static String PAGE_V5_HEALTH_RECOMMEND_LIST = "Page_v5_health_recommend_list"; //健康专题-推荐列表
    public static String EVENT_V5_INTO_SPECIAL_DETAIL = "event_v5_into_special_detail"; //点击进入健康专题详情
    public static String EVENT_V5_INTO_ARTICLE_DETAIL = "event_v5_into_article_detail"; //点击进入文章详情
    public static String EVENT_V5_COMMENTS_LIKE = "event_v5_comments_like"; //评论列表进行点赞
    public static String EVENT_V5_COMMENTS_SHARE = "event_v5_comments_share"; //评论列表点击分享
    public static String EVENT_V5_COMMENTS_ALL = "event_v5_comments_all"; //点击查看全部评论
    public static String EVENT_V5_COMMENTS_EDIT = "event_v5_comments_edit"; //点击发表回复
    public static String EVENT_V5_COMMENTS_EDIT_ADD = "event_v5_comments_edit_add"; //回复页点击添加回复

    public static String EVENT_V5_AUTHOR_HOME_COME_FORM_APP = "event_v5_author_home_come_from_app"; //从app进入作者详情页面的次数
    public static String EVENT_V5_ARTICLE_COME_FROM_APP = "event_v5_article_come_from_app"; //从APP进入文章页的次数

    public static String EVENT_V5_APP_OPENED_WITH_PUSH = "event_v5_app_opened_with_push"; //统计推送的点击打开数据

    public static String EVENT_V5_RECOMMEND_LIST_CLICK = "event_v5_recommend_list_click"; //首页推荐换一换列表点击


    /**
     * Forwards to MobclickAgent.onResume for the given Context. Pair each call with
     * PagePauseAnalytics on the same Context so the SDK sees a matching pause.
     */
    public static void PageResumeAnalytics(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * Counterpart of PageResumeAnalytics, forwarding to MobclickAgent.onPause for the same
     * Context.
     */
    public static void PagePauseAnalytics(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Opens a named page, normally one of the PAGE_ constants. The same string has to be passed to
     * onPageEnd to close that page.
     */
    public static void onPageStart(String pageStr) {
        MobclickAgent.onPageStart(pageStr);
    }

    /**
     * Closes the page opened by onPageStart with the same string.
     */
    public static void onPageEnd(String pageStr) {
        MobclickAgent.onPageEnd(pageStr);
    }

    /**
     * Sends the id to MobclickAgent first, then hands it to eventStr, which may send one more,
     * mapped event. For EVENT_V5_RATE_US that can be two reports; for EVENT_ADD_SUB it is only
     * one. The id must not be null, because eventStr calls contains on it.
     */
    public static void EventAnalytics(Context mContext, String eventStr) {
        MobclickAgent.onEvent(mContext, eventStr);
        // Runs after the raw report, so trouble reading the asset cannot stop the first event.
        // Exceptions during the read are caught inside eventStr.
        eventStr(mContext, eventStr);
    }

    public static void EventAnalytics(Context context, String eventId, boolean isSameCity) {
        // With the flag set, the event goes out once with the attribute tag=同城 through the map
        // overload, which skips the v5 mapping. Without it, the plain overload runs and a mapped
        // event may follow.
        if (isSameCity) {
            Map<String, String> tagMap = new HashMap<>();
            tagMap.put("tag", "同城");
            EventAnalytics(context, eventId, tagMap);
        } else {
            EventAnalytics(context, eventId);
        }

    }

    /**
     * Sends the event with the given attributes only. Unlike the two-argument overload, it never
     * calls eventStr, so no mapped event is added.
     */
    public static void EventAnalytics(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    // 对 v5 事件，按 assets 中 umeng_event.txt 的映射再额外上报一个事件
    private static void eventStr(Context mContext, String eventString) {

        // The check is case-sensitive: "event_v5_rate_us" passes, while "event_selfDiag_sHomepage"
        // and "event_V5_help_and_suggest" do not and get no second report.
        if (eventString.contains("v5")) {
            // First lookup. The asset is read only when this returns null or an empty string, so
            // an id whose lookup keeps coming back empty causes the file to be parsed again on
            // every call.
            String event = AppConfig.getEventStr(mContext, eventString);
            if (TextUtils.isEmpty(event)) {
                HashMap<String, String> eventMap = new HashMap<>();
                try {
                    // Reads assets/umeng_event.txt with the platform default charset, since the
                    // InputStreamReader is built without one.
                    InputStream inputStream = mContext.getAssets().open("umeng_event.txt");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    while (true) {
                        String temp = bufferedReader.readLine();
                        // readLine returns null at end of file, which ends the loop; a last line
                        // without a trailing newline is still read.
                        if (temp == null) {
                            break;
                        } else {
                            // Each line is expected as key=value. split drops trailing empty
                            // parts, so "a=" gives one part and is skipped, "a=b=c" gives three
                            // and is skipped, and "=b" gives an empty key. A key seen twice keeps
                            // its later value.
                            String[] eventArray = temp.split("=");
                            if (eventArray.length == 2)
                                eventMap.put(eventArray[0], eventArray[1]);
                        }
                    }
                    inputStream.close();
                } catch (Exception e) {
                }
                // The map is stored even if reading threw part way. AppConfig then receives only
                // the lines parsed before the failure, or an empty map if the asset could not be
                // opened.
                AppConfig.setEventMap(mContext, eventMap);

                // Second lookup against the freshly stored map. It can still come back empty when
                // the file has no line for this id.
                event = AppConfig.getEventStr(mContext, eventString);
            }
            // A null result from the lookup means no second event is sent.
            if (event != null)
                MobclickAgent.onEvent(mContext, event);
        }
    }


}
