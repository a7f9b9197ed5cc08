/*
 * Lets a user write a question of 10 to 500 characters, attach up to five images that upload as
 * soon as they are picked, optionally pick an intention, and then continue to either the
 * find-doctor flow (fromType 1) or the order flow with a known doctor (fromType 2). onCreate first
 * queries the account status, and its success, failure and account-link success each lead to
 * initDoctorData and initImageSelectLayout. initDoctorData loads a draft, either from the server
 * through the unfinished-question check and draft query when a doctor id exists, or from local
 * AppConfig storage otherwise. initDraftLayout then offers to restore that draft. The grid tiles
 * (selectImageBeanList), pending uploads (tempList), uploaded ids (imageIdList) and the
 * isUploadComplete flag are shared by the picker, upload listener, grid callbacks and draft
 * saving. Drafts are written in onStop and again when the user continues.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.ImageUrlBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionCommonBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDraftBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDraftBean1;
import cn.sylatec.android.aspirin.bean.v6.QuestionIntentionBean;
import cn.sylatec.android.aspirin.bean.v6.SelectImageBean;
import cn.sylatec.android.aspirin.bean.v6.UserAccountStatDetail;
import cn.sylatec.android.aspirin.common.BeanToolsCommonUtil;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;
import cn.sylatec.android.aspirin.common.utils.MaterialDialogUtil;
import cn.sylatec.library.feedback.help.SelectImageHelper;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.presenter.v6.HandleImagePresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.presenter.v6.UserPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.FeedBackActivity;
import cn.sylatec.android.aspirin.ui.activity.other.PictureViewsActivity;
import cn.sylatec.android.aspirin.ui.activity.other.TakePhotoActivity;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.QuestionFindDoctorActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.GridImageAdapter;
import cn.sylatec.android.aspirin.ui.v6.fragment.QuestionIntentionDialogFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;
import cn.sylatec.library.SwipeBackLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 提问
 *
 */
