/*
 * Routes a link string to an in-app screen, to an external app or to a WebView. openUrl and
 * openBanner feed handleUrl, which first records any ad-platform query value. It then picks one
 * handler by matching the parsed URL against scheme and host prefixes in a fixed order. Each
 * handler reads the path, the last segment, the query or the part after #, and fires an ARouter
 * navigation with ids parsed by parseIntOrZero. Handlers return whether they recognised the link,
 * and handleUrl uses that answer to decide on the WebView fallback; all members are static and
 * keep no state.
 */
package cn.sylatec.aspirin.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.bean.common.AccountBean;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.ui.activity.LoginActivity;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.net.api.ServiceApi;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.sso.v2.util.SsoHelper;

import rx.Subscriber;

import java.util.List;

/**
 * 系统统一跳转的入口，用于页面跳转的统一封装，包括跳转H5页面，跳到Native页面等
 */
public class NativeJumpManager {

    /**
     * Open the banner link
     */
    public static void openBanner(Context context, BannerBean banner) {
        if (context == null) {
            Log.e("NativeJumpManager", "context is null");
            return;
        }
        if (banner == null) {
            Log.e("NativeJumpManager", "banner item is null");
            return;
        }

        // The banner's min_version and max_version go to DateRangeChecker with a callback. Outside
        // the range the user gets the version-too-low dialog and nothing opens. Inside it,
        // href_url goes through openUrl, which repeats the null and empty checks.
        DateRangeChecker.check(context, banner.min_version, banner.max_version,
                new DateRangeChecker.RangeCallback() {
                    @Override
                    public void onOutside() {
                        DialogUtils.showVersionTooLowDialog(context);
                    }

                    @Override
                    public void onInside() {
                        openUrl(context, banner.href_url);
                    }
                });
    }

    /**
     * Ignores whether the link was recognised. It passes urlOrError as false, so an unrecognised
     * http or https link still opens in the WebView. Empty strings stop here, while handleUrl
     * itself rejects only null.
     */
    public static void openUrl(Context context, String url) {
        if (context == null) {
            Log.e("NativeJumpManager", "context is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Log.e("NativeJumpManager", "url is null");
            return;
        }
        handleUrl(context, url, false);
    }

    /**
     * 直接处理url；urlOrError 为 true 时，无法处理的 url 不跳转到 webview 中
     */
    public static boolean handleUrl(Context context, String url, boolean urlOrError) {
        if (context == null) {
            Log.e("NativeJumpManager", "context is null");
            return false;
        }
        if (url == null) {
            Log.e("NativeJumpManager", "url is null");
            return false;
        }
        boolean success = false;
        // ad track
        trackAdPlatform(context, url);

        // Ad tracking runs before any routing, so it happens even for links that end up unhandled.
        // The URL is then re-read from the parsed Uri, so every prefix test below sees the same
        // string the handlers parse. Scheme and last segment are taken once here for the drug
        // branch and for the fallback.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String last = uri.getLastPathSegment();
        url = uri.toString();
        // Branch order matters. The nativejump prefixes are tested before the broader portal
        // aspirin prefix, which would otherwise swallow them, and any other medapp-scheme link is
        // routed by its host. Only the first matching branch runs.
        if (url.startsWith("medapp://portal.example/aspirin/nativejump") ||
                url.startsWith("https://portal.example/aspirin/nativejump") ||
                url.startsWith("http://portal.example/aspirin/nativejump")) {
            success = handleNativeJumpType(context, uri);
        } else if (TextUtils.equals(scheme, "medapp")) {
            success = handleNativeJumpHost(context, uri);
        } else if (url.startsWith("https://portal.example/aspirin/") ||
                url.startsWith("http://portal.example/aspirin/")) {
            success = handleAspirinLink(context, uri);
        } else if (url.startsWith("https://consult.example/ama/index#") ||
                url.startsWith("https://consult-test.example/ama/index#") ||
                url.startsWith("https://consult-staging.example/ama/index#") ||
                url.startsWith("http://consult.example/ama/index#") ||
                url.startsWith("http://consult-test.example/ama/index#") ||
                url.startsWith("http://consult-staging.example/ama/index#")) {
            success = handleFragmentLink(context, uri, url);
        } else if (url.startsWith("https://healthsite.example/") ||
                url.startsWith("http://healthsite.example/") ||
                url.startsWith("https://short.example/") ||
                url.startsWith("http://short.example/") ||
                url.startsWith("https://doctor-staging.example/") ||
                url.startsWith("http://doctor-staging.example/") ||
                url.startsWith("https://mobile.example/") ||
                url.startsWith("http://mobile.example/")) {
            success = handleDxyLink(context, uri, url);
        } else if (url.startsWith("http://pharmacy.example/drug/") ||
                url.startsWith("https://pharmacy.example/drug/")) {
            // Drug pages carry the id in the last segment, before ".htm". For "123.htm" or
            // "123.html" the text before the first ".htm" is "123", so drug 123 opens. A
            // non-numeric stem parses to 0, which openDrugDetail answers with a toast, yet the
            // link still counts as handled.
            if (last.contains(".htm")) {
                int id = parseIntOrZero(last.substring(0, last.indexOf(".htm")));
                openDrugDetail(id);
                EventTracker.logSimpleEvent(context,
                        "app_p_v5_drugs_com_details",
                        "app_e_v5_drugs_come_from_app");
                success = true;
            }
        } else if (url.contains("index/native/feature/fragment/feedback")) {
            // Any URL containing this feedback path, whatever its host, opens the feedback screen
            // with the assistant source.
            openFeedback("ai_assistant");
            success = true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            // Payment-app schemes are handed to the system through openOrPromptInstall and always
            // count as handled, so they never reach the WebView fallback. The string resource is
            // the not-installed message, and the last argument is the install page opened from the
            // dialog.
            openOrPromptInstall(context, url,
                    context.getString(R.string.tip_pay_noinstall_wechat), "http://www.wechat.com/");
            success = true;
        } else if (url.startsWith("alipays:") ||
                url.startsWith("alipay")) {

            openOrPromptInstall(context, url,
                    context.getString(R.string.tip_pay_noinstall_alipay), "https://d.alipay.com");
            success = true;
        }

        // The fallback runs only when no handler recognised the link and the caller allows it.
        // http and https links go to the WebView route with the normalised URL, and every other
        // scheme is only logged. With urlOrError true nothing opens, and the false return lets the
        // caller react.
        if (!success && !urlOrError) {
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                openWebView(url);
            } else {
                Log.e("NativeJumpManager", "url scheme not support: " + scheme);
            }
        }

        return success;
    }

