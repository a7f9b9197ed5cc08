/*
 * Shows a question's detail inside a hybrid web page and answers the page's native calls. The page
 * calls AppInterface.invoke with a method name, which leads to data fetching, sharing, tip
 * dialogs, payment, native screens, image viewing or deletion. Responses the page fetches through
 * getServerData are also parsed into fields here: questionDetailList, userQuestionDetailList,
 * doctorItemBean and isViewed. Those fields later shape the share text, the payment path and the
 * doctor evaluation prompt. Results from other screens, sticky EventBus events and restarts reload
 * the page. The EventBus subscription lasts only from onStart to onStop.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.FileImageBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionCommonBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.bean.v6.QuestionDialogBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDisplayStatus;
import cn.sylatec.android.aspirin.bean.v6.QuestionOrderSimulateBean;
import cn.sylatec.android.aspirin.bean.v6.TinyBean;
import cn.sylatec.android.aspirin.bean.v6.UserAccountStatDetail;
import cn.sylatec.android.aspirin.bean.v6.UserQuestionDetailList;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.constants.Constants;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.MaterialDialogUtil;
import cn.sylatec.android.aspirin.common.utils.QuestionOrderStatusUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.JsBridgePresenter;
import cn.sylatec.android.aspirin.presenter.v6.PayPresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.presenter.v6.UserPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.PictureViewsActivity;
import cn.sylatec.android.aspirin.ui.event.QuestionPatientEvent;
import cn.sylatec.android.aspirin.ui.event.ReloadDataEvent;
import cn.sylatec.android.aspirin.ui.event.WechatPayEvent;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorEvaluateActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.FindDoctorActivity;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.DeleteView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;
import cn.sylatec.android.aspirin.ui.widget.js.JsCallback;
import cn.sylatec.android.aspirin.ui.widget.js.JsChromeClient;
import cn.sylatec.android.aspirin.ui.widget.js.QuestionDetailWebViewClient;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;
import cn.sylatec.android.aspirin.ui.widget.webview.AspirinWebView;
import cn.sylatec.library.hybrid.DXYHybridSDK;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.IShare;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailActivity extends BaseActivity {

    /**
     * Read from the intent extras in onCreate and onNewIntent. It is sent to the page in pageInit,
     * passed to the presenters, and parsed as an int when an urgent question is cancelled.
     */
    private String questionId = "";//问题id

    /**
     * Stays empty when the intent has no extras at all. It chooses the share URL and text format,
     * whether the share dialog gates its clicks, which analytics page name is used, and the isFree
     * flag sent to the page.
     */
    private String questionFromType = "";  //问题从那儿跳转进来的
    /**
     * Set from whether the user-detail or dialog response parsed without its error flag, or set by
     * a successful share log. While false, the share dialog for free entry types routes its clicks
     * through onItemClickListener.
     */
    private boolean isViewed = false;//是否已经查看过
    /**
     * Once true, showDoctorEvaluateDialog returns false at once. It becomes true when the prompt
     * is shown or when the page asks to share, and it is never reset, so the prompt appears at
     * most once per instance.
     */
    private boolean isPushDoctorAlert = false;//是否弹出过医生评价

    /**
     * Created in onCreate. It handles deletion, urgent-question cancellation, and the patient-info
     * and evaluation dialogs.
     */
    QuestionPresenter questionPresenter;  //问题的presenter

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.wv_question_detail)
    AspirinWebView mWebView;

    /**
     * Filled by the CommonView callbacks below when the page requests the matching server path.
     * Each stays null until its response arrives; onNewIntent clears only userQuestionDetailList.
     */
    QuestionDetailList questionDetailList;
    UserQuestionDetailList userQuestionDetailList;
    DoctorListBean.DataBean.ItemsBean doctorItemBean;

    /**
     * Set only from the key_question_viewable extra in onCreate. When true, a confirmed delete
     * shows a toast and no delete request is sent.
     */
    private boolean viewable = false;

    /**
     * These are page callbacks kept to be answered later. The share callback is answered after a
     * simulated order succeeds. The comment callback is copied from the jumpNative callback on
     * commentDoctor and answered in onActivityResult.
     */
    JsCallback shareJsCallback, jumpNativeJsCallback, commentJsCallback;

    JsChromeClient jsChromeClient;

    /**
     * When an append-question item returns, it goes to the page's pending comment callback and the
     * page reloads. A result from the doctor evaluation screen only reloads. The base class is
     * called on every path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either code matching is enough, and the returned extras must then hold the
        // key_append_question parcelable.
        if (requestCode == 12345 || resultCode == 12345) {
            QuestionDialogBean.DataBean.ItemsBean itemsBean = data.getExtras().getParcelable("key_append_question");
            String jsonStr = new Gson().toJson(itemsBean);
            try {
                // Android's JSONObject parser accepts the unquoted keys and single-quoted string
                // in this text. If parsing fails, neither the callback nor the reload happens.
                JSONObject jsonObject = new JSONObject("{\n" +
                        "        success: true,\n" +
                        "        message: '',\n" +
                        "        data: " + jsonStr +
                        "    }");
                // Without a stored comment callback, the page is still reloaded so it shows the
                // appended question.
                if (commentJsCallback != null) {
                    commentJsCallback.callback(jsonObject);
                }
                mWebView.reload();
            } catch (JSONException e) {
            }
        } else if (resultCode == DoctorEvaluateActivity.RESULT_CODE) {
            mWebView.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //问题详情
    private CommonView<JsonObject> questionCommonView = new CommonView<JsonObject>() {
        // Caches the general question detail used by shareQuestion and jumpToNative. A response
        // that fails to map leaves the previous value in place.
        @Override
        public void showSuccessData(JsonObject data) {

            try {
                Gson gson = new Gson();
                Type type = new TypeToken<QuestionDetailList>() {
                }.getType();
                questionDetailList = gson.fromJson(data, type);
            } catch (Exception e) {
            }

        }

        @Override
        public void showFail(String msg) {
            showToastMessage(msg);
        }

        @Override
        public void showToastMessage(String msg) {
            Toast.makeText(QuestionDetailActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
        }
    };

    //用户的问题详情
    private CommonView<JsonObject> questionUserCommonView = new CommonView<JsonObject>() {
        // Caches the user's own detail for payForAnswer and the evaluation prompt.
        @Override
        public void showSuccessData(JsonObject data) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<UserQuestionDetailList>() {
                }.getType();
                userQuestionDetailList = gson.fromJson(data, type);
                // A response without the error flag marks the question as viewed. Any exception,
                // including a null result, clears the flag instead.
                isViewed = !userQuestionDetailList.isError();
            } catch (Exception e) {
                isViewed = false;
            }
        }

        // Failures show nothing and leave both the cached detail and isViewed unchanged.
        @Override
        public void showFail(String msg) {

        }

        @Override
        public void showToastMessage(String msg) {
            Toast.makeText(QuestionDetailActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
        }
    };

    //用户的问题对话
    private CommonView<JsonObject> questionUserDialogCommonView = new CommonView<JsonObject>() {
        // Only the error flag of the dialog response is used, to set isViewed; the parsed bean is
        // not kept.
        @Override
        public void showSuccessData(JsonObject data) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<QuestionDialogBean>() {
                }.getType();
                QuestionDialogBean questionDialogBean = gson.fromJson(data, type);
                isViewed = !questionDialogBean.isError();
            } catch (Exception e) {
                isViewed = false;
            }
        }

        @Override
        public void showFail(String msg) {

        }

        @Override
        public void showToastMessage(String msg) {
            Toast.makeText(QuestionDetailActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
        }
    };

    //医生信息
    private CommonView<JsonObject> doctorCommonView = new CommonView<JsonObject>() {
        // Keeps the first doctor item, but only when the response has no error flag and a
        // non-empty item list. Its section name goes into the from_type_question share text.
        @Override
        public void showSuccessData(JsonObject data) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<DoctorListBean>() {
                }.getType();
                DoctorListBean doctorListBean = gson.fromJson(data, type);
                if (doctorListBean != null && !doctorListBean.isError()) {
                    List<DoctorListBean.DataBean.ItemsBean> itemsBeanList = doctorListBean.getData().getItems();
                    if (itemsBeanList != null && itemsBeanList.size() > 0) {
                        doctorItemBean = itemsBeanList.get(0);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void showFail(String msg) {

        }

        @Override
        public void showToastMessage(String msg) {
            Toast.makeText(QuestionDetailActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Installed by shareHandle only for free entry types that are not yet viewed. It decides per
     * platform whether a share may proceed at once or must first be unlocked on the server.
     */
    private DialogShareFragment.OnItemClickListener onItemClickListener = new DialogShareFragment.OnItemClickListener() {
        @Override
        public void OnItemClick(final DialogFragment dialog, final IShare share, final Platform platform) {
            // If the question became viewed after the dialog opened, sharing goes straight
            // through, but the dialog is not dismissed here.
            if (isViewed) {
                share.share();
            } else {
                // Copying the URL never needs the unlock step.
                if (platform == Platform.COPYURL) {
                    share.share();
                    dialog.dismissAllowingStateLoss();
                } else {
                    // For doctor-free questions a share log is created first; a true result also
                    // sets isViewed, so later clicks skip this branch.
                    if (questionFromType.equals("from_type_question_doctor_free")) {
                        QuestionPresenter questionPresenter = new QuestionPresenter(mContext);
                        questionPresenter.createShareLog(new ProgressCommonView<Boolean>() {
                            @Override
                            public void showSuccessData(Boolean boo) {
                                isViewed = boo;
                                // A false result leaves the dialog open and nothing is shared.
                                if (boo) {
                                    share.share();
                                    dialog.dismissAllowingStateLoss();
                                }
                            }

                            @Override
                            public void showFail(String msg) {
                                showToastMessage(msg);
                            }

                            @Override
                            public void showToastMessage(String msg) {
                                Toast.makeText(QuestionDetailActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        }, questionId);
                    } else {
                        // Every other free type places a simulated order instead, and shares only
                        // once the order returns non-null data.
                        PayPresenter payPresenter = new PayPresenter(mContext);
                        payPresenter.setSimulatePayCommonView(new CommonView<QuestionOrderSimulateBean>() {
                            @Override
                            public void showSuccessData(QuestionOrderSimulateBean data) {
                                if (data != null) {
                                    // On success the page's stored share callback gets a success
                                    // object and the page reloads. Without a stored callback, the
                                    // share still happens.
                                    if (shareJsCallback != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("success", true);
                                            jsonObject.put("message", "");
                                            shareJsCallback.callback(jsonObject);
                                            mWebView.reload();
                                        } catch (JSONException e) {
                                        }
                                    }
                                    share.share();
                                    dialog.dismissAllowingStateLoss();
                                }
                            }

                            @Override
                            public void showFail(String msg) {
                                showToastMessage(msg);
                            }

                            @Override
                            public void showToastMessage(String msg) {
                                Toast.makeText(QuestionDetailActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Called after the view is set, so the order result reaches the callback
                        // above.
                        payPresenter.createOrderAndPay(questionId, "5", "", true, "OPERATION");
                    }
                }
            }
        }
    };

    /**
     * Every completed share is recorded in both analytics tools. Each listed platform shows the
     * same success toast, and any other platform shows nothing. Cancel is ignored and errors show
     * a fixed failure toast.
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_QUESTION_SHARE);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_FAQ_Question_details", "app_e_v5_question_share");
            switch (platform) {
                case WECHAT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHATMOMENT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QQ:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QZONE:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case SINAWEIBO:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case COPYURL:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCancel(Platform platform) {

        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            showToastMessage("分享失败");
        }
    };

    /**
     * Views are bound before initToolBar and initWebView use them. Extras are read before the page
     * is loaded, so pageInit can return the id and entry type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle("问题详情");
        mToolbarView.setRightIcon(R.mipmap.share_icon);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            questionId = bundle.getString("key_question_id");
            viewable = bundle.getBoolean("key_question_viewable");
            // A missing type extra falls back to from_type_question.
            questionFromType = bundle.getString("key_question_from_type", "from_type_question");
        }

        questionPresenter = new QuestionPresenter(mContext);

        initWebView();
    }

    /**
     * The first back press may only show the evaluation prompt. The activity goes back only when
     * the prompt is not shown.
     */
    @Override
    public void onBackClick(View v) {
        if (!showDoctorEvaluateDialog()) {
            super.onBackClick(v);
        }
    }

    /**
     * The share icon also yields to the evaluation prompt first. It shares with the entry type,
     * whereas a share started by the page always uses from_type_question_free.
     */
    @Override
    public void onRightClick(View v) {
        if (!showDoctorEvaluateDialog()) {
            shareQuestion(questionFromType);
        }
    }

    /**
     * Registered on the web view in initWebView. Each page call arrives as a JsCallback whose
     * method name picks the action. The callback is answered at once, stored for later, or handed
     * to another method.
     */
    private class AppInterface extends WebAppInterface {

        AppInterface(WebView webView) {
            super(webView);
        }

        @Override
        public void invoke(JsCallback callback) {
            // Logs every incoming method name before dispatch.
            Logger.e(callback.getMethod());
            final int INIT = 0;
            final int GETSERVERDATA = 1;
            final int SHARE = 2;
            final int SHOWTIP = 3;
            final int JUMPTONATIVE = 4;
            final int OPENGALLERY = 5;
            final int EVENTSTATISTIC = 6;
            final int PAYFORANSWER = 7;
            final int ADDHEALTHRECORD = 8;
            final int DELETEQUESTION = 9;

            // Method names with no case keep -1, match no action, and are never answered.
            int actionCode = -1;

            switch (callback.getMethod()) {
                case "pageInit":
                    actionCode = INIT;
                    break;
                case "getServerData":
                    actionCode = GETSERVERDATA;
                    break;
                case "share":
                    actionCode = SHARE;
                    break;
                case "showTip":
                    actionCode = SHOWTIP;
                    break;
                case "jumpToNative":
                    actionCode = JUMPTONATIVE;
                    break;
                case "openGallery":
                    actionCode = OPENGALLERY;
                    break;
                case "eventStatistic":
                    actionCode = EVENTSTATISTIC;
                    break;
                case "payForAnswer":
                    actionCode = PAYFORANSWER;
                    break;
                case "addHealthRecord":
                    actionCode = ADDHEALTHRECORD;
                    break;
                case "deleteQuestion":
                    actionCode = DELETEQUESTION;
                    break;
            }

            switch (actionCode) {
                case INIT:

                    // pageInit returns the question id, the debug flag, and whether the entry type
                    // is doctor-free. A failed put is ignored, and the keys already set are still
                    // returned.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", questionId);
                        jsonObject.put("debug", Constants.ISDEBUG);
                        jsonObject.put("isFree", questionFromType.equals("from_type_question_doctor_free"));
                    } catch (JSONException e) {
                    }

                    callback.callback(jsonObject);

                    break;
                case GETSERVERDATA:
                    getServerData(callback);
                    break;
                case SHARE:
                    // The callback is kept for the simulated-order path. Marking the prompt as
                    // pushed keeps it from appearing once the page has asked to share.
                    shareJsCallback = callback;
                    isPushDoctorAlert = true;
                    share();
                    break;
                case SHOWTIP:
                    showTip(callback);
                    break;
                case JUMPTONATIVE:
                    // Stored so that a commentDoctor jump can hand it on to commentJsCallback.
                    jumpNativeJsCallback = callback;
                    jumpToNative(callback.getStrParams());
                    break;
                case OPENGALLERY:
                    openGallery(callback.getStrParams());
                    break;
                case EVENTSTATISTIC:
                    try {
                        // Params must parse as a string map holding eventName. Any failure drops
                        // the event without notice.
                        String strParams = callback.getStrParams();
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        Map<String, String> paramsMap = gson.fromJson(strParams, type);
                        String eventName = paramsMap.get("eventName");
                        UmengAnalyticsUtil.EventAnalytics(mContext, eventName);

                    } catch (Exception e) {
                    }
                    break;
                case PAYFORANSWER:
                    payForAnswer();
                    break;
                case ADDHEALTHRECORD:
                    showPatientInfoDialog();
                    break;
                case DELETEQUESTION:
                    deleteQuestion(callback);
                    break;

            }
        }
    }

    /**
     * The id to delete comes from the page's params, not from questionId. The viewable check runs
     * only after the user confirms. A successful delete posts ReloadDataEvent and finishes this
     * activity.
     */
    private void deleteQuestion(final JsCallback callback) {
        String strParams = callback.getStrParams();
        // Params that Gson cannot map throw here, before any dialog is shown.
        TinyBean bean = new Gson().fromJson(strParams, TinyBean.class);
        final int question_id = bean.id;
        MaterialDialogUtil.showDeleteConfirm(mContext,
                getString(R.string.delete_content_no_recover),
                new MaterialDialogUtil.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (viewable) {
                            showToastMessage(getString(R.string.cannot_del_pub_q));
                        } else {
                            questionPresenter.deleteQuestion(new DeleteView<CommonItemArray<TinyBean>>() {
                                @Override
                                public void showDeleteSuccess(CommonItemArray<TinyBean> rsp) {
                                    EventBus.getDefault().post(new ReloadDataEvent());
                                    QuestionDetailActivity.this.finish();
                                }

                                @Override
                                public void showFail(String msg) {
                                    QuestionDetailActivity.this.showToastMessage(msg);
                                }
                            }, String.valueOf(question_id));
                        }
                    }
                });
    }

    /**
     * The bridge and clients are attached before the bundled question_detail.html from the hybrid
     * SDK is loaded. JavaScript is enabled so the page can run and call AppInterface.
     */
    @JavascriptInterface
    private void initWebView() {
        jsChromeClient = new JsChromeClient();
        mWebView.init(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setJsChromeClient(new JsChromeClient());
        mWebView.setWebViewClient(new QuestionDetailWebViewClient(mContext));
        mWebView.addWebAppInterface(new AppInterface(mWebView));
        mWebView.loadUrl(DXYHybridSDK.getInstance().getHtmlFile(mContext, "question_detail.html"));

    }

    /**
     * Both branches resume page analytics. Only from_type_question_free counts as the whisper
     * page; every other type, including doctor-free, counts as the regular question page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (questionFromType.equals("from_type_question_free")) {
            UmengAnalyticsUtil.PageResumeAnalytics(mContext);
            UmengAnalyticsUtil.onPageStart("Page_whisper_question");
        } else {
            UmengAnalyticsUtil.PageResumeAnalytics(mContext);
            UmengAnalyticsUtil.onPageStart("Page_question");
        }
    }

    /**
     * EventBus delivers matching sticky events on register, so events posted while this activity
     * was stopped are handled here on the next start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Reuses this instance for another question. The id and type are replaced and the cached user
     * detail is cleared, so payment and the evaluation prompt wait for the new response. The page
     * then reloads and fetches again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            questionId = bundle.getString("key_question_id");
            questionFromType = bundle.getString("key_question_from_type", "from_type_question");
            userQuestionDetailList = null;
        }
        mWebView.reload();
    }

    /**
     * Coming back from a stopped state reloads the page, so it requests its data again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mWebView.reload();
    }

    /**
     * 获取服务器数据
     *
     * @param callback
     */
    private void getServerData(final JsCallback callback) {
        // Routes the request by the path of the callback's URL. Four known paths use a view that
        // also caches the parsed response here. For example, /app/i/ask/account fills
        // doctorItemBean. Any other path is requested with the callback alone.
        String url = callback.getUrl();
        JsBridgePresenter jsBridgePresenter = new JsBridgePresenter(mContext);
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path.equals("/app/i/user/ask/question")) {   //用户的问题详情
            jsBridgePresenter.requestServerData(questionUserCommonView, callback);
        } else if (path.equals("/app/i/user/ask/question/dialog")) { //用户的问题对话
            jsBridgePresenter.requestServerData(questionUserDialogCommonView, callback);
        } else if (path.equals("/app/i/ask/question")) { //问题详情
            jsBridgePresenter.requestServerData(questionCommonView, callback);
        } else if (path.equals("/app/i/ask/account")) {  //医生信息
            jsBridgePresenter.requestServerData(doctorCommonView, callback);
        } else {
            jsBridgePresenter.requestServerData(callback);
        }
    }


    /**
     * 分享问答
     */
    private void share() {
        // Fetches the account stat first and then shares as a free question, whether the fetch
        // succeeds or fails. The link callback closes its fragment: on success it shares, on
        // failure it shows a toast.
        UmengAnalyticsUtil.EventAnalytics(mContext, "event_whisper_share_click");
        UserPresenter userPresenter = new UserPresenter(mContext);
        userPresenter.getUserAccountStat(new CommonView<UserAccountStatDetail>() {
            @Override
            public void showSuccessData(UserAccountStatDetail userAccountStatDetail) {
                shareQuestion("from_type_question_free");
            }

            @Override
            public void showFail(String msg) {
                shareQuestion("from_type_question_free");
            }

            @Override
            public void showToastMessage(String msg) {

            }
        }, new SSOLinkWechatLoginFragment.LinkCallback() {
            @Override
            public void linkSuccess(android.support.v4.app.DialogFragment fragment) {
                fragment.dismissAllowingStateLoss();
                shareQuestion("from_type_question_free");
            }

            @Override
            public void linkFail(android.support.v4.app.DialogFragment fragment) {
                fragment.dismissAllowingStateLoss();
                showToastMessage(getString(R.string.msg_link_fail));
            }
        });
    }

    /**
     * 弹出提示框，确认后取消加急问题
     *
     * @param callback
     */
    private void showTip(final JsCallback callback) {
        // Builds a confirmation dialog from the page's text, confirmText and cancelText. The
        // negative button shows confirmText and only closes the dialog. The positive button shows
        // cancelText and cancels the urgent question.
        try {
            String strParams = callback.getStrParams();
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // A null map, for example from empty params, shows no dialog.
            Map<String, String> paramsMap = gson.fromJson(strParams, type);
            if (paramsMap != null) {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.tip)
                        .negativeText(paramsMap.get("confirmText"))
                        .positiveText(paramsMap.get("cancelText"))
                        .content(paramsMap.get("text"))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                if (questionPresenter != null) {
                                    // The page reloads only when the response has items, and the
                                    // reload is posted to the web view's thread. The dialog closes
                                    // on any non-null response and on failure.
                                    questionPresenter.cancelUrgentQuestion(new ProgressCommonView<QuestionCommonBean>() {
                                        @Override
                                        public void showSuccessData(QuestionCommonBean questionCommonBean) {
                                            if (questionCommonBean != null) {
                                                List<QuestionCommonBean.DataBean.ItemsBean> itemsBeanList = questionCommonBean.getData().getItems();
                                                if (itemsBeanList != null && itemsBeanList.size() > 0) {
                                                    mWebView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mWebView.reload();
                                                        }
                                                    });
                                                }
                                                dialog.cancel();
                                            }
                                        }

                                        @Override
                                        public void showFail(String msg) {
                                            dialog.cancel();
                                        }

                                        @Override
                                        public void showToastMessage(String msg) {
                                            Toast.makeText(QuestionDetailActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }, Integer.valueOf(questionId));
                                }
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付问答
     */
    private void payForAnswer() {
        // A cached detail whose first item has an order id continues that order. A missing order
        // id, no cached detail, or missing data creates a new order. A cached detail with an empty
        // item list does nothing.
        PayPresenter payPresenter = new PayPresenter(mContext);
        if (userQuestionDetailList != null && userQuestionDetailList.getData() != null) {
            List<UserQuestionDetailList.DataBean.ItemsBean> itemsBeenList = userQuestionDetailList.getData().getItems();
            if (itemsBeenList != null && itemsBeenList.size() > 0) {
                String tradeOutNum = itemsBeenList.get(0).getOrder_id();
                if (!TextUtils.isEmpty(tradeOutNum)) {
                    payPresenter.continuePay(tradeOutNum, false);
                } else {
                    payPresenter.createOrderAndPay(questionId, "3", "", false, "APP");
                }
            }
        } else {
            payPresenter.createOrderAndPay(questionId, "3", "", false, "APP");
        }
    }

    /**
     * 跳到原生界面
     *
     * @param params
     */
    private void jumpToNative(String params) {
        // Params must be a string map holding type. The doctor id comes from the first item of the
        // cached question detail. If that detail has not arrived yet, the exception is swallowed
        // and no jump happens, even for askOtherDoctors. An unknown type does nothing.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(params, type);
            String jumpType = map.get("type");
            String doctorId = "";
            List<QuestionDetailList.DataBean.ItemsBean> itemsBeanList = questionDetailList.getData().getItems();
            if (itemsBeanList != null && itemsBeanList.size() > 0) {
                doctorId = String.valueOf(itemsBeanList.get(0).getDoctor_user_id());
            }
            switch (jumpType) {
                case "addQuestion":  //追加提问
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_question_ask_append_answered");
                    AppendAskQuestionActivity.start(this, questionId);
                    break;
                case "askADoctor":  //再问本doctor
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_whisper_also_ask_click");
                    // askADoctor is skipped when no doctor id was found.
                    if (!TextUtils.isEmpty(doctorId)) {
                        AskQuestionActivity.start(mContext, 2, doctorId);
                    }
                    break;
                case "askOtherDoctors":  //再问其他医生
                    startActivity(FindDoctorActivity.getCallingIntent(mContext));
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_whisper_also_ask_click");
                    break;
                case "commentDoctor":    //评价医生
                    // The stored jumpToNative callback becomes the comment callback that
                    // onActivityResult answers. Both ids must be non-empty, or the evaluation
                    // screen is not opened.
                    commentJsCallback = jumpNativeJsCallback;
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_question_judge_click");
                    if (!TextUtils.isEmpty(doctorId) &&
                            !TextUtils.isEmpty(questionId)) {
                        DoctorEvaluateActivity.start(mContext, doctorId, questionId);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 分享
     *
     * @param fromType
     */
    private void shareQuestion(String fromType) {
        // Builds the icon, URL and text from the first cached question item. An unknown type keeps
        // -1, so only the icon is set. Any exception leaves the strings empty, and the dialog
        // opens anyway.
        UmengAnalyticsUtil.EventAnalytics(mContext, "event_question_share_click");
        String shareContent = "",
                shareUrl = "",
                shareIcon = "";
        if (questionDetailList != null) {
            List<QuestionDetailList.DataBean.ItemsBean> itemsBeanList = questionDetailList.getData().getItems();
            if (itemsBeanList != null && itemsBeanList.size() > 0) {
                try {
                    QuestionDetailList.DataBean.ItemsBean itemsBean = itemsBeanList.get(0);
                    shareIcon = itemsBean.getDoctor().getAvatar();
                    // Maps the entry type to the format branch. Both free types share branch 0/1,
                    // which links to the question id; from_type_question is branch 2, which links
                    // to the doctor's simuid.
                    int fromTypeInt = -1;
                    switch (fromType) {
                        case "from_type_question":
                            fromTypeInt = 2;
                            break;
                        case "from_type_question_doctor_free":
                            fromTypeInt = 1;
                            break;
                        case "from_type_question_free":
                            fromTypeInt = 0;
                            break;
                    }

                    switch (fromTypeInt) {
                        case 0:
                        case 1:
                            shareUrl = String.format(getString(R.string.format_share_question_free_url), String.valueOf(itemsBean.getId()));
                            String temContent = itemsBean.getContent();
                            // Content over 30 characters is cut to its first 30; for example, a
                            // 45-character question becomes 30. Shorter content is used whole.
                            if (temContent.length() > 30) {
                                temContent = temContent.substring(0, 30);
                            }
                            shareContent = String.format(getString(R.string.format_share_question_free_content), itemsBean.getDoctor().getNickname(), temContent);
                            break;
                        case 2:
                            shareUrl = String.format(getString(R.string.format_share_question_url), String.valueOf(itemsBean.getDoctor().getSimuid()));
                            // Without doctorItemBean the text stays empty. If formatting with the
                            // section name throws, a fallback format with only the nickname is
                            // used.
                            if (doctorItemBean != null) {
                                try {
                                    shareContent = String.format(getString(R.string.format_share_question_content),
                                            doctorItemBean.getDoctor().getSection_name(),
                                            itemsBean.getDoctor().getNickname());
                                } catch (Exception e) {
                                    shareContent = String.format(getString(R.string.format_share_question_content_error), itemsBean.getDoctor().getNickname());
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }
        }
        shareHandle(shareIcon, shareUrl, shareContent);
    }

    /**
     * The title is always the ask-doctor title, and the Weibo text joins the title, the URL and a
     * fixed handle with spaces.
     */
    private void shareHandle(String shareIcon, String shareUrl, String shareContent) {
        String shareTitle = getString(R.string.tip_share_title_ask_doctor);//默认为问问医生的title
        ShareParamsBean mParams = new ShareParamsBean(3);
        mParams.setTitle(shareTitle);
        mParams.setUrl(shareUrl);
        mParams.setImageUrl(shareIcon);
        mParams.setText(shareContent);
        mParams.setWeiBoText(shareTitle + " " + shareUrl + " " + "@ExampleApp");
        DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
        dialog.setSinaWBShareType(1);
        dialog.setDXYListener(shareListener);
        // The click gate is attached only when the entry type is free and isViewed is false at the
        // moment the dialog is built.
        if ((questionFromType.equals("from_type_question_doctor_free") || questionFromType.equals("from_type_question_free")) && !isViewed) {
            dialog.setOnItemClickListener(onItemClickListener);
        }
        dialog.show(getFragmentManager(), QuestionDetailActivity.class.getSimpleName());
    }

    /**
     * Passes the URL list and start index to the picture viewer. Any parse failure, such as a
     * missing URL list, opens nothing.
     */
    private void openGallery(String strParams) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<FileImageBean>() {
            }.getType();
            FileImageBean fileImageBean = gson.fromJson(strParams, type);
            List<String> stringList = fileImageBean.getImgUrls();
            String[] urls = new String[stringList.size()];
            for (int i = 0; i < stringList.size(); i++) {
                // Square brackets are stripped from each URL; for example, "[a.jpg]" becomes
                // "a.jpg".
                String url = stringList.get(i).replace("[", "").replace("]", "");
                urls[i] = url;
            }
            int position = fileImageBean.getImgIndex();
            Intent intent = new Intent(mContext, PictureViewsActivity.class);
            intent.putExtra("imgs", urls);
            intent.putExtra("position", position);
            mContext.startActivity(intent);

        } catch (Exception e) {
        }
    }

    //点击新建就诊人的时候弹出对话框
    private void showPatientInfoDialog() {
        // These dialogs use the support fragment manager, unlike the share dialog, which uses the
        // framework one.
        questionPresenter.showPatientInfoDialog(getSupportFragmentManager(), questionId, null);
    }

    //弹出就诊人信息完成的对话框
    private void showPatientInfoEndDialog(String content) {
        if (questionPresenter != null) {
            questionPresenter.showPatientInfoEndDialog(getSupportFragmentManager(), content);
        }
    }

    /**
     * Returns true only when it shows the prompt. That needs the config alert on, no earlier push,
     * and a first cached user item with star 0 whose status maps to answered. Callers skip their
     * own action on true.
     */
    private boolean showDoctorEvaluateDialog() {
        if (isPushDoctorAlert || !AppConfig.isShowDoctorEvaluateAlert(mContext)) {
            return false;
        }
        if (userQuestionDetailList != null && userQuestionDetailList.getData() != null) {
            List<UserQuestionDetailList.DataBean.ItemsBean> itemsBeanList = userQuestionDetailList.getData().getItems();
            if (itemsBeanList != null && itemsBeanList.size() > 0) {
                UserQuestionDetailList.DataBean.ItemsBean itemsBean = itemsBeanList.get(0);
                int star = itemsBean.getStar();
                if (star == 0) {
                    QuestionDisplayStatus questionDisplayStatus = QuestionOrderStatusUtil.getQuestionStatus(itemsBean.getStatus(), itemsBean.getOrder_status());
                    if (questionDisplayStatus == QuestionDisplayStatus.answered) {
                        questionPresenter.showEvaluateDialog(String.valueOf(itemsBean.getDoctor_user_id()), questionId);
                        isPushDoctorAlert = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles patient events. When both flags are set, the end dialog wins. The page's add-record
     * tip is hidden through a javascript URL.
     */
    @Subscribe(sticky = true)
    public void onEvent(final QuestionPatientEvent event) {
        if (event.showPatientEnd) {
            showPatientInfoEndDialog(event.content);
            mWebView.loadUrl("javascript:hideAddHealthRecordTip()");
        } else if (event.showPatientInfo) {
            showPatientInfoDialog();
        }
        // Removing the sticky event stops it from being delivered again on the next register.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Maps the pay result code to the cancel, failure or success toast. Only success reloads the
     * page. Other codes show nothing, but the event is still removed.
     */
    @Subscribe(sticky = true)
    public void onEvent(WechatPayEvent event) {
        if (event == null || event.resp == null) {
            return;
        }

        switch (event.resp.errCode) {
            case -2:
                Toast.makeText(mContext, R.string.msg_pay_cancel, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(mContext, R.string.msg_pay_fail, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(mContext, R.string.msg_pay_success, Toast.LENGTH_SHORT).show();
                mWebView.reload();
                break;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Mirrors onResume with the same page names, ending the page before pausing. It also stores
     * the page tag in the application's static STATISTICS_RPG.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (questionFromType.equals("from_type_question_free")) {
            AspirinApplication.STATISTICS_RPG = "app_p_whisper_free";
            UmengAnalyticsUtil.onPageEnd("Page_whisper_question");
            UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        } else {
            AspirinApplication.STATISTICS_RPG = "app_p_question";
            UmengAnalyticsUtil.onPageEnd("Page_question");
            UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        }
    }

    /**
     * Unregistering here pairs with the register in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each start overload sets only the extras it takes. Missing ones fall back to onCreate's
     * defaults: viewable false and from_type_question.
     */
    public static void start(Context context, String questionId) {
        Intent starter = new Intent(context, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_question_id", questionId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * The only overload that sets viewable, which blocks deletion.
     */
    public static void start(Context context, String questionId, boolean viewable) {
        Intent starter = new Intent(context, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_question_id", questionId);
        bundle.putBoolean("key_question_viewable", viewable);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Adds the caller's intent flags on top of the id extra.
     */
    public static void start(Context context, String questionId, int flags) {
        Intent starter = new Intent(context, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_question_id", questionId);
        starter.putExtras(bundle);
        starter.addFlags(flags);
        context.startActivity(starter);
    }

    /**
     * The only overload that sets the entry type.
     */
    public static void start(Context context, String questionId, String fromType) {
        Intent starter = new Intent(context, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_question_id", questionId);
        bundle.putString("key_question_from_type", fromType);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }
}
