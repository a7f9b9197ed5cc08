/*
 * Routes an incoming jump request, carried in a Bundle, to the matching app screen or to a web
 * view. jump reads the "jump_type" int: 1 goes to pushJump, 2 to feedJump and 3 to ordinaryJump.
 * getPushBundle, getFeedBundle and getAspirinBundle build bundles with those types. pushJump picks
 * a screen from "push_type" and an id taken from "push_url" or "push_id". The feed and ordinary
 * paths match substrings of "jump_url" in a fixed order and fall back to CommonWebViewActivity.
 * ordinaryJump sends ask-service URLs on to feedJump, which first stores source info through
 * AppConfig.
 */
package cn.sylatec.android.aspirin.common.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UrlUtil;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleTopicActivity;
import cn.sylatec.android.aspirin.ui.activity.article.AuthorDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.article.RecommendArticleActivity;
import cn.sylatec.android.aspirin.ui.activity.article.SpecialArticleActivity;
import cn.sylatec.android.aspirin.ui.activity.message.MyMessageActivity;
import cn.sylatec.android.aspirin.ui.activity.other.CommonWebViewActivity;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqDetail2Activity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqList2Activity;
import cn.sylatec.android.aspirin.ui.activity.other.ShareInviteActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.coupon.GetCouponActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.aspirin.doctor.ui.activity.DoctorFreeMedicalActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.SectionDoctorListActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.SpecialTopicActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.QuestionDetailActivity;
import cn.sylatec.library.hybrid.DXYHybridSDK;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 外部入口跳转 PUSH JUMP、FEED JUMP、ORDINARY JUMP
 */

public class JumpManager {

    /**
     * Both constants are read from EnvConstants once, when the class loads, so a later change in
     * EnvConstants is not seen here.
     */
    public static final String URL_HOST_ASK = EnvConstants.getAskBaseApiUrl();

    /**
     * ordinaryJump checks for this prefix first, so every URL on the ask service goes to the feed
     * path, whatever else the URL contains.
     */
    public static final String URL_ASK = EnvConstants.getAskBaseApiUrl();

    /**
     * Single public entry point. A missing context or bundle, a missing "jump_type", or a type
     * other than 1, 2 or 3 does nothing; no exception is raised and nothing is opened.
     */
    public static void jump(Context context, Bundle bundle) {

        if (context == null || bundle == null || !bundle.containsKey("jump_type")) {
            return;
        }

        // getInt returns 0 when the value stored under the key is not an int, and 0 matches none
        // of the branches below.
        final int jumpType = bundle.getInt("jump_type");

        if (jumpType == 1) {

            pushJump(context, bundle);

        } else if (jumpType == 2) {

            feedJump(context, bundle);

        } else if (jumpType == 3) {

            ordinaryJump(context, bundle);

        }

    }