    /**
     * 使用关联的App 打开url，如果没有安装app，则弹窗提示安装
     *
     * @param url   要打开的 url
     * @param toast 未安装时的提示
     * @param url2  安装页面的 url
     */
    private static void openOrPromptInstall(final Context context, String url, String toast,
                                            final String url2) {
        // startActivity throws when no app can handle the view intent, for example when the
        // payment app is not installed. The catch turns that into a dialog: its positive button
        // opens url2, and its negative button only dismisses.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            new AlertDialog.Builder(context)
                    .setMessage(toast)
                    .setPositiveButton("立即安装", (dialog, which) -> {
                        Uri uri = Uri.parse(url2);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private static void openDrugDetail(int id) {
        // Only positive ids navigate to the drug screen. An id of 0, which parseIntOrZero gives
        // for missing or bad text, shows a toast instead.
        if (id > 0) {
            ARouter.getInstance().build("/clovedoctor/drug/multiple").withInt("drugId", id).navigation();
        } else {
            ToastUtils.showToast("药品详情建设中！！！");
        }
    }

    /**
     * Routes portal links by path prefix. Each detail branch also needs the last segment to be all
     * digits, so a path ending in letters returns false and, when reached through openUrl, ends in
     * the WebView. The id is parsed once up front and is 0 when the last segment is absent or not
     * a number.
     */
    private static boolean handleAspirinLink(Context context, Uri uri) {
        boolean success = true;
        String path = uri.getPath();
        String last = uri.getLastPathSegment();
        int id = parseIntOrZero(last);
        if (path.startsWith("/aspirin/index")) {
            //首页
            ARouter.getInstance().build("/app/main").navigation();
        } else if (path.startsWith("/aspirin/drugs/") && TextUtils.isDigitsOnly(last)) {
            //药品详情
            openDrugDetail(id);
        } else if (path.startsWith("/aspirin/faq/") && TextUtils.isDigitsOnly(last)) {
            //百问百科
            openFaqList(id);
        } else if ((path.startsWith("/aspirin/deseases/") || path.startsWith("/aspirin/disease/")) && TextUtils.isDigitsOnly(last)) {
            //疾病详情
            openDisease(id);
        } else if (path.startsWith("/aspirin/news/") && TextUtils.isDigitsOnly(last)) {
            //文章详情
            openArticle(id);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Routes links on the site hosts listed in handleUrl by path prefix. Several branches split on
     * whether the full URL contains "#comment". With it, openMessageDetail opens the reply thread
     * with a source type: 1 article, 2 faq, 3 question, 7 video. Without it, the detail screen
     * opens. The author and special column prefixes are checked before the generic column prefix,
     * which would otherwise catch them.
     */
    private static boolean handleDxyLink(Context context, Uri uri, String url) {
        boolean success;
        String path = uri.getPath();
        String last = uri.getLastPathSegment();
        int id = parseIntOrZero(last);
        // The message centre route is login-gated through NEED_LOGIN, with the login prompt text
        // passed along.
        if (path.startsWith("/my/msg")) {
            //消息中心
            ARouter.getInstance().build("/app/fragment/message").withBoolean("NEED_LOGIN", true).withString("login_tips", "消息").navigation();
            success = true;
        } else if (path.startsWith("/column/author/") && TextUtils.isDigitsOnly(last)) {
            //作者详情
            ARouter.getInstance().build("/article/author").withInt("id", id).navigation();
            EventTracker.logSimpleEvent(context,
                    "app_p_v5_article_author_list", "app_e_v5_author_home_come_from_app");

            success = true;
        } else if (path.startsWith("/question/") && TextUtils.isDigitsOnly(last)) {
            //闪电快问 快问详情
            if (url.contains("#comment")) {
                // 闪电快问评论
                openMessageDetail(context, 3, uri);
                success = true;
            } else {
                ARouter.getInstance().build("/clovedoctor/faq/detail").withInt("faq_id", id).navigation();
                success = true;
            }
        } else if (path.startsWith("/faq/") && TextUtils.isDigitsOnly(last)) {
            //百问百科
            if (url.contains("#comment")) {
                // 百问百科评论
                openMessageDetail(context, 2, uri);
                success = true;
            } else {
                openFaqList(id);
                success = true;
            }
        } else if (path.startsWith("/column/special/") && TextUtils.isDigitsOnly(last)) {
            //专题详情
            ARouter.getInstance().build("/article/special").withInt("id", id).navigation();
            success = true;
        } else if (path.startsWith("/feedvideo/") && TextUtils.isDigitsOnly(last)) {
            //视频播放
            if (url.contains("#comment")) {
                // 视频评论
                openMessageDetail(context, 7, uri);
                success = true;
            } else {
                ARouter.getInstance().build("/article/video").withInt("id", id).navigation();
                success = true;
            }
        } else if ((path.startsWith("/column/") && TextUtils.isDigitsOnly(last))) {
            //文章详情
            if (url.contains("#comment")) {
                // 文章评论 - 去查看回复
                openMessageDetail(context, 1, uri);
                success = true;
            } else {
                EventTracker.logSimpleEvent(context,
                        "app_p_v5_article_details", "app_e_v5_article_come_from_app");
                openArticle(id);
                success = true;
            }
        } else if (path.startsWith("/health/hospital/") && TextUtils.isDigitsOnly(last)) {
            // Segment lists leave out empty pieces. For /health/hospital/123/x/45 the list is
            // health, hospital, 123, x, 45, so index 2 is the hospital id and index 4 the section
            // id. With three or four segments the hospital opens without a section, and shorter
            // paths return false.
            List<String> segments = uri.getPathSegments();
            if (segments.size() >= 5) {
                String idStr = segments.get(2);
                String sectionId = segments.get(4);
                ARouter.getInstance().build("/clovedoctor/hospital/detail")
                        .withInt("id", parseIntOrZero(idStr))
                        .withInt("sectionId", parseIntOrZero(sectionId)).navigation();
                success = true;
            } else if (segments.size() >= 3) {
                String idStr = segments.get(2);
                ARouter.getInstance().build("/clovedoctor/hospital/detail")
                        .withInt("id", parseIntOrZero(idStr)).navigation();
                success = true;
            } else {
                success = false;
            }
        } else if (path.startsWith("/recommendtofriend")) {
            ARouter.getInstance().build("/clovedoctor/app/invite").navigation();
            success = true;
        } else if (path.startsWith("/app/i/column/related/recommend/more/") &&
                TextUtils.isDigitsOnly(last)) {
            ARouter.getInstance().build("/article/recommend/list").withInt("id", id).navigation();
            success = true;
        } else if (path.startsWith("/app/i/article/related/type/") && TextUtils.isDigitsOnly(last)) {
            // The topic route needs at least ten segments, with indexes 5 (type) and 9 (topic id)
            // made only of digits; index 7 supplies the name. Failing any check returns false at
            // once, bypassing success. The digit checks keep letters away from the Integer.valueOf
            // calls.
            List<String> segments = uri.getPathSegments();
            if (segments == null || segments.isEmpty() || segments.size() < 10
                    || !TextUtils.isDigitsOnly(segments.get(5)) || !TextUtils.isDigitsOnly(segments.get(9))) {
                return false;
            }
            String type = segments.get(5);
            String name = segments.get(7);
            String topicId = segments.get(9);
            ARouter.getInstance().build("/article/topic")
                    .withInt("id", Integer.valueOf(topicId))
                    .withString("name", name)
                    .withInt("type", Integer.valueOf(type))
                    .navigation();
            success = true;
        } else if (path.startsWith("/app/i/recommend/hospital/list")) {
            // The q query value, which may be null, is passed as the search text. The page type is
            // the ordinal of the hospital search enum value.
            String queryParameter = uri.getQueryParameter("q");
            ARouter.getInstance().build("/search/specific")
                    .withInt("page_type", SearchFullBean.SearchType._TYPE_HOSPITAL.ordinal())
                    .withString("query", queryParameter)
                    .navigation();
            success = true;
        } else if (path.startsWith("/app/i/comments/list/") && TextUtils.isDigitsOnly(last)) {
            //文章评论列表
            openComment(id, 1);
            success = true;
        } else if (path.startsWith("/app/i/faq/comments/list/") && TextUtils.isDigitsOnly(last)) {
            //百问百科评论列表
            openComment(id, 2);
            success = true;
        } else if (path.startsWith("/app/i/question/comments/list/") && TextUtils.isDigitsOnly(last)) {
            //快问快答评论列表
            openComment(id, 3);
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    private static void openFaqList(int id) {
        ARouter.getInstance().build("/clovedoctor/faq/list").withInt("faq_id", id).navigation();
    }

    /**
     * The comment target comes from two places: the outer URL's last path segment, and the last
     * segment of the part after #, parsed as its own Uri. For .../column/55#comment/9 the outer
     * value is 55 and the fragment value is 9. Then 9 is sent as id and 55 as parent_id, with type
     * naming the source. A notification-check event is logged after navigating.
     */
    private static void openMessageDetail(Context context, int type, Uri uri) {
        int childId = parseIntOrZero(uri.getLastPathSegment());
        String fragment = uri.getFragment();
        uri = Uri.parse(fragment);
        String id = uri.getLastPathSegment();
        int parentId = parseIntOrZero(id);
        ARouter.getInstance().build("/app/message/detail")
                .withInt("id", parentId).withInt("parent_id", childId).withInt("type", type).navigation();

        EventTracker.logSimpleEvent(context,
                "app_p_v5_Msg_check_notification", "app_e_v5_Msg_notifacation_comment");
    }

    /**
     * Opens the new-user doctor page only for accounts the server marks as new.
     * LoginActivity.start runs the callback after login. The account request then reads
     * is_new_user from the first item and either navigates with doctorId or shows a not-eligible
     * toast. A cancelled login, a request error, an exception while starting the request, an empty
     * result or a user no longer logged in per SsoHelper each end with a login-failed toast.
     */
    public static void openNewUserDoctor(Context context, int doctorId) {
        LoginActivity.start(context, "新用户专区", new LoginActivity.LoginCallback() {
            @Override
            public void onLoggedIn() {
                try {
                    ServiceApi.getInstance().getAccount(new Subscriber() {
                        // The raw Subscriber hands over an Object, so the result is cast to the
                        // account array type before handleAccount checks it.
                        @Override public void onNext(Object result) {
                            handleAccount((CommonItemArray<AccountBean>) result);
                        }

                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {
                            ToastUtils.showToast("登录失败");
                        }

                        public void handleAccount(CommonItemArray<AccountBean> accountBeanCommonItemArray) {
                            if (accountBeanCommonItemArray == null || !accountBeanCommonItemArray.hasData() || !SsoHelper.isLoggedIn(context)) {
                                ToastUtils.showToast("登录失败");
                                return;
                            }
                            boolean isNewUser = accountBeanCommonItemArray.data.items.get(0).is_new_user;
                            if (isNewUser) {
                                ARouter.getInstance().build("/doctor/detail/for/new/user")
                                        .withInt("doctor_id", doctorId).navigation();

                            } else {
                                ToastUtils.showToast("该优惠只对新人提供");
                            }
                        }
                    });
                } catch (Exception catched) {
                    ToastUtils.showToast("登录失败");
                }

            }

            @Override
            public void onLoginCancelled() {
                ToastUtils.showToast("登录失败");
            }
        });
    }

    /**
     * 处理 url 中 # 之后的片段路由
     */
    private static boolean handleFragmentLink(Context context, Uri uri, String url) {
        // Routes consult links by the part after #, which is re-parsed as a Uri so its path
        // segments and query values can be read. The id is the last segment of that fragment path,
        // or 0 if absent or non-numeric. Prefixes are matched against the raw fragment string, so
        // forms with and without a leading "!" are listed separately. The course comment prefix
        // sits before the plain course prefix, though both open the same lecture.
        boolean success;
        String fragment = uri.getFragment();
        uri = Uri.parse(fragment);
        String last = uri.getLastPathSegment();
        int id = parseIntOrZero(last);
        if (fragment.startsWith("/find/user/")) {
            // A /find/user/ fragment carrying both activity_id and volunteer opens free
            // consultation. The doctor id comes from the path and the activity id from the
            // fragment query. Otherwise, isNewPrefecture=true in any letter case takes the
            // login-gated new-user flow, and anything else opens the doctor detail.
            if (fragment.contains("activity_id") && fragment.contains("volunteer")) {
                int activityId = parseIntOrZero(uri.getQueryParameter("activity_id"));
                // 免费问诊
                ARouter.getInstance().build("/doctor/question/free_medical").withInt("doctor_id", id)
                        .withInt("activity_id", activityId).navigation();
                success = true;
            } else {
                String isNewPrefecture = uri.getQueryParameter("isNewPrefecture");
                if (isNewPrefecture != null && "true".equals(isNewPrefecture.toLowerCase())) {
                    openNewUserDoctor(context, id);
                } else {
                    // 医生详情
                    ARouter.getInstance().build("/doctor/detail").withInt("doctor_id", id).navigation();
                }
                success = true;
            }
        } else if (fragment.startsWith("!/find/doctorprofile/") && !TextUtils.isEmpty(last) && TextUtils.isDigitsOnly(last)) {
            // 医生详情
            ARouter.getInstance().build("/doctor/detail").withLong("doctor_simuid", Long.valueOf(last)).navigation();
            success = true;
        } else if (fragment.startsWith("/list/section/")) {
            // 选择科室 - 我来提问
            ARouter.getInstance().build("/askdoctor/doctor/section/list")
                    .withInt("section_group_id", id).navigation();
            success = true;
        } else if (fragment.startsWith("!/find/doctorlist/")) {
            // The fragment begins with "!", so that character is its own first segment. For
            // "!/find/doctorlist/3/Cardio" the segments are !, find, doctorlist, 3, Cardio, making
            // index 3 the section group id and index 4 the section name. Fewer than five segments
            // returns false.
            List<String> segments = uri.getPathSegments();
            if (segments.size() >= 5) {
                String sectionId = segments.get(3);
                String sectionName = segments.get(4);
                Log.d("NativeJumpManager", "id : " + sectionId + " name:" + sectionName);

                ARouter.getInstance().
                        build("/askdoctor/doctor/section/list")
                        .withInt("section_group_id", parseIntOrZero(sectionId))
                        .withString("section_name", sectionName)
                        .navigation();
                success = true;
            } else {
                success = false;
            }
        } else if (fragment.startsWith("/event/coupon?card_id=") ||
                fragment.startsWith("!/cardcode/apply?card_id=")) {//优惠券id
            // 获取优惠券
            String cardId = uri.getQueryParameter("card_id");
            ARouter.getInstance().build("/askdoctor/coupon/get")
                    .withString("card_id", cardId)
                    .withBoolean("NEED_LOGIN", true)
                    .withString("login_tips", context.getString(R.string.get_coupon_login_tips))
                    .navigation();
            success = true;
        } else if (fragment.startsWith("/explore/issue/") ||
                fragment.startsWith("!/explore/issue/") ||
                fragment.startsWith("!/explore/issuedetail/")) {//问题id
            // 问题详情
            ARouter.getInstance().build("/askdoctor/question/detail").withString("key_question_id", last).navigation();
            success = true;
        } else if (fragment.startsWith("/quickask")) {
            // 我来提问
            ARouter.getInstance().build("/askdoctor/question/ask").withInt("from_type", 1)
                    .withBoolean("NEED_LOGIN", true)
                    .navigation();
            success = true;
        } else if (fragment.startsWith("!/find/wxquestion")) {
            //我来提问
            ARouter.getInstance().build("/askdoctor/question/ask").withInt("from_type", 1)
                    .withBoolean("NEED_LOGIN", true)
                    .navigation();
            success = true;
        } else if (fragment.startsWith("/find/question/")) {
            //帮朋友提问
            ARouter.getInstance().build("/askdoctor/question/ask").withInt("from_type", 2)
                    .withInt("doctor_id", id).withBoolean("NEED_LOGIN", true).navigation();
            success = true;
        } else if (fragment.startsWith("/courses")) {
            //讲座列表
            ARouter.getInstance().build("/lecture/index").navigation();
            success = true;
        } else if (fragment.startsWith("/course/comment/")) {
            //讲座详情
            openLecture(id);
            success = true;
        } else if (fragment.startsWith("/course/")) {
            //讲座详情
            openLecture(id);
            success = true;
        } else if (fragment.startsWith("/disease/")) {
            //疾病详情
            openDisease(id);
            success = true;
        } else if (fragment.startsWith("/feedback") ||
                fragment.startsWith("!/feedback")) { //意见反馈.
            // Both spellings open feedback with the user_feedback source, so openFeedback applies
            // its generic prompt and empty title.
            openFeedback("user_feedback");
            success = true;
        } else if (fragment.startsWith("!/find/allsection")) {
            ARouter.getInstance().build("/askdoctor/doctor/find").navigation();
            success = true;
        } else if (fragment.startsWith("/drug/order/")) {
            ARouter.getInstance().build("/store/order/detail").withInt("order_id", id).navigation();
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Takes the dxa_adplatform value from the URL's query. When that is empty and a fragment
     * exists, it reads the value from the fragment re-parsed as a Uri, so a value placed after #
     * is still found. A non-empty value is stored through EventNameHolder. A URL without the
     * substring is skipped without parsing.
     */
    public static void trackAdPlatform(Context context, String url) {
        if (url.contains("dxa_adplatform")) {
            Uri uri = Uri.parse(url);
            String adPlatform = uri.getQueryParameter("dxa_adplatform");
            if (TextUtils.isEmpty(adPlatform) && uri.getFragment() != null) {
                String tempUrl = uri.getFragment();
                adPlatform = Uri.parse(tempUrl).getQueryParameter("dxa_adplatform");
            }
            if (!TextUtils.isEmpty(adPlatform)) {
                EventNameHolder.setAdPlatform(context,adPlatform);
            }
        }
    }

    /**
     * sourceType uses the same numbering as openMessageDetail in this class: 1 for articles, 2 for
     * faq, 3 for questions.
     */
    private static void openComment(int commentId, int sourceType) {
        ARouter.getInstance().build("/article/comment").withInt("id", commentId)
                .withInt("type", sourceType).navigation();
    }

    private static void openWebView(String url) {
        ARouter.getInstance().build("/clovedoctor/app/webview").withString("web_url", url).navigation();
    }

    /**
     * The ai_assistant source sets both the login prompt and the page title to the assistant
     * label. Every other source keeps the generic feedback prompt and an empty title. The screen
     * is login-gated through NEED_LOGIN.
     */
    private static void openFeedback(String feedbackFrom) {
        String loginTips = "用户反馈";
        String actionBarTitle = "";
        if ("ai_assistant".equals(feedbackFrom)) {
            loginTips = actionBarTitle = "导诊助手";
        }

        ARouter.getInstance().build("/feature/fragment/feedback").withString("source_tag", feedbackFrom)
                .withBoolean("NEED_LOGIN", true).withString("login_tips", loginTips)
                .withString("title", actionBarTitle)
                .navigation();
    }

    private static void openLecture(int id) {
        ARouter.getInstance().build("/lecture/detail").withInt("id", id).navigation();
    }

    private static void openArticle(int id) {
        ARouter.getInstance().build("/article/detail").withInt("articleId", id).navigation();
    }

    /**
     * 使用host 进行跳转判断
     */
    private static boolean handleNativeJumpHost(Context context, Uri uri) {
        boolean success = false;
        String host = uri.getHost();

        if (TextUtils.isEmpty(host)) {
            Log.e("NativeJumpManager", "nativejump host is null");
            ToastUtils.showToast("请更新到最新版本");
        } else {
            String last = uri.getLastPathSegment();
            int id = parseIntOrZero(last);
            switch (host) {
                case "drugs":
                    openDrugDetail(id);
                    success = true;
                    break;
                case "question":
                    ARouter.getInstance().build("/askdoctor/question/detail").withString("key_question_id", last).navigation();
                    success = true;
                    break;
                case "faq":
                    ARouter.getInstance().build("/clovedoctor/faq/detail").withInt("faq_id", id).navigation();
                    success = true;
                    break;
                case "article":
                    openArticle(id);
                    success = true;
                    break;
                case "special":
                    ARouter.getInstance().build("/article/special").withInt("id", id).navigation();
                    success = true;
                    break;
                case "author":
                    ARouter.getInstance().build("/article/author").withInt("id", id).navigation();
                    success = true;
                    break;
                case "nativejump":
                    success = handleNativeJumpType(context, uri);
                    break;
                case "index":
                default:
                    ARouter.getInstance().build("/app/startup")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                    success = true;
                    break;
            }
        }
        return success;
    }


    /**
     * 使用type 进行跳转判断
     */
    private static boolean handleNativeJumpType(Context context, Uri uri) {
        // Routes by the type query value, with the id query parsed to an int (0 if missing). A
        // missing type shows an update prompt and returns false. The default case shows the same
        // prompt but returns true, so unknown types never fall back to the WebView.
        boolean success = false;
        String type = uri.getQueryParameter("type");
        if (TextUtils.isEmpty(type)) {
            Log.e("NativeJumpManager", "nativejump type is null");
            ToastUtils.showToast("请更新到最新版本");
        } else {
            String idStr = uri.getQueryParameter("id");
            int id = parseIntOrZero(idStr);
            switch (type) {
                case "doctor":
                    //医生详情
                    ARouter.getInstance().build("/doctor/detail").withInt("doctor_id", id).navigation();
                    success = true;
                    break;
                case "askdoctor":
                    //我来提问
                    ARouter.getInstance().build("/askdoctor/question/ask").withInt("from_type", 1)
                            .withBoolean("NEED_LOGIN", true)
                            .navigation();
                    success = true;
                    break;
                case "selectLiveSection":
                    //线上咨询自选科室
                    ARouter.getInstance().build("/askdoctor/mediadoctor/voice/welcome").navigation();
                    success = true;
                    break;
                case "reporthelp":
                    //报告解读
                    ARouter.getInstance().build("/askdoctor/reporthelp").navigation();
                    success = true;
                    break;
                case "aiassistant":
                    //导诊助手
                    openFeedback("ai_assistant");
                    success = true;
                    break;
                case "specialArea":
                    //专区
                    ARouter.getInstance().build("/app/special/area").withInt("id", id).navigation();
                    success = true;
                    break;
                case "recommendDoctors":
                    //推荐医生
                    int sgi = parseIntOrZero(uri.getQueryParameter("section_group_id"));
                    ARouter.getInstance().build("/askdoctor/recommend/recommends")
                            .withInt("section_group_id", sgi).navigation();
                    success = true;
                    break;
                case "video":
                    //视频详情
                    ARouter.getInstance().build("/article/video").withInt("id", id).navigation();
                    success = true;
                    break;
                case "findhospital":
                    //找医院
                    ARouter.getInstance().build("/askdoctor/hospital/find").navigation();
                    success = true;
                    break;
                case "finddisease":
                    //找疾病
                    ARouter.getInstance().build("/disease/index").navigation();
                    success = true;
                    break;
                case "finddoctor":
                    //找医生
                    ARouter.getInstance().build("/askdoctor/doctor/find").navigation();
                    success = true;
                    break;
                case "buyDrug":
                    //门诊购药
                    ARouter.getInstance().build("/store/drug/question/welcome").navigation();
                    success = true;
                    break;
                case "rpQuestionDetail":
                    //购药问诊详情
                    ARouter.getInstance().build("/store/drug/question/detail").withInt("question_id", id).navigation();
                    success = true;
                    break;
                case "mycoupons":
                    //优惠券列表
                    ARouter.getInstance().build("/askdoctor/coupon/list")
                            .withBoolean("NEED_LOGIN", true)
                            .withString("login_tips", context.getString(R.string.my_coupon_title))
                            .navigation();
                    success = true;
                    break;
                case "coupon":
                    //获取优惠券
                    ARouter.getInstance().build("/askdoctor/coupon/get").withString("card_id", idStr)
                            .withBoolean("NEED_LOGIN", true)
                            .withString("login_tips", context.getString(R.string.get_coupon_login_tips))
                            .navigation();
                    success = true;
                    break;
                case "department":
                    //科室导航
                    ARouter.getInstance().build("/askdoctor/doctor/section/list")
                            .withInt("section_group_id", id).navigation();
                    success = true;
                    break;
                case "course":
                    //讲座详情
                    openLecture(id);
                    success = true;
                    break;
                case "courselist":
                    // 讲座列表
                    ARouter.getInstance().build("/lecture/index").navigation();
                    success = true;
                    break;
                case "disease":
                    //疾病详情
                    int info = parseIntOrZero(uri.getQueryParameter("info"));
                    if (info == 0) {
                        openDisease(id);
                    } else if (info == 1) {
                        ARouter.getInstance().build("/disease/detail/tab").withInt("dis_id", id).navigation();
                    }
                    success = true;
                    break;
                case "specialDetail":
                    //专区详情
                    ARouter.getInstance().build("/app/special/detail").withInt("id", id).navigation();
                    success = true;
                    break;
                case "finddrug":
                    //找药品
                    ARouter.getInstance().build("/clovedoctor/drug/find").navigation();
                    success = true;
                    break;
                case "doctorCardDetail":
                    //帮他问卡片详情
                    int doctorUserId = parseIntOrZero(uri.getQueryParameter("doctorUserId"));
                    // The doctor card opens a host activity, with the inner route passed in path
                    // and NEW_TASK plus CLEAR_TOP flags set. The doctor user id comes from its own
                    // doctorUserId query value rather than from id.
                    ARouter.getInstance().build("/askdoctor/doctor/card/detail/activity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .withString("path", "/askdoctor/doctor/card/detail")
                            .withInt("EXTRA_INT_DOCTOR_USER_ID", doctorUserId)
                            .withBoolean("NEED_LOGIN", true)
                            .navigation();
                    success = true;
                    break;
                default:
                    Log.e("NativeJumpManager", "nativejump type = " + type + " not support");
                    ToastUtils.showToast("请更新到最新版本");
                    success = true;
                    break;
            }
        }
        return success;
    }

    private static void openDisease(int id) {
        ARouter.getInstance().build("/disease/detail").withInt("dis_id", id).navigation();
    }

    /**
     * Converts text to an int without throwing. Null or empty gives 0 and "42" gives 42. "abc", or
     * a value beyond int range such as "99999999999", gives 0 through the caught
     * NumberFormatException, so 0 stands both for a real zero and for unusable text.
     */
    private static int parseIntOrZero(String idStr) {
        int id = 0;
        if (!TextUtils.isEmpty(idStr)) {
            try {
                id = Integer.parseInt(idStr);
            } catch (NumberFormatException ignore) {
                id = 0;
            }
        }
        return id;
    }
}
