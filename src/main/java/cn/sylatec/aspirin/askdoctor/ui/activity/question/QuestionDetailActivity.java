/*
 * Shows one question's detail page as a local HTML page in a WebView, with native follow-up input,
 * drafts, evaluation and sharing around it. The page calls native code through a JsBridge, and
 * JsInvoker sends each handler name to a dialog, a navigation, a data request or a reply on the
 * same message. When the page's getServerData request returns the question, the activity stores
 * it, works out the remaining follow-ups as 3 minus ask_count, and shows or hides the native
 * input, panel and picker. A sent follow-up is pushed back into the page through its addQuestion
 * JavaScript function. Drafts of the input text and picked image ids are read on first focus and
 * saved on back, but only while the draft switch is on and both doctorUserId and questionId are
 * set.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.presenter.LocalDraftPresenter;
import cn.sylatec.aspirin.askdoctor.presenter2.DoctorQuestionPresenter;
import cn.sylatec.aspirin.askdoctor.ui.draft.DataView;
import cn.sylatec.aspirin.askdoctor.ui.draft.LocalDraftView;
import cn.sylatec.aspirin.askdoctor.ui.filter.CancelQuestionDialog;
import cn.sylatec.aspirin.bean.asknetbean.FileImageBean;
import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;
import cn.sylatec.aspirin.bean.asknetbean.UserQuestionDetailList;
import cn.sylatec.aspirin.bean.common.AppendDialogBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.EvaluateInfoBean;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.questionnetbean.BizQuestionDetailBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDialogBean;
import cn.sylatec.aspirin.model.EmptyHolderI;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesLayout;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesViewFactory;
import cn.sylatec.aspirin.feature.common.glide.DialogUtils;
import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.activity.PictureViewsActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.JsResponseCallback;
import cn.sylatec.aspirin.feature.ui.base2.RequestCallback;
import cn.sylatec.aspirin.feature.ui.dialog.ImageSelectFragment;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.AspirinWebView;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridgeMessage;
import cn.sylatec.aspirin.feature.ui.widget.js.JsChromeClient;
import cn.sylatec.aspirin.feature.ui.widget.js.JsWebViewClient;
import cn.sylatec.aspirin.mvp.presenter.JsBridgePresenter;
import cn.sylatec.aspirin.rxutil.DebouncedClickListener;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.hybrid.ResourceUpdater;
import cn.sylatec.library.log.util.LogJsonMapper;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.error.ShareError;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the question detail screen. It is also the LocalDraftView that LocalDraftPresenter
 * reports loaded drafts to, through showDraft.
 */
@SuppressWarnings("unused")
public class QuestionDetailActivity extends BaseSupportActivity implements LocalDraftView {

    /**
     * Request code for the red-paper screen. onActivityResult matches on it, and every share
     * outcome reopens that screen with the same code.
     */
    private static final int REQUEST_CODE_SHARE_RED_PAPER = 8001;

    private Toolbar toolbar;
    private AspirinWebView webView;//问题详情webview
    private ImageView imageButton;//图片按钮
    private RelativeLayout imageLayout;
    private TextView appendOkView;
    private EditText appendEditText;
    private KPSwitchPanelLinearLayout panelRoot;
    private TextView appendCountView;
    private TextView imageCountView;
    private LinearLayout appendContainer;
    private RelativeLayout appendToolLayout;

    private ImageSelectFragment imagePickerFragment;
    /**
     * Read from the "key_question_id" extra. It is sent to the page as a string and parsed to int
     * for favorites, cancelling, tips and prescriptions; loadFavorites finishes the activity if
     * the parse fails.
     */
    private String questionId = "";
    /**
     * Empty until the question loads or a jumpToNative message arrives. Every draft load, save and
     * clear does nothing while it is empty.
     */
    private String doctorUserId = "";
    /**
     * Null until the /app/i/ask/biz/question response is parsed, and set back to null by
     * onNewIntent. Sharing, draft saving and both divert jumps check it first.
     */
    private UserQuestionDetailList question;
    /**
     * Set to 3 minus ask_count when the question loads, and lowered by one after each follow-up
     * that is sent.
     */
    private int remainingAsks = 0;
    /**
     * Set from question.viewable == 1 when the question loads, and again from each openQuestion
     * message. shareQuestion checks it before anything else.
     */
    private boolean viewable = false;
    /**
     * Set the first time the input gains focus, and never cleared in this class. The draft is
     * requested at that moment, and saveDraft does nothing before it, so the stored draft is not
     * overwritten before it has been read.
     */
    private boolean appendFocused = false;
    /**
     * Latch for one drag gesture. It is set on the first move below the input, so the hide runs
     * once, and cleared on ACTION_UP.
     */
    private boolean panelOpenedByTouch = false;
    private boolean fromPush;

    /**
     * Created by loadFavorites once the question loads, so it is null before that; openQuestion
     * checks for null.
     */
    FavoritesLayout favoritesView = null;
    /**
     * 当前会话的医生
     */
    private DoctorListBean doctor;
    /**
     * Every jumpToNative message is kept here. The commentDoctor case copies it into
     * commentCallback, so the evaluation result answers the message that opened the dialog.
     */
    private JsBridgeMessage pendingJsCallback;//jumpToNative 的回调

    //附加追问
    private DoctorQuestionPresenter questionPresenter;
    /**
     * Built with this activity as its view; drafts it loads come back through showDraft.
     */
    private LocalDraftPresenter draftPresenter;

    /**
     * Result of sending a follow-up. remainingAsks is lowered before resetAppendInput so the input
     * is rebuilt with the new count. Example: ask_count 1 gives 2, one send gives 1 with the hint
     * showing 1, and the next send gives 0, which hides the input. The new dialog is added to the
     * page, the text and images are reset, and the stored draft is cleared.
     */
    private RequestCallback<CommonItemArray<AppendDialogBean>> appendDialogCallback
            = new RequestCallback<CommonItemArray<AppendDialogBean>>() {
        @Override public void onDataLoaded(CommonItemArray<AppendDialogBean> itemArray) {
            remainingAsks--;
            QuestionDialogBean dialog = itemArray.getFirstItem().dialog;
            addQuestionToWeb(dialog);
            resetAppendInput();
            clearDraft();
        }

        @Override public void showToastMessage(String message) {
            super.showToastMessage(message);
        }

        @Override public void onError(String message) {
            super.onError(message);
        }
    };