    /**
     * Handles bundles that come from a notification. Each case takes the id from "push_url" when
     * that key is present, and only otherwise from "push_id". Every screen started here gets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static void pushJump(Context context, Bundle bundle) {

        if (!bundle.containsKey("push_type")) {
            return;
        }

        final String pushType = bundle.getString("push_type");

        // The context here may not be an Activity. Android needs NEW_TASK to start an activity
        // from such a context, so the flag is passed to every helper this method calls.
        int flgs = Intent.FLAG_ACTIVITY_NEW_TASK;

        // A switch on a String compares with equals. An unknown push_type reaches default and
        // opens nothing.
        switch (pushType) {
            // The message page needs no id, so any other keys in the bundle are ignored.
            case "50":
                jumpToMessagePage(context, flgs);
                break;
            // Article push. A push_url gives the article id through getUrlLastDigit and is opened
            // only if the id is digits only and above zero. For example, a trailing id of "0"
            // becomes 0 and nothing opens.
            case "6":
                if (bundle.containsKey("push_url")) {
                    String pushUrl = bundle.getString("push_url");
                    String articleId = StringUtil.getUrlLastDigit(pushUrl);
                    int articleIdInt = 0;
                    // isDigitsOnly alone returns true for an empty string, so the isEmpty test
                    // keeps Integer.valueOf("") from being called.
                    if (!TextUtils.isEmpty(articleId) && TextUtils.isDigitsOnly(articleId)) {
                        articleIdInt = Integer.valueOf(articleId);
                    }
                    if (articleIdInt > 0) {
                        jumpToArticlePage(context, articleIdInt, flgs);
                    }
                } else if (bundle.containsKey("push_id")) {
                    // The push_id branch runs only when push_url is absent. It is the only article
                    // branch that logs events, to both analytics helpers, before opening the page.
                    String pushId = bundle.getString("push_id");
                    if (!TextUtils.isEmpty(pushId) && StringUtil.isDigit(pushId)) {
                        UmengAnalyticsUtil.EventAnalytics(context,
                                "event_app_article_opened_with_push");
                        DxyAnalyticsUtil.EventAnalytics(context,
                                "app_p_v5_article_details",
                                "app_e_v5_app_opened_with_push");
                        jumpToArticlePage(context, Integer.valueOf(pushId), flgs);
                    }
                }
                break;
            // Question push. Both branches pass the id on as a String. The URL branch checks for
            // null and digits only; the push_id branch checks for empty and StringUtil.isDigit,
            // and also logs an open event.
            case "51":
                if (bundle.containsKey("push_url") && !TextUtils
                        .isEmpty(bundle.getString("push_url"))) {
                    //跳转到问题详情
                    String questionUrl = bundle.getString("push_url");
                    String questionId = StringUtil.getUrlLastDigit(questionUrl);
                    if (questionId != null && TextUtils.isDigitsOnly(questionId)) {
                        jumpToQuestionDetailPage(context, questionId, flgs);
                    }
                } else if (bundle.containsKey("push_id")) {
                    //push_id 类型
                    String questionId = bundle.getString("push_id");
                    if (!TextUtils.isEmpty(questionId) && StringUtil.isDigit(questionId)) {
                        UmengAnalyticsUtil.EventAnalytics(context,
                                "event_app_question_answer_opened_with_push");
                        jumpToQuestionDetailPage(context, questionId, flgs);
                    }
                }
                break;
            // Doctor push. Both branches call jumpToDoctorPage with isSimId false, so the id must
            // fit in an int when Integer.valueOf parses it.
            case "52":
                if (bundle.containsKey("push_url")
                        && !TextUtils.isEmpty(bundle.getString("push_url"))) {
                    //跳转到医生详情
                    String doctorUrl = bundle.getString("push_url");
                    String doctorId = StringUtil.getUrlLastDigit(doctorUrl);
                    if (TextUtils.isDigitsOnly(doctorId)) {
                        jumpToDoctorPage(context, doctorId, false, flgs);
                    }
                } else if (bundle.containsKey("push_id")) {
                    //push_id 类型
                    String doctorId = bundle.getString("push_id");
                    if (!TextUtils.isEmpty(doctorId) && StringUtil.isDigit(doctorId)) {
                        UmengAnalyticsUtil.EventAnalytics(context,
                                "event_app_question_doctor_opened_with_push");
                        jumpToDoctorPage(context, doctorId, false, flgs);
                    }
                }
                break;
            //该推送都采用的是url类型
            case "53":
                //跳转到科室详情
                if (bundle.containsKey("push_url")) {
                    // Section push. The id is taken by one of two methods, depending on which
                    // route pattern the URL holds. A URL matching neither pattern keeps sectionId
                    // 0 and opens nothing.
                    String sectionUrl = bundle.getString("push_url");
                    if (!TextUtils.isEmpty(sectionUrl)) {
                        String sectionName = null;
                        int sectionId = 0;
                        // In this pattern the section id is the URL's trailing number and no name
                        // is taken, so sectionName stays null.
                        if (sectionUrl.contains("ama/index#/list/section/")) {
                            String sectionStr = StringUtil.getUrlLastDigit(sectionUrl);
                            if (!TextUtils.isEmpty(sectionStr) && TextUtils.isDigitsOnly(sectionStr)) {
                                sectionId = Integer.valueOf(sectionStr);
                            }
                        }else if (sectionUrl.contains("ama/index#!/find/doctorlist/")){
                            // getUrlSectionInfo returns an array: element 0 holds the id, which is
                            // parsed here with Integer.valueOf, and element 1 holds the section
                            // name.
                            String[] sectionInfo = StringUtil.getUrlSectionInfo(sectionUrl);
                            sectionName = sectionInfo[1];
                            sectionId = Integer.valueOf(sectionInfo[0]);
                        }
                        // The analytics event is logged only when a positive id was found, just
                        // before the section page opens.
                        if (sectionId > 0) {
                            UmengAnalyticsUtil.EventAnalytics(context,
                                    "event_app_section_opened_with_push");
                            jumpToSectionDetailPage(context, sectionName, sectionId, flgs);
                        }
                    }
                }
                break;
            //该推送都采用的是url类型
            case "54":
                //跳转到用户优惠券领取
                if (bundle.containsKey("push_url")) {
                    // Coupon push. It only goes on when the URL holds "card_id". The card id is
                    // read with StringUtil.getQueryString; no check is made here for an empty
                    // result.
                    String sectionUrl = bundle.getString("push_url");
                    if (!TextUtils.isEmpty(sectionUrl)) {
                        if (sectionUrl.contains("card_id")) {
                            UmengAnalyticsUtil.EventAnalytics(context,
                                    "event_app_coupon_opened_with_push");
                            String cardId = StringUtil
                                    .getQueryString(sectionUrl, "card_id");
                            // When "groupid" is present, the coupon page opens with that numeric
                            // section id. This call passes no flag. A group id that is not all
                            // digits opens nothing.
                            if (sectionUrl.contains("groupid")) {
                                String sectionId = StringUtil
                                        .getQueryString(sectionUrl, "groupid");
                                if (!TextUtils.isEmpty(sectionId) && TextUtils
                                        .isDigitsOnly(sectionId)) {
                                    jumpToGetCouponPage(context, cardId, Integer.valueOf(sectionId));
                                }
                            } else {
                                // With no groupid, target_page is optional and stays null if it is
                                // absent. This overload does pass the NEW_TASK flag.
                                String targetPage = null;
                                if (sectionUrl.contains("target_page")) {
                                    targetPage = StringUtil
                                            .getQueryString(sectionUrl, "target_page");
                                }
                                jumpToGetCouponPage(context, cardId, targetPage, flgs);
                            }
                        }
                    }
                }
                break;
            //跳转到专题问答
            case "55":
                // Topic push. The key is read with Uri.getQueryParameter; the contains("key") test
                // matches any URL holding those three letters.
                if (bundle.containsKey("push_url")) {
                    String specialUrl = bundle.getString("push_url");
                    if (!TextUtils.isEmpty(specialUrl) && specialUrl.contains("key")) {
                        String key = Uri.parse(specialUrl).getQueryParameter("key");
                        jumpToSpecialQuestionPage(context, key, flgs);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles links opened from inside the app. The URL is matched in a fixed order: ask-service
     * URLs go to feedJump. URLs with a digit go through the id-based routes. URLs without a digit
     * go through a few routes that need no id. Anything left opens in CommonWebViewActivity.
     */
    private static void ordinaryJump(Context context, Bundle bundle) {

        if (!bundle.containsKey("jump_url")) {
            return;
        }

        String url = bundle.getString("jump_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //跳转到提问page
        if (url.contains(URL_ASK)) {

            // A fresh feed bundle is built so that feedJump sees jump_type 2, the same URL and the
            // caller's "bundle_umeng" source code, which feedJump uses to choose analytics events.
            Bundle ordi = getFeedBundle();
            ordi.putString("jump_url", url);
            if (bundle.containsKey("bundle_umeng")) {
                ordi.putInt("bundle_umeng",
                        bundle.getInt("bundle_umeng"));
            }
            // Going through feedJump also runs disposeSourceInfo for this URL.
            feedJump(context, ordi);

        } else if (StringUtil.hasDigit(url)) {

            //跳转到药品
            if (url.contains("yao.dxy.com/drug/")) {
                // Drug route. For a last path segment of "123.html", isDigit fails, ".htm" is
                // found, and the text before the first dot gives 123. A segment of "456" parses
                // directly to 456.
                int drugId = 0;
                String drugStr = url
                        .substring(url.lastIndexOf("/") + 1, url.length());
                // A segment with neither digits only nor ".htm" keeps drugId 0 and opens nothing.
                if (!StringUtil.isDigit(drugStr)) {
                    if (drugStr.contains(".htm") || drugStr.contains(".html")) {
                        drugId = Integer
                                .parseInt(drugStr.substring(0, drugStr.indexOf(".")));
                    }

                } else {
                    drugId = Integer.parseInt(drugStr);
                }

                // The analytics event is sent only when a drug page actually opens.
                if (drugId > 0) {
                    DxyAnalyticsUtil.EventAnalytics(context,
                            "app_p_v5_drugs_com_details",
                            "app_e_v5_drugs_come_from_app");
                    jumpToDrugPage(context, drugId);
                }

            }
            //跳转到名医详情
            else if (url.contains("dxy.com/column/author/")) {

                // Author route. The author page opens only for a positive all-digit id, but both
                // analytics events below are sent in every case, even when no page opens.
                String authorStr = StringUtil.getUrlLastDigit(url);

                int authorId = 0;
                if (!TextUtils.isEmpty(authorStr) && TextUtils.isDigitsOnly(authorStr)) {
                    authorId = Integer.parseInt(authorStr);
                }

                if (authorId > 0) {
                    context.startActivity(AuthorDetailActivity
                            .getCallingIntent(context, authorId));
                }
                UmengAnalyticsUtil.EventAnalytics(context,
                        UmengAnalyticsUtil.EVENT_V5_AUTHOR_HOME_COME_FORM_APP);
                DxyAnalyticsUtil.EventAnalytics(context,
                        "app_p_v5_article_author_list",
                        "app_e_v5_author_home_come_from_app");

            }
            //跳转到App内问题详情
            else if (url.contains("dxy.com/question/")) {

                // Question route. The trailing digits go to FaqDetail2Activity as a String, with
                // no emptiness or digit check at this level.
                final String idStr = StringUtil.getUrlLastDigit(url);

                context.startActivity(
                        FaqDetail2Activity.getCallingIntent(context, idStr));

            } else if (url.contains("dxy.com/faq/")) {
                //跳转到android 公共问题列表
                final String idStr = StringUtil.getUrlLastDigit(url);
                // FAQ list route. The list is opened with the trailing id and a null third
                // argument.
                context.startActivity(FaqList2Activity.getCallingIntent(context, idStr, null));

            } else if (url.contains("dxy.com/column/special/")) {

                // This route must come before the generic column route below, because a
                // special-column URL also holds the column prefix and would otherwise be opened as
                // an article.
                final String idStr = StringUtil.getUrlLastDigit(url);

                if (!TextUtils.isEmpty(idStr) && TextUtils.isDigitsOnly(idStr)) {
                    context.startActivity(
                            SpecialArticleActivity.getCallingIntent(context, Integer.valueOf(idStr)));
                } else {
                    // When no numeric id can be taken, the special-column link still opens, as a
                    // web page.
                    CommonWebViewActivity.start(context, url);
                }

            } else if (url.contains("dxy.com/column/")) {

                // Generic column route. Both analytics events are sent before the id is checked,
                // so they are logged even when no article opens.
                UmengAnalyticsUtil.EventAnalytics(context,
                        UmengAnalyticsUtil.EVENT_V5_ARTICLE_COME_FROM_APP);

                DxyAnalyticsUtil.EventAnalytics(context,
                        "app_p_v5_article_details",
                        "app_e_v5_article_come_from_app");
                String articleId = StringUtil.getUrlLastDigit(url);
                if (!TextUtils.isEmpty(articleId) && TextUtils.isDigitsOnly(articleId)) {
                    jumpToArticlePage(context, Integer.valueOf(articleId));
                }
            }//跳转到相关推荐列表
            else if (url.contains("dxy.com/app/i/column/related/recommend/more/")) {
                // Recommendation list for an article. It falls back to the web view when the
                // trailing id is not all digits.
                String articleId = StringUtil.getUrlLastDigit(url);
                if (!TextUtils.isEmpty(articleId) && TextUtils.isDigitsOnly(articleId)) {
                    context.startActivity(RecommendArticleActivity
                            .getCallingIntent(context, Integer.valueOf(articleId)));
                } else {
                    CommonWebViewActivity.start(context, url);
                }
            } else if (url.contains("dxy.com/app/i/article/related/type/")) {

                try {
                    // For a path like ".../type/T/name/N/id/42", the id is the text after the last
                    // slash ("42"). The name lies between "/name/" and "/id/" ("N"), and the type
                    // between "/type/" and "/name/" ("T"). The +6 skips the six characters of
                    // "/type/" or "/name/".
                    final String idStr = url
                            .substring(url.lastIndexOf("/") + 1, url.length());
                    final String nameStr = url
                            .substring(url.indexOf("/name/") + 6, url.indexOf("/id/"));
                    final String type = url
                            .substring(url.indexOf("/type/") + 6, url.indexOf("/name/"));

                    // The name comes URL-encoded, so "a%20b" decodes to "a b" before it is shown
                    // as the topic title.
                    String nameTmp = URLDecoder.decode(nameStr, "UTF-8");

                    context.startActivity(
                            ArticleTopicActivity.getCallingIntent(context, idStr, nameTmp, type));

                } catch (Exception e) {
                    // Any failure here opens nothing and is not reported. Examples are a missing
                    // "/id/" segment, which makes substring throw, or a decode error.
                    return;
                }

            } else if (url.contains("dxy.com/app/i/recommend/hospital/list")) {
                // The hospital-list link opens search, prefilled with its "q" query value. The
                // same check is repeated in the no-digit branch, so the route works whether or not
                // the URL holds a digit.
                String keyword = StringUtil.getQueryString(url, "q");
                context.startActivity(SearchActivity.getCallingIntent(context, keyword));
            } else {
                // A URL with a digit that matches none of the routes above still opens, as a web
                // page.
                CommonWebViewActivity.start(context, url);
            }

        } else {

            // Routes for URLs without any digit: the invite screen, hospital search, or a web
            // view.
            if (url.contains("dxy.com/recommendtofriend")) {
                ShareInviteActivity.start(context);
            } else if (url.contains("dxy.com/app/i/recommend/hospital/list")) {
                String keyword = StringUtil.getQueryString(url, "q");
                context.startActivity(SearchActivity.getCallingIntent(context, keyword));
            } else {
                // A URL holding "/reference.htm" is swapped for the hybrid SDK's local
                // "reference.html" file, so the bundled page is shown instead of the remote one.
                if(url.contains("/reference.htm")){
                    url = DXYHybridSDK.getInstance().getHtmlFile(context, "reference.html");
                }
                CommonWebViewActivity.start(context, url);
            }

        }
    }

    /**
     * Handles links from the feed and from ask-service URLs sent on by ordinaryJump. Route
     * patterns are checked in order, and the first match wins. An optional "bundle_umeng" int only
     * selects analytics events (3 for a symptom section; 1 or 2 for a doctor profile).
     */
    private static void feedJump(Context context, Bundle bundle) {

        if (!bundle.containsKey("jump_url")) {
            return;
        }

        // disposeSourceInfo runs before the emptiness check. A null URL makes contains throw
        // inside it; that exception is caught there, and this method then returns below.
        String url = bundle.getString("jump_url");

        //处理渠道依赖
        disposeSourceInfo(context, url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Column links open the article page without a NEW_TASK flag, unlike the push path.
        if (url.contains("dxy.com/column/")) {
            String articleId = StringUtil.getUrlLastDigit(url);
            if (!TextUtils.isEmpty(articleId) && TextUtils.isDigitsOnly(articleId)) {
                jumpToArticlePage(context, Integer.valueOf(articleId));
            }

        } else if (url.contains("ama/index#!/find/wxquestion") ||
                url.contains("ama/index#/quickask/")) {

            // Quick-ask links need no id; the ask screen opens in mode 1.
            jumpToQuickAskDoctorPage(context);

        } else if (url.contains("ama/index#!/find/doctorlist/") ||
                url.contains("ama/index#/list/section/")) {

            // The two section patterns take their data in different ways. The list/section form
            // has only a trailing id. The doctorlist form gives both id and name from
            // getUrlSectionInfo on the parsed URI path.
            String sectionName = null;
            int sectionId = 0;
            if (url.contains("ama/index#/list/section/")) {
                String sectionStr = StringUtil.getUrlLastDigit(url);
                if (!TextUtils.isEmpty(sectionStr) && TextUtils.isDigitsOnly(sectionStr)) {
                    sectionId = Integer.valueOf(sectionStr);
                }
            } else if (url.contains("ama/index#!/find/doctorlist/")) {

                // Uri.getPath covers only the path, so any query or fragment part of the URL is
                // not passed to getUrlSectionInfo.
                final Uri uriLink = Uri.parse(url);
                final String path = uriLink.getPath();
                String[] sectionInfo = StringUtil.getUrlSectionInfo(path);
                sectionId = Integer.valueOf(sectionInfo[0]);
                sectionName = sectionInfo[1];
                // Source code 3 logs a symptom-click event keyed by the section name, before the
                // section page opens.
                if (bundle.containsKey("bundle_umeng")) {
                    int from = bundle.getInt("bundle_umeng");
                    if (from == 3) {
                        Map<String, String> map = new HashMap<>();
                        map.put("symptom", sectionInfo[1]);
                        UmengAnalyticsUtil.EventAnalytics(context,
                                "event_find_symptom_click",
                                map);
                    }
                }
            }
            // A section id of 0 or less opens nothing.
            if (sectionId > 0) {
                jumpToSectionDetailPage(context, sectionName, sectionId);
            }

        } else if (url.contains("ama/index#!/find/doctorprofile/") ||
                url.contains("ama/index#/find/user/")) {

            // Source code 1 logs an article-doctor click and 2 logs a question-to-profile click.
            // Both are sent before the id is checked, so they fire even when no page opens.
            if (bundle.containsKey("bundle_umeng")) {
                int from = bundle.getInt("bundle_umeng");
                if (from == 1) {
                    UmengAnalyticsUtil.EventAnalytics(context,
                            "event_article_doctor_click");
                } else if (from == 2) {
                    UmengAnalyticsUtil.EventAnalytics(context,
                            "event_question_into_doctorprofile");

                }
            }

            // The doctorprofile form holds a long id, so isSimId true makes jumpToDoctorPage parse
            // it with Long.valueOf instead of Integer.valueOf.
            if (url.contains("ama/index#!/find/doctorprofile/")) {

                String doctorSimId = StringUtil.getUrlLastDigit(url);

                if (!TextUtils.isEmpty(doctorSimId)) {
                    jumpToDoctorPage(context, doctorSimId, true);
                }

            } else if (url.contains("ama/index#/find/user/")) {

                // The query is cut off before the trailing id is taken. For
                // ".../find/user/88?activity_id=5", urltmp ends in "/find/user/88", so
                // getUrlLastDigit sees the path id and not the query value.
                String doctorIdStr;

                //处理链接带参数情况
                if (url.contains("?")) {
                    String urltmp = url.substring(0, url.indexOf("?"));
                    doctorIdStr = StringUtil.getUrlLastDigit(urltmp);
                } else {
                    doctorIdStr = StringUtil.getUrlLastDigit(url);
                }

                if (!TextUtils.isEmpty(doctorIdStr)) {
                    //义诊链接带活动id，跳转到义诊页面
                    if (url.contains("volunteer")) {
                        // A URL holding "volunteer" opens the free-medical page only when both the
                        // activity id and the doctor id are all digits; otherwise nothing opens.
                        String activityId = StringUtil
                                .getQueryString(url, "activity_id");
                        if (!TextUtils.isEmpty(activityId) && TextUtils.isDigitsOnly(activityId)
                                && TextUtils.isDigitsOnly(doctorIdStr)) {
                            jumpToDoctorFreeMedicalPage(context, Integer.valueOf(doctorIdStr),
                                    Integer.valueOf(activityId));
                        }
                    } else {
                        // A user link without "volunteer" opens the normal doctor page with an int
                        // id.
                        jumpToDoctorPage(context, doctorIdStr, false);
                    }
                }

            }

        } else if (url.contains("ama/index#/find/question/")) {

            String questionId;

            // The query is stripped here for the same reason as on user links: the question id is
            // the last number of the path.
            if (url.contains("?")) {
                String urltmp = url.substring(0, url.indexOf("?"));
                questionId = StringUtil.getUrlLastDigit(urltmp);
            } else {
                questionId = StringUtil.getUrlLastDigit(url);
            }

            if (!TextUtils.isEmpty(questionId)) {
                // The ask screen opens in mode 2 with this question id.
                jumpToAskQuestionPage(context, questionId);
            }

        } else if (url.contains("ama/index#!/explore/album/question?key") ||
                url.contains("ama/index#/explore/album/issue?key")) {

            // The album key is read from the URI's query; the page opens only when the key is
            // non-empty.
            String key = Uri.parse(url).getQueryParameter("key");

            if (!TextUtils.isEmpty(key)) {
                jumpToSpecialQuestionPage(context, key);
            }

        } else if (url.contains("ama/index#!/explore/issuedetail/") ||
                url.contains("ama/index#/explore/issue/")) {

            // The issue detail opens only for an all-digit trailing id.
            String questionId = StringUtil.getUrlLastDigit(url);

            if (!TextUtils.isEmpty(questionId) && TextUtils.isDigitsOnly(questionId)) {
                jumpToQuestionDetailPage(context, questionId);
            }

        } //值班医生
        else if (url.contains("/feed/activity/") ||
                url.contains("ama/index#/explore/album/doctor")) {
            // Duty-doctor links stay web pages, but they are opened in web view mode 1 and not in
            // the default mode.
            jumpToDutyDiagnosisPage(context, url);
        } //领取折扣链接
        else if (url.contains("ama/index#!/cardcode/apply?card_id") ||
                url.contains("ama/index#/event/coupon?card_id")) {

            // The card id is read from the query. A groupid must be all digits, or nothing opens.
            // Without a groupid, the page opens with an optional target_page, which stays null
            // when the URL has none.
            if (url.contains("card_id")) {
                String cardId = StringUtil.getQueryString(url, "card_id");
                if (url.contains("groupid")) {
                    String sectionId = StringUtil
                            .getQueryString(url, "groupid");
                    if (!TextUtils.isEmpty(sectionId) && TextUtils.isDigitsOnly(sectionId)) {
                        jumpToGetCouponPage(context, cardId, Integer.valueOf(sectionId));
                    }
                } else {
                    String targetPage = null;
                    if (url.contains("target_page")) {
                        targetPage = StringUtil
                                .getQueryString(url, "target_page");
                    }
                    jumpToGetCouponPage(context, cardId, targetPage);
                }
            }
        } else {
            // Any feed URL that matches no pattern opens as a web page.
            CommonWebViewActivity.start(context, url);
        }

    }

    /**
     * The drug screen gets the numeric id and two null arguments.
     */
    private static void jumpToDrugPage(Context context, int drugId) {
        final Intent intent = DrugMultipleActivity.getCallingIntent(context, drugId, null, null);
        context.startActivity(intent);
    }

    /**
     * This overload sets no flags, so the context must be able to start an activity as it is.
     */
    private static void jumpToArticlePage(Context context, int articleId) {
        final Intent intent = ArticleDetailActivity.getCallingIntent(context, articleId);
        context.startActivity(intent);
    }

    /**
     * Intent.setFlags replaces every flag already on the intent with the given value, so only
     * NEW_TASK from pushJump remains.
     */
    private static void jumpToArticlePage(Context context, int articleId, int flag) {
        final Intent intent = ArticleDetailActivity.getCallingIntent(context, articleId);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    private static void jumpToQuickAskDoctorPage(Context context) {
        AskQuestionActivity.start(context, 1);
    }

    /**
     * Message page for pushes; flags are set the same replacing way as for the article page.
     */
    private static void jumpToMessagePage(Context context, int flag) {
        final Intent intent = MyMessageActivity.getCallingIntent(context);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    /**
     * Question-detail overloads pass straight to QuestionDetailActivity.start; only the second one
     * forwards a flag.
     */
    private static void jumpToQuestionDetailPage(Context context, String questionId) {
        QuestionDetailActivity.start(context, questionId);
    }

    private static void jumpToQuestionDetailPage(Context context, String questionId, int flag) {
        QuestionDetailActivity.start(context, questionId, flag);
    }

    /**
     * isSimId chooses which DoctorDetailActivity overload is called: Long.valueOf for a long id,
     * or Integer.valueOf for an int id. A value that does not fit the chosen type, or is not a
     * number, makes valueOf throw NumberFormatException.
     */
    private static void jumpToDoctorPage(Context context, String doctorId, boolean isSimId) {

        if (isSimId) {
            //sim user
            final Intent intent = DoctorDetailActivity
                    .getCallingIntent(context, Long.valueOf(doctorId));
            context.startActivity(intent);
        } else {
            final Intent intent = DoctorDetailActivity
                    .getCallingIntent(context, Integer.valueOf(doctorId));
            context.startActivity(intent);
        }

    }

    /**
     * Builds the intent directly and does not use a getCallingIntent helper. The extra keys
     * "doctor_id" and "activity_id" must match the keys the receiving activity reads.
     */
    private static void jumpToDoctorFreeMedicalPage(Context context, int doctorId, int activityId) {
        // DoctorFreeMedicalActivity reads both ids from its extras (BaseDoctorProfileActivity.handleIntent).
        Intent intent = new Intent(context, DoctorFreeMedicalActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    /**
     * Same choice between long and int id as the overload above, but each intent also gets the
     * caller's flag, which replaces its existing flags.
     */
    private static void jumpToDoctorPage(Context context, String doctorSimId, boolean isSimId,
            int flag) {
        if (isSimId) {
            final Intent intent = DoctorDetailActivity
                    .getCallingIntent(context, Long.valueOf(doctorSimId));
            intent.setFlags(flag);
            context.startActivity(intent);
        } else {
            final Intent intent = DoctorDetailActivity
                    .getCallingIntent(context, Integer.valueOf(doctorSimId));
            intent.setFlags(flag);
            context.startActivity(intent);
        }
    }

    /**
     * Coupon overloads pass to GetCouponActivity.start. The one taking a section id and this one
     * taking a target page pass no flag; the four-argument one forwards it.
     */
    private static void jumpToGetCouponPage(Context context, String cardId, String targetPage) {
        GetCouponActivity.start(context, cardId, targetPage);
    }

    private static void jumpToGetCouponPage(Context context, String cardId, int sectionId) {
        GetCouponActivity.start(context, cardId, sectionId);
    }

    private static void jumpToGetCouponPage(Context context, String cardId, String targetPage,
            int flag) {
        GetCouponActivity.start(context, cardId, targetPage, flag);
    }

    /**
     * The section title may be null when the route gives only an id.
     */
    private static void jumpToSectionDetailPage(Context context, String itemTitle, int sectionId) {
        //跳转科室详情页
        final Intent intent = SectionDoctorListActivity
                .getCallingIntent(context, itemTitle, sectionId);
        context.startActivity(intent);
    }

    /**
     * Push version of the section page; the given flag replaces the intent's flags.
     */
    private static void jumpToSectionDetailPage(Context context, String itemTitle, int sectionId,
            int flag) {
        //跳转科室详情页
        final Intent intent = SectionDoctorListActivity
                .getCallingIntent(context, itemTitle, sectionId);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    /**
     * Topic pages are keyed by the String "key" query value and not by a number.
     */
    private static void jumpToSpecialQuestionPage(Context context, String key) {
        final Intent intent = SpecialTopicActivity
                .getCallingIntent(context, key);
        context.startActivity(intent);
    }

    private static void jumpToSpecialQuestionPage(Context context, String key, int flag) {
        final Intent intent = SpecialTopicActivity
                .getCallingIntent(context, key);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    /**
     * Mode 1 is passed to the web view for duty-doctor URLs.
     */
    private static void jumpToDutyDiagnosisPage(Context context, String dutyUrl) {
        CommonWebViewActivity.start(context, dutyUrl, 1);
    }

    /**
     * Mode 2 with a question id, unlike quick ask, which uses mode 1 and no id.
     */
    private static void jumpToAskQuestionPage(Context context, String questionId) {
        AskQuestionActivity.start(context,
                2, questionId);
    }

    /**
     * Push bundles start with only the type. The caller adds "push_type" and either "push_url" or
     * "push_id", or pushJump returns without opening anything.
     */
    public static Bundle getPushBundle() {
        final Bundle bundle = new Bundle();
        bundle.putInt("jump_type", 1);
        return bundle;
    }

    /**
     * Feed bundles start with only the type. The caller must add "jump_url"; ordinaryJump does
     * this when it sends ask-service URLs on.
     */
    public static Bundle getFeedBundle() {
        final Bundle bundle = new Bundle();
        bundle.putInt("jump_type", 2);
        return bundle;
    }

    /**
     * The only builder that sets the URL as well, so the result can go straight to jump.
     */
    public static Bundle getAspirinBundle(String url) {
        final Bundle bundle = new Bundle();
        bundle.putInt("jump_type", 3);
        bundle.putString("jump_url", url);
        return bundle;
    }

    /**
     * Saves a JSON object through AppConfig.setFeedSource. It holds the current time in
     * milliseconds and, when the URL holds "dxa_", the query entries that UrlUtil.getUrlQuery
     * returns for that prefix. It is called with each URL feedJump receives, before any checks, so
     * each feed jump overwrites the saved source.
     */
    static void disposeSourceInfo(Context context, String originUrl) {

        try {
            Map<String, String> contentJson = new HashMap<>();

            contentJson.put("source_record_time", String.valueOf(System.currentTimeMillis()));
            // Without the "dxa_" marker, only the record time is saved.
            if (originUrl.contains("dxa_")) {
                Map<String, String> map = UrlUtil.getUrlQuery(originUrl, "dxa_");
                if (contentJson.size() > 0) {
                    contentJson.putAll(map);
                }
            }

            // JSONObject built from a Map stores every value here as a string, including the time.
            JSONObject jsonObject = new JSONObject(contentJson);
            AppConfig.setFeedSource(context, jsonObject.toString());
        } catch (Exception e) {
            return;
        }
    }

}