public class AskQuestionActivity extends TakePhotoActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_askquestion_content)
    EditText etAskQuestionContent;
    @Bind(R.id.tv_ask_question_count)
    TextView tvAskQuestionCount;
    @Bind(R.id.image_grid)
    RecyclerView selectImageGrid;
    @Bind(R.id.tv_select_image_warn)
    TextView tvSelectImageWarn;
    @Bind(R.id.ll_ask_question_progress)
    LinearLayout llAskQuestionProgress;
    @Bind(R.id.tv_question_intent)
    TextView tvQuestionIntent;
    @Bind(R.id.tv_help_link)
    TextView helpView;

    /**
     * Read from the "key_from_type" extra. 1 and 2 select the two flows, and it stays 0 when the
     * intent has no extras.
     */
    private int fromType;
    private QuestionPresenter questionPresenter;
    /**
     * Tiles shown in the image grid. After every change it is passed through
     * BeanToolsCommonUtil.getImageSelectList before being handed to the adapter.
     */
    private List<SelectImageBean> selectImageBeanList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;
    private HandleImagePresenter handleImagePresenter;
    /**
     * Pending tiles for picked images whose upload has not finished. A matching upload result
     * moves a tile into selectImageBeanList, and the list is cleared when a batch completes or is
     * cancelled.
     */
    private List<SelectImageBean> tempList = new ArrayList<>();
    /**
     * Server ids of uploaded images as strings. New ids are added only if not already present. It
     * is saved in drafts and joined with commas for URL lookups.
     */
    private List<String> imageIdList = new ArrayList<>();
    /**
     * 图片是否已全部上传完成
     */
    boolean isUploadComplete = true;
    /**
     * Taken from the "key_doctor" extra, or fetched by doctorId in initDoctorData. Order-flow
     * submission proceeds only when it is non-null.
     */
    private DoctorListBean.DataBean.ItemsBean doctorBean;
    /**
     * An empty or null value means drafts are kept locally. A non-empty value means server drafts
     * may be used.
     */
    private String doctorId = "";
    /**
     * 服务端暂存的草稿id
     */
    private int draftId;
    /**
     * These calls are kept only so onDestroy can cancel them if they are still pending.
     */
    private Call<DoctorListBean> doctorListBeanCall;
    private Call<UserAccountStatDetail> userAccountStatDetailCall;//查询是否已经登录
    private Call<QuestionDraftBean1> questionDraftBeanCall;//查询草稿内容
    private Call<ImageUrlBean> imageUrlBeanCall;//查询图片对应的URL
    /**
     * Stays null until the user picks an intention. Wherever an intention id is needed, null is
     * sent as 0.
     */
    private QuestionIntentionBean mQuestionIntentionBean; //提问意图

    /**
     * Binds views, reads the extras, styles the screen for the flow, wires listeners and starts
     * the account-status query that drives draft and grid setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        // Must run before any bound field is used below, because until then every view field is
        // null.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        setSwipeBackListener();

        //region 初始化数据
        Bundle bundle = getIntent().getExtras();
        // Without extras, fromType stays 0 and doctorId stays "", so neither styling case runs and
        // drafts go to local storage.
        if (bundle != null) {
            fromType = bundle.getInt("key_from_type");
            doctorBean = bundle.getParcelable("key_doctor");
            // A passed doctor object wins over a passed id. Its user id becomes doctorId, so later
            // draft calls use the same key in both cases.
            if (doctorBean != null) {
                doctorId = String.valueOf(doctorBean.getDoctor().getUser_id());
            } else {
                doctorId = bundle.getString("key_doctor_id");
            }
        }

        questionPresenter = new QuestionPresenter(mContext);
        //endregion
        //region 初始化样式
        switch (fromType) {
            case 1:
                helpView.setVisibility(View.VISIBLE);
                mToolbarView.setRightTitle(getString(R.string.tip_commit));//提交
                mToolbarView.setLeftTitle(getString(R.string.tip_ask_question));
                llAskQuestionProgress.setVisibility(View.VISIBLE);
                break;
            case 2:
                mToolbarView.setRightTitle(getString(R.string.tip_next));//下一步
                mToolbarView.setLeftTitle(getString(R.string.tip_ask_question_to_doctor));
                llAskQuestionProgress.setVisibility(View.GONE);
                break;
        }

        // The counter starts at 0 of a 500-character limit. afterTextChanged below keeps it
        // current.
        tvAskQuestionCount.setText(String.format(getString(R.string.tip_format_text_count), 0, 500));
        tvQuestionIntent.setVisibility(View.VISIBLE);
        tvQuestionIntent.setText(R.string.tip_ask_question_intent);
        //endregion

        //region 监听
        etAskQuestionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromType == 2) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_writesth_click");
                } else {
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_wxquestion_wxwritesth");
                }
            }
        });
        //选择提问意图
        tvQuestionIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(etAskQuestionContent);
                // Passes the currently chosen intention id, or 0 when none is chosen yet.
                QuestionIntentionDialogFragment questionIntentionDialogFragment = QuestionIntentionDialogFragment.newInstance((mQuestionIntentionBean != null ? mQuestionIntentionBean.id : 0));
                questionIntentionDialogFragment.setOnItemClickListener(new QuestionIntentionDialogFragment.OnItemClickListener() {
                    @Override
                    public void onClickListener(DialogFragment dialogFragment, QuestionIntentionBean questionIntentionBean) {
                        // On a pick, the dialog closes, the choice is logged with its text and id,
                        // stored for later draft building, and its text replaces the prompt.
                        dialogFragment.dismissAllowingStateLoss();
                        Map<String, String> map = new HashMap<>();
                        map.put("purpos", questionIntentionBean.pick_text);
                        map.put("id", String.valueOf(questionIntentionBean.id));
                        UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_purpos_click", map);
                        mQuestionIntentionBean = questionIntentionBean;
                        tvQuestionIntent.setText(questionIntentionBean.pick_text);
                    }
                });
                questionIntentionDialogFragment.show(getSupportFragmentManager());
                // This event is also logged each time the dialog opens, without the detail map.
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_purpos_click");
            }
        });
        //文本监听
        etAskQuestionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the next/submit action only for 10 to 500 characters. For example, 503
                // characters disable it and show an over-limit message with "3". 9 characters
                // disable it with the count "9" of 500. 120 characters enable it with "120" of
                // 500.
                if (s != null) {
                    if (s.toString().length() > 500) {
                        mToolbarView.setRightTitleClickAble(false);
                        tvAskQuestionCount.setText(HtmlUtil.fromHtml(String.format(getString(R.string.tip_format_over_text_count), String.valueOf(s.toString().length() - 500))));
                    } else if (s.toString().length() < 10) {
                        mToolbarView.setRightTitleClickAble(false);
                        tvAskQuestionCount.setText(String.format(getString(R.string.tip_format_text_count), s.toString().length(), 500));
                    } else {
                        mToolbarView.setRightTitleClickAble(true);
                        tvAskQuestionCount.setText(String.format(getString(R.string.tip_format_text_count), s.toString().length(), 500));
                    }
                }
            }
        });
        //endregion

        //region 查询账号状态后初始化数据和图片列表
        UserPresenter userPresenter = new UserPresenter(mContext);
        // Success and failure of the account query both continue to draft and grid setup. Only a
        // failed account link in linkCallback ends the screen.
        CommonView<UserAccountStatDetail> commonView = new CommonView<UserAccountStatDetail>() {

            @Override
            public void showSuccessData(UserAccountStatDetail userAccountStatDetail) {
                initDoctorData();
                initImageSelectLayout();
            }

            @Override
            public void showFail(String errorMessage) {
                initDoctorData();
                initImageSelectLayout();
            }

            @Override
            public void showToastMessage(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        };
        SSOLinkWechatLoginFragment.LinkCallback linkCallback = new SSOLinkWechatLoginFragment.LinkCallback() {
            @Override
            public void linkSuccess(DialogFragment dialogFragment) {
                dialogFragment.dismissAllowingStateLoss();
                initDoctorData();
                initImageSelectLayout();
            }

            // A failed link shows a message and closes this screen, so no draft or grid setup
            // happens.
            @Override
            public void linkFail(DialogFragment dialogFragment) {
                showToastMessage(getString(R.string.msg_link_fail));
                dialogFragment.dismissAllowingStateLoss();
                finish();
            }
        };
        // Keeping the returned call lets onDestroy cancel it if the screen closes before it
        // answers.
        userAccountStatDetailCall = userPresenter.getUserAccountStat(commonView, linkCallback);
        helpView.setOnClickListener(onClickListener);
        //endregion
    }

    /**
     * Page analytics start here and end in onPause under the same names. The order flow (fromType
     * 2) uses a separate page name from every other value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart("Page_daas_wxquestion");
        if (fromType == 2) {
            DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_writh");
        } else {
            DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_daas_writh");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_daas_wxquestion");
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
        if (fromType == 2) {
            DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_writh");
        } else {
            DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_daas_writh");
        }
    }

    /**
     * When a swipe-back gesture is released and the page starts settling closed, focus is dropped
     * and the soft keyboard hidden, so it does not stay open over the previous screen.
     */
    private void setSwipeBackListener() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void swipeStateChanged(int state, float scrollPercent) {
                // 松手后页面滑动关闭时收起键盘
                if (state == SwipeBackLayout.STATE_SETTLING) {
                    etAskQuestionContent.clearFocus();
                    if (etAskQuestionContent != null) {
                        AppUtils.hideImm(mContext, etAskQuestionContent);
                    }
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * Besides the inherited back handling, drops focus and hides the keyboard.
     */
    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        etAskQuestionContent.clearFocus();
        if (etAskQuestionContent != null) {
            AppUtils.hideImm(mContext, etAskQuestionContent);
        }
    }

    /**
     * Saves the current text and image ids whenever the screen stops, through updateDraftContent.
     * With a doctor id and nothing typed or attached, this deletes the server draft instead of
     * saving.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (etAskQuestionContent != null) {
            String content = etAskQuestionContent.getText().toString();
            updateDraftContent(content, imageIdList, null);
        }
    }

    /**
     * Cancels every pending request and the image upload. Any exception from cancelling is
     * swallowed, so ButterKnife.unbind still runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (doctorListBeanCall != null && !doctorListBeanCall.isCanceled()) {
                doctorListBeanCall.cancel();
            }
            if (userAccountStatDetailCall != null && !userAccountStatDetailCall.isCanceled()) {
                userAccountStatDetailCall.cancel();
            }
            if (questionDraftBeanCall != null && !questionDraftBeanCall.isCanceled()) {
                questionDraftBeanCall.cancel();
            }
            if (imageUrlBeanCall != null && !imageUrlBeanCall.isCanceled()) {
                imageUrlBeanCall.cancel();
            }
            if (handleImagePresenter != null) {
                handleImagePresenter.cancelUpload();
            }
        } catch (Exception e) {

        }
        ButterKnife.unbind(this);
    }

    /**
     * Only the result code 66665 reopens the keyboard. Other results get only the inherited
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 66665) {
            showKeyBoard();
        }
    }

    /**
     * The help link logs an event and opens the feedback screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_help_click");
            mContext.startActivity(FeedBackActivity.getCallingIntent(mContext));
        }
    };

    /**
     * 下一步提交草稿
     */
    @Override
    public void onRightClick(View v) {
        // Checks run in this order after a double-click guard: under 10 characters, over 500
        // characters (the toast shows the excess, for example 512 gives "12"), then unfinished
        // uploads. Only when all pass does goNext receive the text and uploaded ids.
        if (!isFastDoubleClick()) {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_wxquestion_into_wxsearchlist");
            AppUtils.hideImm(mContext, etAskQuestionContent);
            final String content = etAskQuestionContent.getText().toString();
            if (content.length() < 10) {
                Toast.makeText(mContext, R.string.msg_less_text_length, Toast.LENGTH_SHORT).show();
            } else if (content.length() > 500) {
                Toast.makeText(mContext, String.format(getString(R.string.tip_format_over_text_count_), String.valueOf(content.length() - 500)), Toast.LENGTH_SHORT).show();
            } else if (!isUploadComplete) {
                Toast.makeText(mContext, R.string.msg_uploading_wait, Toast.LENGTH_SHORT).show();
            } else {
                goNext(fromType, content, imageIdList);
            }
        }
    }

    /**
     * Builds the draft for the chosen flow and moves on. Flows other than 1 and 2 do nothing.
     */
    private void goNext(int fromType, final String content, final List<String> imageIds) {
        switch (fromType) {
            case 1://使用找医生提问
                // Saves the draft before the login prompt, with no listener. In this flow
                // updateDraftContent always saves locally, or deletes a server draft if the
                // content is empty.
                updateDraftContent(content, imageIds, null);//保存草稿
                ForceLoginUtil.ForceLogin(this, String.format(getString(R.string.tips_login), getString(R.string.tip_function_speed_ask)), new ForceLoginUtil.LoginCallbackListener() {
                    @Override
                    public void loginSuccess() {
                        // The draft is built only after login succeeds, so the intention picked at
                        // that moment is the one sent. A cancelled login leaves the user here.
                        QuestionDraftBean draftBean = convertQuestionDraftBean(content, imageIds, (mQuestionIntentionBean != null ? mQuestionIntentionBean.id : 0));
                        QuestionFindDoctorActivity.start(mContext, draftBean);
                    }

                    @Override
                    public void loginFail(boolean isCancel) {

                    }
                });
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_daas_writh", "app_e_daas_done_click");
                break;
            case 2://使用订单提问
                // Without a doctor object the order flow cannot continue, so only the analytics
                // event below fires.
                if (doctorBean != null) {
                    // Here the content is at least 10 characters and doctorId is set, so the draft
                    // goes to the server. The order screen opens only from the success callback. A
                    // failure just dismisses the progress dialog.
                    updateDraftContent(content, imageIds, new SaveDraftListener() {
                        @Override
                        public void saveDraftSuccess(int draftId) {
                            QuestionDraftBean draftBean = convertQuestionDraftBean(content, imageIds, (mQuestionIntentionBean != null ? mQuestionIntentionBean.id : 0));
                            // A non-positive id means no server draft id is known, so the draft is
                            // sent without one.
                            if (draftId > 0) {
                                draftBean.setId(draftId);
                            }
                            AskQuestionOrderActivity.start(mContext, 0, draftBean, doctorBean);
                        }

                        @Override
                        public void savePre() {
                            showProgressDialog(getString(R.string.msg_sava_draft));
                        }

                        @Override
                        public void saveComplete() {
                            cancelProgressDialog();
                        }
                    });
                }
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_writh", "app_e_writh");
                break;
        }
    }

    /**
     * 初始化草稿
     */
    public void initDraftLayout(final String contentDraft, final List<String> imageList) {
        // A draft with no text and no image ids skips the dialog and just opens the keyboard.
        // Otherwise the user chooses between restoring the draft and discarding it.
        if (TextUtils.isEmpty(contentDraft) && (imageList == null || imageList.isEmpty())) {
            showKeyBoard();
        } else {
            MaterialDialogUtil.showChooseDialog(mContext, getString(R.string.recover_previous_content),
                    getString(R.string.recover), getString(R.string.cancel),
                    new MaterialDialogUtil.OnChooseListener() {

                        @Override
                        public void onPositive() {
                            // Restoring fills the text and reloads image tiles from the stored ids
                            // before showing the keyboard.
                            setDaftContent(contentDraft, imageList);
                            showKeyBoard();
                        }

                        @Override
                        public void onNegative() {
                            // Without a doctor, the local draft is wiped: the lists and text are
                            // cleared and an empty draft is written. When called from the draft
                            // loaders, imageList and imageIdList are the same list, so both clears
                            // hit one object.
                            if (TextUtils.isEmpty(doctorId)) {
                                if (imageList != null) {
                                    imageList.clear();
                                }
                                if (imageIdList != null) {
                                    imageIdList.clear();
                                }
                                if (etAskQuestionContent != null) {
                                    etAskQuestionContent.getText().clear();
                                }
                                saveToLocalContent("", imageList, null);
                            } else {
                                // With a doctor, discarding deletes the known server draft and
                                // starts a fresh id list instead of clearing the shared one.
                                if (draftId != 0) {
                                    questionPresenter.deleteQuestionDraft(draftId);
                                }
                                imageIdList = new ArrayList<String>();
                            }
                            showKeyBoard();
                        }
                    }
            );
        }
    }

    private void setDaftContent(final String contentDraft, List<String> imageList) {
        // An empty draft text leaves the text box as it is.
        if (!TextUtils.isEmpty(contentDraft)) {
            etAskQuestionContent.setText(contentDraft);
        }
        if (imageList != null && imageList.size() > 0) {
            // Ids are joined with commas, for example ["12","34"] becomes "12,34", for a single
            // URL lookup. Each returned item becomes an uploaded tile. Failures and messages are
            // ignored, so the text is restored without images.
            String ids = TextUtils.join(",", imageList);
            handleImagePresenter = new HandleImagePresenter(mContext);
            imageUrlBeanCall = handleImagePresenter.getImageUrlById(new CommonView<ImageUrlBean>() {
                @Override
                public void showSuccessData(ImageUrlBean imageUrlBean) {
                    if (imageUrlBean != null) {
                        List<ImageUrlBean.DataBean.ItemsBean> itemsBeanList = imageUrlBean.getData().getItems();
                        if (itemsBeanList != null && itemsBeanList.size() > 0) {
                            updateSuccessUploadData(itemsBeanList);//检查图片并展示
                        }
                    }
                }

                @Override
                public void showFail(String errorMessage) {

                }

                @Override
                public void showToastMessage(String message) {

                }
            }, ids);
        }
    }

    /**
     * Gates server-draft loading. false leads to querying the draft for this doctor. true, or a
     * failed check, only opens the keyboard. A failure also dismisses any progress dialog.
     */
    public ProgressCommonView<Boolean> checkUnfinishedQuestionView = new ProgressCommonView<Boolean>() {
        @Override
        public void showSuccessData(Boolean aBoolean) {
            if (!aBoolean) {
                questionDraftBeanCall = questionPresenter.getQuestionDraft(getQuestionDraftBean1CommonView, doctorId);
            } else {
                showKeyBoard();
            }
        }

        @Override
        public void showFail(String errorMessage) {
            cancelProgressDialog();
            showKeyBoard();
        }

        @Override
        public void showToastMessage(String message) {

        }
    };

    /**
     * Uses only the first draft returned. Its id and image ids replace the current ones before the
     * restore dialog is offered. An empty result or a failure just opens the keyboard.
     */
    public ProgressCommonView<QuestionDraftBean1> getQuestionDraftBean1CommonView = new ProgressCommonView<QuestionDraftBean1>() {
        @Override
        public void showSuccessData(QuestionDraftBean1 questionDraftBean1) {
            List<QuestionDraftBean1.DataBean.ItemsBean> itemsBeanList = questionDraftBean1.getData().getItems();
            if (itemsBeanList != null && itemsBeanList.size() > 0) {
                QuestionDraftBean1.DataBean.ItemsBean draftItemsBean = itemsBeanList.get(0);
                draftId = draftItemsBean.getId();//草稿ID
                imageIdList = draftItemsBean.getFile_ids();
                initDraftLayout(draftItemsBean.getContent(), imageIdList);
            } else {
                showKeyBoard();
            }
        }

        @Override
        public void showFail(String errorMessage) {
            showKeyBoard();
        }

        @Override
        public void showToastMessage(String message) {

        }
    };

    /**
     * Picks the draft source. With a doctor object, the server is asked about unfinished
     * questions. With only an id, the doctor is fetched first and the first match is used. Without
     * an id, the local draft is read.
     */
    private void initDoctorData() {
        if (!TextUtils.isEmpty(doctorId)) {
            if (doctorBean != null) {
                //检查医生是否有未完成的问题
                questionPresenter.checkUnfinishedQuestion(checkUnfinishedQuestionView, doctorBean);
            } else {
                //根据ID获取医生数据
                DoctorPresenter doctorPresenter = new DoctorPresenter(mContext);
                doctorListBeanCall = doctorPresenter.getDoctorListById(doctorId, new ResponseListener() {
                    @Override
                    public void success(Object response) {
                        final DoctorListBean doctorListBean = (DoctorListBean) response;
                        List<DoctorListBean.DataBean.ItemsBean> list = doctorListBean.getData().getItems();
                        // An empty doctor list stops here, so no draft check runs and the keyboard
                        // is not opened automatically.
                        if (list != null && list.size() > 0) {
                            doctorBean = list.get(0);
                            //检查医生是否有未完成的问题
                            questionPresenter.checkUnfinishedQuestion(checkUnfinishedQuestionView, doctorBean);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        showToastMessage(message);
                    }
                });
            }
        } else {
            // The local image ids become imageIdList itself, so later uploads and deletions modify
            // the same list that is shown in the restore dialog.
            String contentDraft = getLocalQuestionContentDraft();
            imageIdList = getLocalQuestionImageDraft();
            initDraftLayout(contentDraft, imageIdList);
        }
    }

    /**
     * 初始化选择图片的RV
     */
    private void initImageSelectLayout() {
        // Three columns. The adapter receives the normalized tile list before the callbacks below
        // can fire.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridImageAdapter = new GridImageAdapter(mContext);
        selectImageBeanList = BeanToolsCommonUtil.getImageSelectList(selectImageBeanList);
        gridImageAdapter.updateData(selectImageBeanList);
        selectImageGrid.setLayoutManager(gridLayoutManager);
        selectImageGrid.setAdapter(gridImageAdapter);
        gridImageAdapter.setGridItemOnClickListener(new GridImageAdapter.GridItemOnClickListener() {
            @Override
            public void del(int position) {
                // Deleting is allowed only when no upload batch is running, and only for tiles
                // marked uploaded.
                if (isUploadComplete) {
                    SelectImageBean selectImageBean = selectImageBeanList.get(position);
                    if (selectImageBean.isSuccess()) {
                        showDeletePicture(selectImageBean, position);
                    }
                }
            }

            @Override
            public void preView(final int position) {
                // During an upload, tapping any tile before the last shows a wait message. Tapping
                // the last tile, or any tile with an empty list, offers to cancel the upload.
                if (!isUploadComplete) {
                    if (selectImageBeanList.size() > 0) {
                        if (position < selectImageBeanList.size() - 1) {
                            SelectImageBean selectImageBean = selectImageBeanList.get(position);
                            if (selectImageBean != null) {
                                if (selectImageBean.isSuccess()) {
                                    Toast.makeText(mContext, R.string.msg_uploading_wait, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, R.string.msg_uploading_wait, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, R.string.msg_uploading_wait, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showCancelPicture();
                        }
                    } else {
                        showCancelPicture();
                    }
                } else {
                    // With uploads finished, URLs for all uploaded ids are fetched and the viewer
                    // opens at the tapped position among them. A progress dialog covers the
                    // request and is dismissed on every outcome.
                    String ids = TextUtils.join(",", imageIdList);
                    showProgressDialog("");
                    handleImagePresenter = new HandleImagePresenter(mContext);
                    imageUrlBeanCall = handleImagePresenter.getImageUrlById(new CommonView<ImageUrlBean>() {
                        @Override
                        public void showSuccessData(ImageUrlBean imageUrlBean) {
                            cancelProgressDialog();
                            if (imageUrlBean != null) {
                                List<ImageUrlBean.DataBean.ItemsBean> itemsBeanList = imageUrlBean.getData().getItems();
                                if (itemsBeanList != null && itemsBeanList.size() > 0) {
                                    String[] url = new String[itemsBeanList.size()];
                                    for (int i = 0; i < itemsBeanList.size(); i++) {
                                        ImageUrlBean.DataBean.ItemsBean itemBean = itemsBeanList.get(i);
                                        url[i] = itemBean.getCdn_url();
                                    }
                                    PictureViewsActivity.start(mContext, position, url);
                                }
                            }
                        }

                        @Override
                        public void showFail(String errorMessage) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void showToastMessage(String message) {
                            cancelProgressDialog();
                        }
                    }, ids);
                }
            }

            @Override
            public void cancelUpload(int position) {
                // Cancelling from a tile uses the same confirmation dialog as a preview tap during
                // upload.
                showCancelPicture();
            }

            @Override
            public void add() {
                // Picking more images is ignored while a batch is uploading, so only one batch
                // runs at a time.
                if (isUploadComplete) {
                    showCallPictureTool();
                    if (fromType == 2) {
                        UmengAnalyticsUtil.EventAnalytics(mContext, "event_order_image_click");
                    } else {
                        UmengAnalyticsUtil.EventAnalytics(mContext, "event_daas_wxquestion_image");
                    }
                }
            }
        });
    }

    /**
     * Callback order for one save: savePre before a server request, then saveComplete, then
     * saveDraftSuccess on success. Only saveComplete fires on failure or a message. Local saves
     * skip savePre and report draft id 0.
     */
    private interface SaveDraftListener {
        void savePre();

        void saveComplete();

        void saveDraftSuccess(int draftId);
    }

    /**
     * Routes a draft save. For example, doctorId "" saves locally. doctorId "7" with fromType 2
     * saves to the server. doctorId "7" with any other fromType saves locally. With a doctor id,
     * empty text and no images, the known server draft is deleted and nothing is stored. content
     * must not be null.
     */
    private void updateDraftContent(String content, List<String> imageUrlList, @Nullable SaveDraftListener saveDraftListener) {
        //区分网络保存或本地保存
        if (!TextUtils.isEmpty(doctorId)) {
            if (content.length() <= 0 && (imageUrlList == null || imageUrlList.size() <= 0)) {
                if (draftId != 0) {
                    questionPresenter.deleteQuestionDraft(draftId);
                }
            } else {
                //网络保存
                if (fromType == 2) {
                    saveToNetworkContent(doctorId, content, imageUrlList, saveDraftListener);
                } else {
                    saveToLocalContent(content, imageUrlList, saveDraftListener);
                }
            }
        } else {
            //本地保存
            saveToLocalContent(content, imageUrlList, saveDraftListener);
        }
    }

    /**
     * 服务端存储
     */
    private void saveToNetworkContent(String doctorId, String content, List<String> imageUrlList, @Nullable SaveDraftListener saveDraftListener) {
        // With no images the file id argument is the empty string. Otherwise the ids are
        // comma-joined.
        String fileIds = "";
        if (imageUrlList != null && imageUrlList.size() > 0) {
            fileIds = TextUtils.join(",", imageUrlList);
        }
        if (saveDraftListener != null) {
            saveDraftListener.savePre();
        }
        // On success the first returned item's id becomes draftId. If no items come back, the
        // previous draftId is kept and passed to the listener.
        questionPresenter.saveQuestionDraft(new CommonView<QuestionCommonBean>() {

            @Override
            public void showSuccessData(QuestionCommonBean questionCommonBean) {
                if (questionCommonBean != null) {
                    List<QuestionCommonBean.DataBean.ItemsBean> itemsBeanList = questionCommonBean.getData().getItems();
                    if (itemsBeanList != null && itemsBeanList.size() > 0) {
                        QuestionCommonBean.DataBean.ItemsBean itemsBean = itemsBeanList.get(0);
                        draftId = itemsBean.getId();//草稿ID
                    }
                }
                if (saveDraftListener != null) {
                    saveDraftListener.saveComplete();
                    saveDraftListener.saveDraftSuccess(draftId);
                }
            }

            @Override
            public void showFail(String errorMessage) {
                if (saveDraftListener != null) {
                    saveDraftListener.saveComplete();
                }
            }

            @Override
            public void showToastMessage(String message) {
                if (saveDraftListener != null) {
                    saveDraftListener.saveComplete();
                }
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }, doctorId, content, 0, fileIds);
    }

    /**
     * @param content         问题
     * @param urlList         图片
     * @param saveDraftListener 保存草稿监听
     */
    private void saveToLocalContent(String content, List<String> urlList, SaveDraftListener saveDraftListener) {
        // Overwrites the single local draft slot, both text and image ids, every time. There is
        // one slot regardless of doctor.
        AppConfig.setSaveAskQuestionDraft(mContext, content);
        AppConfig.setSaveAskQuestionImageDraft(mContext, urlList);
        if (saveDraftListener != null) {
            saveDraftListener.saveComplete();
            saveDraftListener.saveDraftSuccess(0);
        }
    }

    private String getLocalQuestionContentDraft() {
        return AppConfig.getSaveAskQuestionDraft(mContext);
    }

    private List<String> getLocalQuestionImageDraft() {
        return AppConfig.getSaveAskQuestionImageDraft(mContext);
    }

    /**
     * 组装草稿
     *
     * @param content               问题
     * @param uploadSuccessImageList 图片
     * @param intentid              意图
     */
    private QuestionDraftBean convertQuestionDraftBean(String content, List<String> uploadSuccessImageList, int intentid) {
        // The file list is set only when there are uploaded ids. Otherwise it keeps whatever
        // default the bean has.
        QuestionDraftBean draftBean = new QuestionDraftBean();
        draftBean.setContent(content);
        draftBean.setIntentId(intentid);
        if (uploadSuccessImageList != null && uploadSuccessImageList.size() > 0) {
            draftBean.setFileList(uploadSuccessImageList);
        }
        return draftBean;
    }

    //region 上传图片内容
    public void showDeletePicture(SelectImageBean selectImageBean, int position) {
        // The tile's grid position is also used as the index into imageIdList. The id is removed
        // only when that position is within the list.
        selectImageBeanList.remove(selectImageBean);
        selectImageBeanList = BeanToolsCommonUtil.getImageSelectList(selectImageBeanList);
        if (imageIdList != null && imageIdList.size() > 0 && position <= imageIdList.size() - 1) {
            imageIdList.remove(position);
        }
        gridImageAdapter.updateData(selectImageBeanList);
        showWarnView();
    }

    public void showCancelPicture() {
        // Choosing the first item stops the upload, refreshes the grid with no new items, reopens
        // the gates and drops pending tiles. Any choice closes the dialog.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.items(R.array.choice_image_upload_process);
        builder.itemsColorRes(android.R.color.holo_red_light);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which == 0) {
                    handleImagePresenter.cancelUpload();
                    updateSuccessUploadData(new ArrayList<ImageUrlBean.DataBean.ItemsBean>());
                    isUploadComplete = true;
                    tempList.clear();
                    Toast.makeText(mContext, R.string.msg_upload_cancel, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }).show();
    }

    public void showCallPictureTool() {
        final SelectImageHelper selectImageHelper = new SelectImageHelper();
        // The helper is told how many images are already selected and a limit of 5. The first
        // dialog item and any other item pass different codes, 4 and 3, to the helper.
        selectImageHelper.setSelectedCount(BeanToolsCommonUtil.getImageSelectSize(selectImageBeanList));
        selectImageHelper.setLimit(5);
        new MaterialDialog.Builder(mContext)
                .items(R.array.choice_image_type)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            selectImageHelper.onClick(getTakePhoto(), 4);
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_uploadimage_takephoto_click");
                        } else {
                            selectImageHelper.onClick(getTakePhoto(), 3);
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_uploadimage_choosefile_click");
                        }
                        dialog.dismiss();
                    }
                }).show();
        hideSoftInput(etAskQuestionContent);
    }

    /**
     * 拍照或者从相册得到数据后上传
     */
    @Override
    public void takeSuccess(TResult result) {
        // Each picked image gets a pending, not-yet-uploaded tile keyed by its compressed path.
        // The grid is updated on the UI thread. The flag is cleared before the upload starts, so
        // the gates close before any progress arrives.
        if (result != null) {
            ArrayList<TImage> mList = result.getImages();
            ArrayList<String> mPathList = new ArrayList<>();
            // A new presenter replaces the previous one for each batch, so onDestroy and the
            // cancel dialog act on the latest batch.
            handleImagePresenter = new HandleImagePresenter(mContext);
            for (TImage tImage : mList) {
                mPathList.add(tImage.getCompressPath());
                SelectImageBean selectImageBean = new SelectImageBean();
                selectImageBean.setSuccess(false);
                selectImageBean.setImagePath(tImage.getCompressPath());
                selectImageBean.setEmpty(false);
                tempList.add(selectImageBean);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gridImageAdapter.addUpdateData(tempList);
                    showWarnView();
                }
            });
            isUploadComplete = false;
            handleImagePresenter.uploadMultiFile(mPathList, uploadProgressListener);
        }
    }

    private HandleImagePresenter.UploadProgressListener uploadProgressListener = new HandleImagePresenter.UploadProgressListener() {
        @Override
        public void onProgressListener(final String tag, long currentBytesCount, long totalBytesCount, final ImageUrlBean.DataBean.ItemsBean itemsBean) {
            if (itemsBean != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSuccessUploadData(itemsBean);//检查图片并展示
                        changeUploadStatus(tag, true);
                    }
                });
            }
        }

        @Override
        public void onCompleteListener() {
            // When the batch finishes, the grid is rebuilt from the uploaded tiles, the gates
            // reopen and the pending list is emptied.
            updateSuccessUploadData(new ArrayList<ImageUrlBean.DataBean.ItemsBean>());
            isUploadComplete = true;
            tempList.clear();
            Toast.makeText(mContext, R.string.msg_upload_complete, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Adds one uploaded tile per item, using the server id and CDN URL. Ids are deduplicated, but
     * tiles are not. For example, an existing id "5" is not added again, yet its tile still is.
     * Null or empty input only refreshes the grid and the warning.
     */
    private void updateSuccessUploadData(@Nullable List<ImageUrlBean.DataBean.ItemsBean> itemsBeanList) {
        if (itemsBeanList != null && itemsBeanList.size() > 0) {
            for (ImageUrlBean.DataBean.ItemsBean bean : itemsBeanList) {
                SelectImageBean selectImageBean = new SelectImageBean();
                selectImageBean.setId(bean.getId());
                selectImageBean.setImagePath(bean.getCdn_url());
                selectImageBean.setSuccess(true);

                if (imageIdList == null) {
                    imageIdList = new ArrayList<String>();
                }
                if (!imageIdList.contains(String.valueOf(bean.getId()))) {
                    imageIdList.add(String.valueOf(bean.getId()));
                }
                if (selectImageBeanList == null) {
                    selectImageBeanList = new ArrayList<SelectImageBean>();
                }
                selectImageBeanList.add(selectImageBean);
            }
        }
        selectImageBeanList = BeanToolsCommonUtil.getImageSelectList(selectImageBeanList);
        gridImageAdapter.updateData(selectImageBeanList);
        showWarnView();
    }

    /**
     * Marks one upload done without refreshing the grid. Callers refresh afterwards, through
     * changeUploadStatus or the completion handler.
     */
    private void updateSuccessUploadData(ImageUrlBean.DataBean.ItemsBean bean) {
        if (bean != null) {
            // A leading "_" is dropped before matching. For example, "_a.jpg" becomes "a.jpg",
            // which matches the pending path ".../a.jpg". The first pending tile whose file name
            // equals the name is marked uploaded.
            String tag = bean.getOriginal_name();
            if (!TextUtils.isEmpty(tag) && tag.startsWith("_")) {
                tag = tag.replaceFirst("_", "");
            }

            if (selectImageBeanList == null) {
                selectImageBeanList = new ArrayList<SelectImageBean>();
            }
            if (imageIdList == null) {
                imageIdList = new ArrayList<String>();
            }
            // Only tiles not yet marked uploaded are matched, so two files with the same name are
            // matched one after the other. With no match, only the id is recorded.
            for (SelectImageBean imageBean : tempList) {
                String path = imageBean.getImagePath();
                if (!imageBean.isSuccess() && (path.equals(tag) || path.endsWith("/" + tag))) {
                    imageBean.setSuccess(true);
                    selectImageBeanList.add(imageBean);
                    break;
                }
            }

            if (!imageIdList.contains(String.valueOf(bean.getId()))) {
                imageIdList.add(String.valueOf(bean.getId()));
            }
        }
    }

    /**
     * Finds the adapter tile by tag. -1 means no such tile, and then nothing changes. Calls with
     * isDone false have no effect.
     */
    private void changeUploadStatus(String tag, boolean isDone) {
        if (isDone) {
            int position = gridImageAdapter.getPosition(tag);
            if (position > -1) {
                gridImageAdapter.getItem(position).setSuccess(true);
                gridImageAdapter.notifyDataSetChanged();
            }
        }
    }

    //endregion

    private void showKeyBoard() {
        // Opening the keyboard is delayed by 200 ms on the calling thread's looper. Any exception
        // it throws is ignored.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.showImm(mContext, etAskQuestionContent);
                } catch (Exception e) {

                }
            }
        }, 200);
    }

    private void showWarnView() {
        // With zero or one adapter item the warning is shown. From two items on it is hidden.
        if (gridImageAdapter != null && gridImageAdapter.getItemCount() > 1) {
            tvSelectImageWarn.setVisibility(View.GONE);
        } else {
            tvSelectImageWarn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each start variant first forces login and opens this screen only after it succeeds. context
     * must be a BaseActivity, or the cast fails.
     */
    public static void start(final Context context, final int fromType) {
        final BaseActivity baseActivity = (BaseActivity) context;
        ForceLoginUtil.ForceLogin(baseActivity, "", new ForceLoginUtil.LoginCallbackListener() {
            @Override
            public void loginSuccess() {
                Intent starter = new Intent(baseActivity, AskQuestionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_from_type", fromType);
                starter.putExtras(bundle);
                baseActivity.startActivity(starter);
            }

            @Override
            public void loginFail(boolean isCancel) {

            }
        });
    }

    public static void start(final Context context, final int fromType, final DoctorListBean.DataBean.ItemsBean itemsBean) {
        final BaseActivity baseActivity = (BaseActivity) context;
        ForceLoginUtil.ForceLogin(baseActivity, "", new ForceLoginUtil.LoginCallbackListener() {
            @Override
            public void loginSuccess() {
                Intent starter = new Intent(baseActivity, AskQuestionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_from_type", fromType);
                // The doctor extra is added only when present, so the screen then falls back to
                // "key_doctor_id" or to no doctor.
                if (itemsBean != null) {
                    bundle.putParcelable("key_doctor", itemsBean);
                }
                starter.putExtras(bundle);
                baseActivity.startActivity(starter);
            }

            @Override
            public void loginFail(boolean isCancel) {

            }
        });
    }

    public static void start(final Context context, final int fromType, final String doctorId) {
        ForceLoginUtil.ForceLogin((BaseActivity) context, "", new ForceLoginUtil.LoginCallbackListener() {
            @Override
            public void loginSuccess() {
                BaseActivity baseActivity = (BaseActivity) context;
                Intent starter = new Intent(baseActivity, AskQuestionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_from_type", fromType);
                // An empty or null id is not added, so the screen runs with local drafts.
                if (!TextUtils.isEmpty(doctorId)) {
                    bundle.putString("key_doctor_id", doctorId);
                }
                starter.putExtras(bundle);
                baseActivity.startActivity(starter);
            }

            @Override
            public void loginFail(boolean isCancel) {

            }
        });
    }
}