    private boolean fromOther = false;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (AspirinWebView) findViewById(R.id.wv_question_detail);
        imageButton = (ImageView) findViewById(R.id.iv_ask_question_image);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_ask_question_image);
        appendOkView = (TextView) findViewById(R.id.tv_ask_question_append_ok);
        appendEditText = (EditText) findViewById(R.id.et_ask_question_append);
        panelRoot = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        appendCountView = (TextView) findViewById(R.id.tv_ask_question_append_count);
        imageCountView = (TextView) findViewById(R.id.tv_ask_question_image_count);
        appendContainer = (LinearLayout) findViewById(R.id.ll_ask_question_append_container);
        appendToolLayout = (RelativeLayout) findViewById(R.id.rl_ask_question_append_toollayout);
    }

    /**
     * Both presenters are created before the web page loads, because bridge handlers and the
     * follow-up input use them.
     */
    private void initPresenters() {
        questionPresenter = new DoctorQuestionPresenter(context);
        draftPresenter = new LocalDraftPresenter(context, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ask_activity_question_detail);
        bindViews();
        setupToolbar(toolbar);
        titleBar.setLeftTitle("问题详情");
        titleBar.setRightIcon(R.drawable.ic_share_black);

        // Without extras, questionId stays "", the flags stay false and no entry event is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            questionId = bundle.getString("key_question_id");
            fromPush = bundle.getBoolean("from_push", false);
            fromOther = bundle.getBoolean("from_other", false);
            reportEntryEvent(fromPush);
        }

        initPresenters();
        initWebView();
        PatientInfoEvents.onEvent(this, "event_question_detail");
        // The picker's selection listener calls applyExitAnimation, which only refreshes the image
        // count badge next to the image button.
        imagePickerFragment = ImageSelectFragment.newInstance(-1, true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.select_image_layout, imagePickerFragment)
                .commit();
        imagePickerFragment.setSelectionListener(this::applyExitAnimation);
    }

    @JavascriptInterface
    private void initWebView() {
        webView.initSettings(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 默认使用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        // Every page-to-native call goes through JsInvoker.invoke.
        webView.addJsBridge(new JsInvoker(webView));
        webView.setJsChromeClient(new JsChromeClient(context));
        webView.setWebViewClient(new JsWebViewClient(context));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        String htmlPath = ResourceUpdater.getInstance().resolveResourceUrl(context, "question_detail.html");
        webView.loadUrl(htmlPath);
    }

    /**
     * True only when the signed-in user is the patient, finish_status is 0, ask_count is below 3,
     * status is 0 or 1, and order_status is none of 0, 1, 10 or 100. Example: ask_count 2, status
     * 1, order_status 2 gives true; the same question with ask_count 3 gives false.
     */
    private boolean canAskAgain(UserQuestionDetailList question) {
        if (question == null) return false;
        // patient_user_id is turned into a String so it can be compared exactly with the user id
        // stored in preferences.
        String currentUserId = String.valueOf(question.patient_user_id);
        String patientUserId = AppPreferences.getUserId(context);
        boolean withMatching = currentUserId.equals(patientUserId)
                && question.finish_status == 0
                && question.ask_count < 3//没有用完3次
                && (question.status == 0 || question.status == 1)
                && question.order_status != 0
                && question.order_status != 1
                && question.order_status != 10
                && question.order_status != 100;
        return withMatching;
    }

    /**
     * The input shows only when there are follow-ups left and canAskAgain allows them; anything
     * else hides both the container and the panel.
     */
    private void showAppendOrHide(int remainingAsks, boolean canAskAgain) {
        if (remainingAsks > 0 && canAskAgain) {
            showAppendInput(remainingAsks);
        } else {
            hideAppendInput();
        }
    }

    /**
     * Sets up the follow-up input, its listeners and the panel switching. For questions of type 2
     * it returns at once and leaves the container as it was. The count appears in the hint and in
     * the analytics label.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showAppendInput(int count) {
        if (question.type == 2) {
            return;
        }
        appendToolLayout.setOnClickListener(v -> KeyboardUtil.showKeyboard(appendEditText));
        appendContainer.setVisibility(View.VISIBLE);
        // The counter starts at 0 of 500 before any typing.
        appendCountView.setText(String.format(
                getString(R.string.tip_format_text_count),
                0,
                500));
        appendEditText.setHint(String.format(
                "你还有 %s 次追问机会，点此输入",
                count));
        // Updates the counter after each edit. Past 500 characters it shows the excess in red, so
        // 512 characters shows 12; otherwise it shows length/500 in grey.
        appendEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable == null) {
                            return;
                        }
                        if (editable.toString().length() > 500) {//显示超出多少文字
                            appendCountView.setText(getString(R.string.tip_format_over_text_count,
                                    editable.toString().length() - 500));
                            appendCountView.setTextColor(ContextCompat.getColor(context, R.color.red_1));
                        } else {//显示输入多少文字
                            appendCountView.setText(getString(R.string.tip_format_text_count,
                                    editable.toString().length(),
                                    500));
                            appendCountView.setTextColor(ContextCompat.getColor(context, R.color.grey_6));
                        }
                    }
                });
        // The first focus triggers readConfig just once. Each focus resets the image icon; losing
        // focus while the panel is open shows the panel-open icon.
        appendEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !appendFocused) {
                readConfig();
                appendFocused = true;
            }
            if (hasFocus) {
                imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pic_n));
                // count is the remaining follow-ups, so count 2 (ask_count 1) is labelled as the
                // first follow-up and any other value as the second.
                PatientInfoEvents.onEvent(context, "event_question_contiask_click", count == 2 ? "第一次追问" : "第二次追问");
            } else if (panelRoot.isVisible()) {
                imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pic_s));
            }
        });
        // Keyboard show and hide callback. Every branch sets the input to at most 4 lines.
        KeyboardUtil.attach(this, panelRoot, hasFocus -> {
            if (!hasFocus) {
                if (panelRoot.getVisibility() == View.GONE) {
                    appendEditText.setMaxLines(4);
                } else {
                    appendEditText.setMaxLines(4);
                }
            } else {
                appendEditText.setMaxLines(4);
            }
        });
        // Lets imageLayout switch between the soft keyboard and the image panel. When the panel
        // opens the input loses focus; when it closes the input takes focus back, and the icon
        // follows either way.
        KPSwitchConflictUtil.attach(
                panelRoot,
                imageLayout,
                appendEditText,
                isPanelShow -> {
                    if (isPanelShow) {
                        appendEditText.clearFocus();
                        imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pic_s));
                    } else {
                        appendEditText.requestFocus();
                        imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pic_n));
                    }
                });

        //拖动到输入区下方时收起面板
        webView.setOnTouchListener((webViewv, e) -> {
            // Compares the touch y with the input container's top in the window. A drag that moves
            // below it hides the panel and keyboard once per gesture. Returning false lets the
            // WebView still scroll.
            int y = (int) e.getY();
            int[] location = new int[2];
            appendContainer.getLocationInWindow(location);
            int appendY = location[1];
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                if (y > appendY && !panelOpenedByTouch) {
                    panelOpenedByTouch = true;
                    // Posted so that the hide runs after the current touch event has been
                    // dispatched.
                    new Handler().post(() -> {
                        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                        imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pic_n));
                        appendEditText.setMaxLines(4);
                    });
                }
            }
            //重置一下
            if (e.getAction() == MotionEvent.ACTION_UP) {
                panelOpenedByTouch = false;
            }
            return false;
        });
        // Checks before sending: under 10 characters and over 500 characters are rejected with a
        // toast, so 9 is refused and 10 accepted, and every picked image must have finished
        // uploading. The draft is saved first, so the text is kept if the request fails;
        // clearDraft runs only on success. Uploaded file ids are joined with commas, for example
        // "a,b".
        appendOkView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String question = appendEditText.getText().toString();
                if (question.length() < 10) {
                    ToastUtils.showStringRes(R.string.msg_less_text_length);
                } else if (question.length() > 500) {
                    ToastUtils.showToast(getString(R.string.tip_format_over_text_count,
                            question.length() - 500));
                } else if (imagePickerFragment.isAllUploaded()) {
                    saveDraft(false);
                    String fileIds = TextUtils.join(",", imagePickerFragment.getFileIds());
                    questionPresenter.appendQuestionDialog(appendDialogCallback,
                            questionId, question, fileIds);
                } else {
                    ToastUtils.showStringRes(R.string.msg_uploading_wait);
                }
            }
        });
    }

    /**
     * 追问输入框内容重置，重置当前可用次数
     */
    private void resetAppendInput() {
        appendEditText.setText("");
        // The sent images go with the text, so the next follow-up and its draft start without
        // them. Picked images come first in the picker's list.
        while (imagePickerFragment.getSelectedCount() > 0) {
            imagePickerFragment.deleteItem(0);
        }
        // Refreshes the badge after the images are removed, which hides it.
        applyExitAnimation();
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        // With no follow-ups left the input is hidden; otherwise it is shown again with the new
        // count in the hint.
        if (remainingAsks <= 0) {
            showAppendOrHide(0, false);
        } else {
            showAppendOrHide(remainingAsks, true);
        }
    }

    /**
     * Hides both the input row and the image panel, so the panel cannot stay open on its own.
     */
    private void hideAppendInput() {
        appendContainer.setVisibility(View.GONE);
        panelRoot.setVisibility(View.GONE);
    }

    /**
     * Shows the number of picked images on the badge, or hides the badge when there are none.
     */
    private void applyExitAnimation() {
        int selectedCount = imagePickerFragment.getSelectedCount();
        if (selectedCount > 0) {
            imageCountView.setVisibility(View.VISIBLE);
            imageCountView.setText(String.valueOf(selectedCount));
        } else {
            imageCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the serialized dialog as {success, message, data}. The string is built with unquoted
     * keys and a single-quoted string, which org.json's lenient parser accepts. The parsed
     * object's toString gives strict JSON for the addQuestion call. If parsing fails, the page is
     * not updated.
     */
    private void addQuestionToWeb(QuestionDialogBean question) {
        String questionBean = LogJsonMapper.toJson(question);
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("success: true,")
                .append("message: '',")
                .append("data: ")
                .append(questionBean)
                .append("}");
        String jsonResult = sb.toString();
        try {
            JSONObject object = new JSONObject(jsonResult);
            String jsData = "javascript:addQuestion(" + object + ")";
            webView.loadUrl(jsData);
        } catch (JSONException e) {
        }
    }

    /**
     * Asks the presenter for a draft only when the draft switch is on and both ids are set; the
     * result arrives in showDraft.
     */
    private void readConfig() {
        boolean isDraftOn = AppPreferences.isDraftSwitcherOn(context);
        if (isDraftOn && !TextUtils.isEmpty(doctorUserId) && !TextUtils.isEmpty(questionId)) {
            draftPresenter.loadLocalDraft();
        }
    }

    @Override
    public void showDraftSaveState(LocalDraftBean draft, boolean success) { }

    @Override
    public void showDraft(LocalDraftBean draft) {
        // A null draft means nothing is stored, so no recovery dialog appears.
        if (draft != null) {
            recoverDraft(draft);
        }
    }

    /**
     * Saves nothing until a question is loaded, follow-ups are still allowed, the input has been
     * focused and the draft switch is on. Once follow-ups are used up, drafts stop being written.
     */
    private void saveDraft(boolean toast) {
        if (question == null
                || !canAskAgain(question)
                || !appendFocused
                || !AppPreferences.isDraftSwitcherOn(context)
                || appendEditText == null) {
            return;
        }
        String editText = appendEditText.getText().toString();
        saveDraftContent(editText, toast);
    }

    /**
     * Empty text with no picked images clears the stored draft instead of saving an empty one. The
     * toast is shown only when asked for, as on back navigation.
     */
    private void saveDraftContent(String content, boolean toast) {
        if (TextUtils.isEmpty(doctorUserId) || TextUtils.isEmpty(questionId)) return;
        List<String> images = imagePickerFragment.getFileIds();
        if (TextUtils.isEmpty(content) && images.isEmpty()) {
            draftPresenter.clearDraft();
            return;
        }
        draftPresenter.saveLocalDraft(content, images, false, 0);
        if (toast) {
            showToastMessage(getString(R.string.str_draft_saved));
        }
    }

    private void clearDraft() {
        if (TextUtils.isEmpty(doctorUserId) || TextUtils.isEmpty(questionId)) return;
        draftPresenter.clearDraft();
    }

    /**
     * A draft with no text and no images is ignored. Otherwise the user chooses: recovering
     * restores it and resets the discard count to 0. Discarding clears the stored draft and adds
     * one to the count, and every fifth discard (5, 10, ...) offers to turn drafts off.
     */
    private void recoverDraft(LocalDraftBean localDraftBean) {
        if (TextUtils.isEmpty(localDraftBean.content)
                && (localDraftBean.imgList == null || localDraftBean.imgList.isEmpty())) {
            return;
        }
        DialogUtils.showDualButtonDialog(context, getString(R.string.recover_previous_content),
                getString(R.string.recover), getString(R.string.cancel),
                new DialogUtils.DualButtonCallback() {
                    @Override public void onPositive() {
                        restoreDraft(localDraftBean);
                        AppPreferences.saveDraftCount(context, 0);
                    }

                    @Override public void onNegative() {
                        //放弃草稿
                        if (!TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(doctorUserId)) {
                            // All three branches clear the stored draft. Only the last one,
                            // reached when doctorUserId is empty, also empties the input.
                            draftPresenter.clearDraft();
                        } else if (!TextUtils.isEmpty(doctorUserId)) {
                            draftPresenter.clearDraft();
                        } else {
                            if (appendEditText != null) appendEditText.getText().clear();
                            draftPresenter.clearDraft();
                        }
                        int count = AppPreferences.getDraftCount(context);
                        // Pre-increment, so the saved value and the one tested are both the new
                        // count. A stored 4 becomes 5 and opens the dialog.
                        AppPreferences.saveDraftCount(context, ++count);
                        if (count % 5 == 0) {
                            showTurnOffDraftDialog();
                        }
                    }
                });
    }

    /**
     * Turning drafts off also resets the discard count to 0.
     */
    private void showTurnOffDraftDialog() {
        DialogUtils.showDualButtonDialog(context, getString(R.string.str_turn_off_draft),
                getString(R.string.turn_off), getString(R.string.cancel),
                new DialogUtils.DualButtonCallback() {
                    @Override public void onPositive() {
                        AppPreferences.saveDraftSwitcher(context, false);
                        AppPreferences.saveDraftCount(context, 0);
                        showToastMessage(getString(R.string.str_draft_off));
                    }

                    @Override public void onNegative() {

                    }
                });
    }

    /**
     * Moves the cursor to the end of the restored text. The picker reloads the stored image ids
     * even when the draft has no text.
     */
    private void restoreDraft(LocalDraftBean localDraftBean) {
        if (!TextUtils.isEmpty(localDraftBean.content)) {
            String content = localDraftBean.content;
            appendEditText.setText(content);
            appendEditText.setSelection(appendEditText.getText().length());
        }
        imagePickerFragment.loadRemoteImages(localDraftBean.imgList);
    }

    private void reportEntryEvent(boolean isFromPush) {
        Map<String, String> params = new HashMap<>();
        // The source is "push" only for intents that carry from_push = true.
        params.put("source", isFromPush ? "push" : "normal");
        AskDoctorEvents.onEvent(context, "event_question_detail_app", params);
    }

    @Override
    public void onBackClick(android.view.View view) {
        super.onBackClick(view);
        // Called after super.onBackClick, so the draft is saved with a toast as the user leaves.
        saveDraft(true);
    }

    @Override
    public void onRightClick(android.view.View view) {
        // Closes the keyboard and panel before the share dialog opens.
        hideKeyboardPanel();
        shareQuestion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, then reads its extras again. Setting question to null makes
        // the guards treat the new question as not loaded. The reload means any later pageInit
        // reply carries the new questionId.
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            questionId = bundle.getString("key_question_id");
            fromPush = bundle.getBoolean("from_push", false);
            fromOther = bundle.getBoolean("from_other", false);
            reportEntryEvent(fromPush);
            question = null;
        }
        webView.reload();
    }

    /**
     * Handles the "showTextarea" bridge call. Only the type "cancelOrder" does anything: it shows
     * CancelQuestionDialog, sends the entered reason with questionId as an int, and answers the
     * same page message with success true or false.
     */
    private void handleNativeJump(JsBridgeMessage message) {
        String json = message.getRawMessage();
        Gson gson = new Gson();
        Map<String, String> events = gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        String type = "";
        if (events != null) {
            type = events.get("type");
        }
        switch (type) {
            case "cancelOrder":
                CancelQuestionDialog orderDialog = new CancelQuestionDialog();
                orderDialog.setOnSubmitListener(new CancelQuestionDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String reason) {
                        questionPresenter.loadTinyBeansWithKey(new RequestCallback<CommonItemArray<TinyBean>>() {
                            @Override public void showLoading(Context context) {
                                super.showLoading(context);
                            }

                            @Override public void hideLoading() {
                                super.hideLoading();
                            }

                            @Override public void onDataLoaded(CommonItemArray<TinyBean> itemArray) {
                                super.onDataLoaded(itemArray);
                                sendJsResult(message, true);
                            }

                            @Override public void showToastMessage(String message) {
                                super.showToastMessage(message);
                            }

                            @Override public void onError(String error) {
                                super.onError(error);
                                sendJsResult(message, false);
                            }
                        }, Integer.valueOf(questionId), reason);
                    }
                });
                orderDialog.show(getSupportFragmentManager(), "QuestionDetailActivity");
                break;
        }
    }

    /**
     * Adds a favorites view titled "问题详情" to the toolbar for the numeric questionId. If questionId
     * is not an integer, the error is reported and the activity finishes.
     */
    private void loadFavorites(boolean show) {
        //创建收藏按钮，show 为 false 时隐藏
        try {
            int id = Integer.parseInt(questionId);
            favoritesView = FavoritesViewFactory.Companion.create(this,
                    toolbar,
                    "问题详情",
                    id,
                    5);
        } catch (Exception e) {
            ErrorReporter.reportError("QuestionDetailActivity", "无效的questionId" + ErrorReporter.buildMessage("questionId", questionId, "this", this), e);
            finish();
        }
        if (!show) {
            favoritesView.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到客户端
     */
    private void handleJumpToNative(String message) {
        try {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(message, new TypeToken<Map<String, String>>() {}.getType());
            String type = map.get("type");
            if (question != null) {
                doctorUserId = String.valueOf(question.doctor_user_id);
            }
            switch (type) {
                case "commentDoctor":
                    //点击后要收起键盘
                    hideKeyboardPanel();
                    // Points the evaluation reply at this message.
                    commentCallback = pendingJsCallback;
                    AskDoctorEvents.onEvent(context, "event_question_judge_click");
                    String pageQuestionId = map.get("id");
                    // The evaluation dialog opens only when the page's id matches this activity's
                    // questionId; its result goes to evaluateCallback.
                    if (!TextUtils.isEmpty(pageQuestionId) && !TextUtils.isEmpty(questionId)) {
                        if (pageQuestionId.equals(questionId)) {
                            questionPresenter.showEvaluateDialog(getSupportFragmentManager(), evaluateCallback);
                        }
                    }
                    break;
                case "selectLiveSection":
                    ARouter.getInstance()
                            .build("/askdoctor/doctor/section/group")
                            .withInt("type", 2)
                            .navigation();
                    break;
                case "askOtherDoctors":
                    ARouter.getInstance()
                            .build("/askdoctor/doctor/find")
                            .navigation();
                    AskDoctorEvents.onEvent(context, "event_whisper_also_ask_click");
                    break;
                case "askADoctor":
                    AskDoctorEvents.onEvent(context, "event_whisper_also_ask_click");
                    // Does nothing until doctorUserId has been set from the loaded question.
                    if (!TextUtils.isEmpty(doctorUserId)) {
                        int id = Integer.valueOf(doctorUserId);
                        ARouter.getInstance()
                                .build("/askdoctor/question/ask")
                                .withInt("from_type", 2)
                                .withInt("doctor_id", id)
                                .withBoolean("NEED_LOGIN", true)
                                .navigation();
                    }
                    break;
                case "medicineDetail":
                    String id = map.get("id");
                    String name = map.get("name");
                    int drugId = Integer.parseInt(id);
                    // Only a positive drug id opens the drug page; an id of "0" shows the
                    // under-construction toast instead.
                    if (drugId > 0) {
                        ARouter.getInstance()
                                .build("/clovedoctor/drug/multiple")
                                .withInt("drugId", drugId)
                                .withString("drugName", name)
                                .navigation();
                        AskDoctorEvents.onEvent(context, AskDoctorEvents.drugsClickEvent, name);
                    } else {
                        ToastUtils.showToast("药品详情建设中！！！");
                    }
                    break;
                case "newMedicineOrder":
                    String qid = map.get("id");
                    int orderQuestionId = Integer.parseInt(qid);
                    ARouter.getInstance().build("/store/order/create").withInt("question_id", orderQuestionId).navigation();
                    AskDoctorEvents.onEvent(context, AskDoctorEvents.buyClickEvent);
                    break;
                // Uses the activity's own questionId, not an id from the message.
                case "prescriptionDetail":
                    //跳转到处方流转
                    ARouter.getInstance()
                            .build("/store/prescription/drug")
                            .withString("prescription_source", "问题详情")
                            .withInt("question_id", Integer.parseInt(questionId))
                            .navigation();
                    break;
                case "diseaseDetail":
                    String diseaseIdText = map.get("id");
                    int disId = Integer.parseInt(diseaseIdText);
                    String title = map.get("title");
                    ARouter.getInstance().build("/disease/detail")
                            .withInt("dis_id", disId).withString("diseaseName", title)
                            .navigation();
                    AskDoctorEvents.onEvent(context, "event_question_disease_click", title);
                    break;
                case "sectionDivert":
                    String sectionIdText = map.get("id");
                    int sectionId = Integer.parseInt(sectionIdText);
                    String sectionName = map.get("name");
                    // Needs the loaded question, because the draft passed on is built from it.
                    if (question != null) {
                        LocalDraftBean localDraftBean = buildDraft();
                        ARouter.getInstance()
                                .build("/doctor/question/find/doctor")
                                .withParcelable("draft", localDraftBean)
                                .withBoolean("section_divert", true)
                                .withInt("section_id", sectionId)
                                .withString("section_name", sectionName)
                                .withBoolean("NEED_LOGIN", true)
                                .withString("login_tips", getString(R.string.tip_function_speed_ask))
                                .navigation();
                        AskDoctorEvents.onEvent(context, AskDoctorEvents.divertClickEvent);
                    }
                    break;
                case "doctorDivert":
                    String doctorIdText = map.get("userId");
                    String isAgree = map.get("isAgree");
                    if (!TextUtils.isEmpty(doctorIdText) && question != null) {
                        int userId = Integer.valueOf(doctorIdText);
                        LocalDraftBean doctorDraft = buildDraft();
                        // Only the exact text "false" opens the doctor's detail page with
                        // from_type 21. Any other value, or a missing one, opens the order page.
                        // Both carry the draft.
                        boolean notAgree = TextUtils.equals(isAgree, "false");
                        if (notAgree) {
                            ARouter.getInstance()
                                    .build("/doctor/detail")
                                    .withInt("doctor_id", userId)
                                    .withParcelable("question_draft", doctorDraft)
                                    .withInt("from_type", 21)
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/askdoctor/question/order")
                                    .withInt("doctor_id", userId)
                                    .withParcelable("questionDraft", doctorDraft)
                                    .withInt("key_from_type", 21)
                                    .withInt("type", 0)
                                    .navigation();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the page's request through JsBridgePresenter. It also inspects loaded responses by URL
     * path: the question response drives the native state, and the score response drives the
     * evaluation follow-up.
     */
    private void handleGetServerData(final JsBridgeMessage message) {
        final JsBridgePresenter jsBridgePresenter = new JsBridgePresenter(context);
        jsBridgePresenter.handleRequestWithCallback(message, new JsResponseCallback() {
            @Override public void onJsonLoaded(String url, com.google.gson.JsonObject jsonObject) {
                String urlPath = Uri.parse(url).getPath();
                if ("/app/i/ask/biz/question".equals(urlPath)) {
                    try {
                        // 获得问题
                        Gson gson = new Gson();
                        BizQuestionDetailBean bizQuestion = gson.<CommonItemArray<BizQuestionDetailBean>>fromJson(jsonObject,
                                new TypeToken<CommonItemArray<BizQuestionDetailBean>>() {}
                                        .getType()).getFirstItem();
                        question = bizQuestion.question;
                        // The two voice events are sent at most once per activity instance,
                        // however many times the question is loaded.
                        if (question.type == 2 && !voiceAppearLogged) {
                            voiceAppearLogged = true;
                            AskDoctorEvents.onEvent(context, "event_voiceinqury_detaili_view_appear");
                            AskDoctorEvents.onEvent(context, "event_voice_question_detaili_view_appear_from_app");
                        }
                        viewable = question.viewable == 1;
                        doctorUserId = String.valueOf(question.doctor_user_id);
                        int count = question.ask_count;
                        // For example, ask_count 1 gives 2 follow-ups left; canAskAgain still
                        // decides whether the input shows.
                        remainingAsks = 3 - count;
                        showAppendOrHide(remainingAsks, canAskAgain(question));
                        doctor = bizQuestion.doctor;
                        // Favorites are visible only when the question is viewable and its status
                        // is 1; otherwise the view is created hidden.
                        boolean favoritesEnabled = question.viewable == 1
                                && question.status == 1;
                        loadFavorites(favoritesEnabled);
                    } catch (Exception e) {
                    }
                } else if ("/app/i/user/ask/question/score".equals(urlPath)) {
                    // 评分结果
                    Gson gson = new Gson();
                    try {
                        CommonItemArray<QuestionEvaluateResultBean> scoreArray = gson.fromJson(jsonObject,
                                new TypeToken<CommonItemArray<QuestionEvaluateResultBean>>() {}.getType());
                        QuestionEvaluateResultBean firstItem = scoreArray.getFirstItem();
                        // An active switch opens the red-paper screen instead of showing a toast.
                        if (firstItem.active_switch) {
                            openRedPaperShare(firstItem);
                        } else {
                            String text;
                            // A card with a card_id gives the coupon message. A missing
                            // card, or a card with an empty id, gives the plain success text. Any
                            // exception shows "评价失败".
                            if (firstItem == null || firstItem.card == null) {
                                text = "评价成功";
                            } else if (!TextUtils.isEmpty(firstItem.card.card_id)) {
                                text = "优惠券已放至「我的优惠」中";
                            } else {
                                text = "评价成功";
                            }
                            ToastUtils.showToast(text);
                        }
                    } catch (Throwable throwable) {
                        ToastUtils.showToast("评价失败");
                    }
                }
            }

            @Override public void showToastMessage(String message) {

            }
        });
    }

    /**
     * Answers a page message with the given success flag. The code field is "200" whether the call
     * succeeded or not.
     */
    private static void sendJsResult(JsBridgeMessage message, boolean success) {
        try {
            JSONObject responseObject = new JSONObject();
            responseObject.put("success", success);
            responseObject.put("code", "200");
            message.callback(responseObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Set only from pendingJsCallback in the commentDoctor case.
     */
    private JsBridgeMessage commentCallback;

    /**
     * 评价回调
     */
    private DataCallback<EvaluateInfoBean> evaluateCallback
            = new DataCallback<EvaluateInfoBean>() {
        @Override
        public void onDataLoaded(EvaluateInfoBean infoBean) {
            if (commentCallback != null) {
                if (infoBean == null) return;
                try {
                    JSONObject responseObject = new JSONObject();
                    responseObject.put("success", true);
                    responseObject.put("message", "");

                    JSONObject dataObject = new JSONObject();
                    dataObject.put("star", infoBean.star);
                    dataObject.put("patient_comment", infoBean.content);
                    responseObject.put("data", dataObject);
                    commentCallback.callback(responseObject);
                } catch (JSONException e) {

                }
            }
        }

        @Override
        public void showToastMessage(String message) {

        }

        @Override
        public void onError(String message) {

        }
    };

    /**
     * Guards the one-time voice events in handleGetServerData.
     */
    private boolean voiceAppearLogged = false;

    private LocalDraftBean buildDraft() {
        return QuestionDraftHelper.buildDraft(question, draftPresenter);
    }

    /**
     * Builds the dialog's title, buttons and content from the message. Both buttons reply with
     * success true and a confirm flag, true or false, then close the dialog.
     */
    private void showConfirmDialog(final JsBridgeMessage message) {
        try {
            String json = message.getRawMessage();
            Gson gson = new Gson();
            Map<String, String> events = gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
            if (events != null) {
                new MaterialDialog.Builder(context)
                        .title(events.get("title"))
                        .positiveText(events.get("confirmText"))
                        .negativeText(events.get("cancelText"))
                        .content(events.get("content"))
                        .onNegative((dialog, which) -> {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("success", true);
                                object.put("message", "");
                                object.put("confirm", false);
                                if (message != null) {
                                    message.callback(object);
                                }
                            } catch (JSONException e) {
                            }
                            dialog.cancel();
                        }).onPositive((dialog, which) -> {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("success", true);
                        object.put("message", "");
                        object.put("confirm", true);
                        if (message != null) {
                            message.callback(object);
                        }
                    } catch (JSONException e) {
                    }
                    dialog.cancel();
                }).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The positive button sends a request for the numeric questionId. A non-empty result reloads
     * the page. The dialog closes on a non-null result or on an error.
     */
    private void showTipDialog(final JsBridgeMessage message) {
        try {
            String json = message.getRawMessage();
            Gson gson = new Gson();
            Map<String, String> events = gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
            if (events != null) {
                new MaterialDialog.Builder(context)
                        .title(R.string.tip)
                        .positiveText(events.get("confirmText"))
                        .negativeText(events.get("cancelText"))
                        .content(events.get("text"))
                        .onNegative((dialog, which) -> dialog.cancel())
                        .onPositive((dialog, which) -> {
                            if (questionPresenter != null) {
                                int id = Integer.valueOf(questionId);
                                questionPresenter.loadTinyBeans(new RequestCallback<CommonItemArray<TinyBean>>() {
                                    @Override public void onDataLoaded(CommonItemArray<TinyBean> bean) {
                                        if (bean != null) {
                                            List<TinyBean> items = bean.getItems();
                                            if (items != null && items.size() > 0) {
                                                //有返回结果时刷新页面
                                                webView.post(() -> {
                                                    webView.reload();
                                                });
                                            }
                                            dialog.cancel();
                                        }
                                    }

                                    @Override public void onError(String message) {
                                        dialog.cancel();
                                    }

                                    @Override public void showToastMessage(String message) {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    }
                                }, id);
                            }
                        }).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the message's "message" field as a short toast.
     */
    private void showJsToast(final JsBridgeMessage message) {
        String json = message.getRawMessage();
        Gson gson = new Gson();
        Map<String, String> events = gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        if (events != null) {
            String msg = events.get("message");
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除问题
     */
    private void deleteQuestion(JsBridgeMessage message) {
        String json = message.getRawMessage();
        TinyBean item = new Gson().fromJson(json, TinyBean.class);
        int id = item.id;

        DialogUtils.showTipDialog(context, getString(R.string.delete_content_no_recover),
                () -> {
                    questionPresenter.loadTinyBeansByName(new DataView<CommonItemArray<TinyBean>>() {
                        @Override public void showData(CommonItemArray<TinyBean> data) {
                            //通知相关界面刷新并关闭页面
                            EventBus.getDefault().post(new EmptyHolderI());
                            finish();
                        }

                        @Override public void showError(String message) {
                            showToastMessage(message);
                        }
                    }, String.valueOf(id));
                });
    }

    /**
     * 分享问题
     */
    private void shareQuestion() {
        if (question == null) {
            return;
        }
        if (!viewable) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.question_share_canot_share)
                    .setPositiveButton(R.string.btn_i_know, null)
                    .show();
        } else {
            if (question.status != 1) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.question_share_canot_share_1)
                        .setPositiveButton(R.string.btn_i_know, null)
                        .show();
            } else {
                String title = "我给你分享了一个公开问题";
                String imageUrl = "";
                String url = "";
                String content = "";
                if (doctor != null) {
                    imageUrl = doctor.avatar;
                    url = getString(R.string.format_share_question_free_url,
                            question.id);
                    String question = this.question.content;
                    // Keeps the first 30 characters, so a 45-character question is cut to 30.
                    String questionContent = question.length() > 30 ? question.substring(0, 30) : question;
                    String doctorName = doctor.doctor.nickname;
                    content = String.format(getString(R.string.format_share_question_free_content),
                            doctorName, questionContent);
                }
                if (context != null) {
                    String minipragramUrl = getString(R.string.minipragram_share_question, questionId);
                    // The default share image is decoded and written to the external cache only
                    // when the file is missing; later shares reuse it.
                    File file = new File(context.getExternalCacheDir(), "share_temp_im_inquiry_share_default_v001.png");
                    String path = file.getAbsolutePath();
                    if (!file.exists()) {
                        Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_inquiry_share_default);
                        path = saveBitmapToFile(b, file);
                    }
                    ShareDialog2 dialogShareFragment = ShareDialog2.newMiniProgram(title, url, imageUrl, content, minipragramUrl, path);
                    dialogShareFragment.setShareHandler(shareListener);
                    dialogShareFragment.show(getSupportFragmentManager(), "DialogShareFragment");
                }
            }
        }
    }

    /**
     * Only logs an event after a successful share; the rest is left to ShareListener.
     */
    private ShareListener shareListener = new ShareListener(this) {
        @Override
        public void onShareSuccess(ShareChannel channel) {
            super.onShareSuccess(channel);
            PatientInfoEvents.onEvent(context, "event_question_share_click");
        }
    };

    /**
     * Writes the bitmap as PNG, where the quality value of 70 has no effect because PNG is
     * lossless. fos is set to null after a normal close, so finally only closes a stream left open
     * by an exception. The path is returned even if the write failed.
     */
    public String saveBitmapToFile(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
            fos.flush();
            fos.close();
            fos = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getPath();
    }

    /**
     * Builds the viewer's URL list. In each cdn_url that contains "Signature=" after the start,
     * everything following it is URL-encoded, including any later parameters. For example
     * "Signature=ab+c/d" becomes "Signature=ab%2Bc%2Fd". Any exception, such as an imgIndex
     * outside the list, means the viewer does not open.
     */
    private void openGallery(String message) {
        try {
            Gson gson = new Gson();
            FileImageBean imageBean = gson.fromJson(message, new TypeToken<FileImageBean>() {}.getType());
            int clickIndex = imageBean.imgIndex;
            List<FileImageBean.ImgUrlsBean> list = imageBean.imgUrls;
            String[] urls = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                FileImageBean.ImgUrlsBean str = list.get(i);
                String cdnUrl = str.cdn_url;
                //对签名参数做URL编码
                int start = cdnUrl.indexOf("Signature=");
                if (start > 0) {
                    start += "Signature=".length();
                    String url = cdnUrl.substring(0, start);
                    String params = cdnUrl.substring(start);
                    params = URLEncoder.encode(params, "UTF-8");
                    cdnUrl = url + params;
                }
                urls[i] = cdnUrl;
            }
            FileImageBean.ImgUrlsBean bean = list.get(clickIndex);
            // A clicked item of type 2 also logs the video play event.
            if (bean != null && bean.type == 2) {
                try {
                    // 视频播放点击
                    AskDoctorEvents.onEvent(context, "event_question_video_play_click");
                } catch (Exception e) {
                }
            }
            PictureViewsActivity.start(context, clickIndex, urls);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity's own teardown.
        webView.destroy();
    }

    /**
     * Follows the platform's default dispatch: onUserInteraction on ACTION_DOWN, then the window,
     * falling back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) onUserInteraction();
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

    /**
     * Runs on the UI thread so bridge handlers can call it as well as UI callbacks. It acts only
     * while the panel is visible.
     */
    private void hideKeyboardPanel() {
        runOnUiThread(() -> {
            try {
                if (panelRoot != null && panelRoot.getVisibility() == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                    imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pic_n));
                    appendEditText.setMaxLines(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On back key release, an open panel is closed and the event consumed, so the page stays.
        // Otherwise the draft is saved with a toast and the key goes on to default handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (panelRoot != null && panelRoot.getVisibility() == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                    imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pic_n));
                    appendEditText.setMaxLines(4);
                    return true;
                } else {
                    saveDraft(true);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Dispatches each bridge message by handler name. "payForAnswer" and any name not listed are
     * ignored.
     */
    private class JsInvoker extends JsBridge {
        JsInvoker(WebView webView) {
            super(webView);
        }

        @Override public void invoke(final JsBridgeMessage message) {
            com.orhanobut.logger.Logger.d(message.getHandlerName());
            switch (message.getHandlerName()) {
                // Replies with the question id, the environment level and whether the page should
                // use its custom float button.
                case "pageInit":
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", questionId);
                        object.put("debug", AppEnvironment.getEnvLevel());
                        object.put("customFloatButton", fromOther);
                    } catch (JSONException e) {
                    }
                    message.callback(object);
                    break;
                case "getServerData":
                    handleGetServerData(message);
                    break;
                case "payForAnswer":
                    break;
                case "showTip":
                    showTipDialog(message);
                    break;
                case "showToast":
                    showJsToast(message);
                    break;
                case "showConfirm":
                    hideKeyboardPanel();
                    showConfirmDialog(message);
                    break;
                case "showArrayConfirm":
                    DialogUtils.showConfirmDialog(context, message);
                    break;
                case "jumpToNative":
                    // Kept before handling, so the commentDoctor case can answer this message
                    // later.
                    pendingJsCallback = message;//保存，评价后回调
                    handleJumpToNative(message.getRawMessage());
                    break;
                case "openGallery":
                    openGallery(message.getRawMessage());
                    break;
                case "eventStatistic":
                    message.trackEvent(context);
                    break;
                case "deleteQuestion":
                    hideKeyboardPanel();
                    deleteQuestion(message);
                    break;
                // Updates viewable and the favorites visibility from the page's question; before
                // the question loads, favoritesView is null and only the flag changes.
                case "openQuestion":
                    String messageRaw = message.getRawMessage();
                    if (!TextUtils.isEmpty(messageRaw)) {
                        try {
                            JSONObject questionMessage = new JSONObject(messageRaw);
                            JSONObject questionObject = questionMessage.getJSONObject("question");
                            int viewable = questionObject.getInt("viewable");
                            QuestionDetailActivity.this.viewable = viewable == 1;
                            if (favoritesView != null) {
                                if (!QuestionDetailActivity.this.viewable) {
                                    favoritesView.setVisibilityOnUiThread(View.GONE);
                                } else {
                                    favoritesView.setVisibilityOnUiThread(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            ErrorReporter.reportError("QuestionDetailActivity", e);
                        }
                    }
                    break;
                case "showTextarea":
                    handleNativeJump(message);
                    break;
                // Posted so the reload runs on the WebView's thread rather than inside the bridge
                // call.
                case "pageReload":
                    webView.post(() -> webView.reload());
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SHARE_RED_PAPER:
                // Acts only when the red-paper screen returns OK and there is a share_friend
                // payload. After the share succeeds, fails or is cancelled, the screen is reopened
                // with the same request code. The loop ends only when that screen returns a result
                // other than OK.
                if (resultCode == RESULT_OK && evaluateResult != null && evaluateResult.share_friend != null) {
                    ShareListener shareListener = new ShareListener(activity) {
                        @Override
                        public void onShareSuccess(ShareChannel channel) {
                            super.onShareSuccess(channel);
                            AskDoctorEvents.onEvent(context, "evaluate_share_red_paper_share_success", "sharePlatform", channel.toString());
                            ARouter.getInstance().build("/askdoctor/question/share/red/paper")
                                    .withParcelable("EXTRA_BEAN_QUESTION_EVALUATE_RESULT", evaluateResult)
                                    .navigation(activity, REQUEST_CODE_SHARE_RED_PAPER);
                        }

                        @Override
                        public void onShareFail(ShareChannel channel, ShareError error) {
                            super.onShareFail(channel, error);
                            ARouter.getInstance().build("/askdoctor/question/share/red/paper")
                                    .withParcelable("EXTRA_BEAN_QUESTION_EVALUATE_RESULT", evaluateResult)
                                    .navigation(activity, REQUEST_CODE_SHARE_RED_PAPER);
                            AskDoctorEvents.onEvent(context, "evaluate_share_red_paper_share_error", "sharePlatform", channel.toString());
                        }

                        @Override
                        public void onShareCancel(ShareChannel channel) {
                            super.onShareCancel(channel);
                            ARouter.getInstance().build("/askdoctor/question/share/red/paper")
                                    .withParcelable("EXTRA_BEAN_QUESTION_EVALUATE_RESULT", evaluateResult)
                                    .navigation(activity, REQUEST_CODE_SHARE_RED_PAPER);
                            AskDoctorEvents.onEvent(context, "evaluate_share_red_paper_share_cancel", "sharePlatform", channel.toString());
                        }
                    };
                    ShareManager shareManager = new ShareManager(activity);
                    shareManager.setChannel(ShareChannel.WECHAT).setListener(shareListener).
                            shareMiniProgramFromUrl(
                                    "https://miniapp.example/share",
                                    "MINI_PROGRAM_ID_PLACEHOLDER",
                                    evaluateResult.share_friend.mini_app_path,
                                    evaluateResult.share_friend.title,
                                    "",
                                    evaluateResult.share_friend.picture);
                }
                break;
        }
    }

    /**
     * Set by openRedPaperShare and read when the red-paper screen returns.
     */
    QuestionEvaluateResultBean evaluateResult;

    private void openRedPaperShare(QuestionEvaluateResultBean result) {
        // Stored before navigating so onActivityResult can build the share from it.
        evaluateResult = result;
        ARouter.getInstance()
                .build("/askdoctor/question/share/red/paper")
                .withParcelable("EXTRA_BEAN_QUESTION_EVALUATE_RESULT", result)
                .navigation(activity, REQUEST_CODE_SHARE_RED_PAPER);
    }
}
