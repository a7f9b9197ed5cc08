/*
 * Base screen for a doctor's profile: a header, an intro video, a VIP card, content sections
 * (comments, questions, courses, health bags, articles), hospital info and a priced ask button.
 * onCreate binds views and reads the intent, and every onResume calls loadData. loadData takes one
 * of two paths: by doctorId through the presenter, with the result arriving in
 * onDoctorDetailLoaded, or by doctorSimUid through dataRepository. Both paths end in
 * bindDoctorData, which fills the views, calls the subclass hook onDoctorBound and asks the
 * presenter for related content, delivered back through the on...Loaded callbacks. doctorInfo,
 * doctorId and the follow flags are shared by the click handlers and network callbacks. Subclasses
 * supply onExtrasBound, onDoctorBound and requestSubData, and may override buildParams,
 * getRewardBase and buildAskButtonText.
 */
package cn.sylatec.aspirin.doctor.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.LoadModelType;
import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import cn.sylatec.aspirin.bean.CouponPriceBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.LocalDraftBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.common.ToolBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.docnetbean.UserFollowDoctorBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.common.ResultCallback;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.doctor.presenter2.DoctorHomePresenter;
import cn.sylatec.aspirin.doctor.presenter2.DoctorListPresenter;
import cn.sylatec.aspirin.doctor.ui.view.DoctorProfileView;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorArticleLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorCardDescLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorCommentLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorGoodAtLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorHeadLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorHealthLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorHospitalLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorLectureLayout;
import cn.sylatec.aspirin.doctor.ui.widget.DoctorQuestionLayout;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.activity.map.AspirinMapActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.dialog.ToolDialog;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.mvp.presenter.TinyPresenter;
import cn.sylatec.aspirin.analytics.EntryTitleProvider;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.util.CouponUtils;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TextFormat;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;
import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 医生主页
 */
public abstract class BaseDoctorProfileActivity extends BaseSupportActivity implements DoctorProfileView {

    /**
     * Watched by the scroll listener set up in initViews, which switches the title bar text and
     * pauses the video by scroll offset.
     */
    ScrollView scrollView;

    //医生介绍视频
    public String introVideoUrl;
    /**
     * Filled in bindDoctorInfo from the doctor bean; initVideo shows the player only when both
     * this and introVideoUrl are non-empty.
     */
    public String introThumbnailUrl;

    /**
     * Stays null until initVideo builds a player, so every lifecycle forward checks it first.
     */
    private ManualPlayer videoController;

    /**
     * Set on the first initVideo call even when there is no video, so later rebinds from each
     * onResume reload never rebuild or re-show the player.
     */
    private boolean videoInitialized = false;
    /**
     * Stays -1 until onCommentsLoaded reports a total; passed unchanged to the comment list route.
     */
    private int commentCount = -1;
    /**
     * Stays -1 until onQuestionsLoaded reports a total; passed to DoctorRelateInfoActivity.
     */
    private int questionCount = -1;

    /**
     * Holds the state requested by the current follow submit, so its callbacks know what to apply
     * or revert to.
     */
    private boolean pendingFollow;
    /**
     * Last known follow state, set only through updateFollowState; the next follow click requests
     * its opposite.
     */
    private boolean followed = false;
    /**
     * A positive value selects the presenter load path in loadData; bindDoctorData overwrites it
     * with the id of the loaded doctor.
     */
    protected int doctorId;
    /**
     * Used by loadData only when doctorId is not positive.
     */
    protected long doctorSimUid;
    /**
     * Read from the intent; sent to the order route when the screen was opened in divert mode.
     */
    private LocalDraftBean questionDraft;
    /**
     * True when the intent's from_type extra equals 21; it changes the ask button label and sends
     * the ask click to the order route instead of the question route.
     */
    protected boolean fromDivert;

    DoctorCardDescLayout cardDescLayout;

    private Toolbar toolbar;
    private VideoPlayerView videoPlayerView;
    private DoctorHeadLayout headLayout;
    private DoctorGoodAtLayout goodAtLayout;
    private DoctorCommentLayout commentLayout;
    private DoctorQuestionLayout questionLayout;
    private DoctorLectureLayout lectureLayout;
    private DoctorHealthLayout healthLayout;
    private DoctorArticleLayout articleLayout;
    private DoctorHospitalLayout hospitalLayout;

    TextView discountText;
    LinearLayout footerContainer;
    TextView askButton;

    LinearLayout freeMedicalLayout;
    TextView payCancelText;
    TextView payOkText;

    /**
     * Both totals stay -1 until updateCounts runs, when pendingLoads reaches zero.
     */
    protected TotalCounts counts = new TotalCounts();

    protected DoctorListBean doctorInfo;
    protected DoctorCardDetailBean doctorCardDetail;
    /**
     * Read by updateCounts; null or a non-positive total counts as zero.
     */
    protected CommonItemArray<QuestionDetailList> questionList;
    protected CommonItemArray<ArticleBean> articleList;
    /**
     * Created in handleIntent; serves the simuid doctor lookup, the follow submit and the follow
     * state query.
     */
    protected DoctorListPresenter dataRepository;
    protected DoctorHomePresenter presenter;

    /**
     * Set to 2 in handleIntent and decremented by applyExitAnimation; reaching zero dismisses the
     * dialog and fills counts.
     */
    public int pendingLoads;

    /**
     * Views must be bound before the toolbar setup and before handleIntent, which may hide
     * footerContainer. refreshDivertButton runs after handleIntent because fromDivert is set
     * there. Data is not loaded here; onResume does it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_act_doc_profile);
        initViews();
        initPayViews();
        initToolbar(toolbar);
        setupTitleBar();
        presenter = new DoctorHomePresenter(context, this);
        handleIntent(getIntent());
        refreshDivertButton();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the profile, price and follow state are fetched again each time
        // the user comes back to this screen.
        loadData();
        if (videoController != null) {
            videoController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoController != null) {
            videoController.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player gets the new configuration before the activity's own handling runs.
        if (videoController != null) {
            videoController.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Guarded so only the first bound doctor sets up the player. Example: a video URL with an
     * empty thumbnail hides the player. Otherwise the player's back, fullscreen and share controls
     * are hidden, and the thumbnail is loaded center-cropped into the preview image.
     */
    private void initVideo() {
        if (videoInitialized) return;

        videoInitialized = true;
        if (TextUtils.isEmpty(introVideoUrl) || TextUtils.isEmpty(introThumbnailUrl)) {
            videoPlayerView.setVisibility(View.GONE);
            return;
        }

        videoPlayerView.setVisibility(View.VISIBLE);
        videoPlayerView.findViewById(R.id.ic_action_back).setVisibility(View.GONE);

        videoController = new ManualPlayer(this, videoPlayerView);
        videoPlayerView.getExoFullscreen().setVisibility(View.GONE);
        videoPlayerView.findViewById(R.id.ic_action_share).setVisibility(View.GONE);
        videoController.setPlayUri(introVideoUrl);
        videoController.setLoadModel(LoadModelType.SPEED);

        if (!TextUtils.isEmpty(introThumbnailUrl)) {
            com.bumptech.glide.Glide.with(this)
                    .load(introThumbnailUrl)
                    .apply(new com.bumptech.glide.request.RequestOptions().centerCrop())
                    .into(videoPlayerView.getPreviewImage());

        }

        // Playback starts only on a tap, and each tap is logged.
        videoController.setOnPlayClickListener(v -> {
            videoController.startPlayer();
            DoctorProfileEvent.onEvent(this, "event_doctor_video_play_click");
        });
    }

    /**
     * 绑定VIP数据
     */
    public void bindCardDetail(final DoctorCardDetailBean detail) {
        cardDescLayout.setCardDetail(detail);
        cardDescLayout.setOnClickListener(v -> {
            if (doctorId > 0 && detail != null) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/askdoctor/doctor/card/detail/activity")
                        .withFlags(67108864)
                        .withString("path", "/askdoctor/doctor/card/detail")
                        .withInt("EXTRA_INT_DOCTOR_USER_ID", doctorId)
                        .withBoolean("NEED_LOGIN", true)
                        .navigation(activity);

                if (detail.hasBuyDoctorCard()) {
                    EntryTitleProvider.onEvent(context, "event_doctorprofile_vipcard_purchased_click");
                } else {
                    EntryTitleProvider.onEvent(context, "event_doctorprofile_vipcard_unpurchase_click");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The player is released before the base teardown, and the presenter afterwards.
        if (null != videoController) {
            videoController.onDestroy();
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * 绑定资源文件
     */
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        videoPlayerView = (VideoPlayerView) findViewById(R.id.exo_play_context_id);
        headLayout = (DoctorHeadLayout) findViewById(R.id.doctor_head_layout);
        headLayout.getMore_doctor_info().setOnClickListener(v -> {
            //跳转到医生详情更多医生信息
            if (doctorInfo != null && doctorInfo.doctor != null) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/doctor/profile/detail")
                        .withParcelable("doctor_detail", doctorInfo.doctor)
                        .navigation();
                DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentMoreClick, "更多医生信息");
            } else {
                showToastMessage("暂无医生履历信息");
            }
        });
        cardDescLayout = (DoctorCardDescLayout) findViewById(R.id.doctor_card_desc_layout);
        goodAtLayout = (DoctorGoodAtLayout) findViewById(R.id.doctor_good_at);
        commentLayout = (DoctorCommentLayout) findViewById(R.id.doctor_comment_layout);
        questionLayout = (DoctorQuestionLayout) findViewById(R.id.doctor_question_layout);
        lectureLayout = (DoctorLectureLayout) findViewById(R.id.doctor_lecture_layout);
        healthLayout = (DoctorHealthLayout) findViewById(R.id.doctor_health_layout);
        articleLayout = (DoctorArticleLayout) findViewById(R.id.doctor_article_layout);
        hospitalLayout = (DoctorHospitalLayout) findViewById(R.id.doctor_hospital_layout);

        footerContainer = (LinearLayout) findViewById(R.id.footerViewContainer);
        askButton = (TextView) findViewById(R.id.btn_ask);
        scrollView = findViewById(R.id.scrollView);

        // 211dp is the video area height and 43dp the title height; both are turned into pixels
        // once and captured by the listener.
        int cardWidth = DensityUtils.dpToPx(context, 211);
        int titleHeight = DensityUtils.dpToPx(context, 43);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Does nothing until a doctor with a nickname is bound. Example at density 2:
                // cardWidth=422, titleHeight=86. With the video shown, the threshold is 508:
                // scrollY 600 shows the nickname, 450 only pauses the video, and 100 restores the
                // default title. With the video hidden, the threshold is 86: scrollY 100 shows the
                // nickname and 50 restores the default title.
                if (titleBar != null && doctorInfo != null && doctorInfo.nickname != null) {
                    //标题栏切换的滚动阈值
                    int defaultVideoHieght;
                    if (videoPlayerView.getVisibility() == View.GONE) {
                        defaultVideoHieght = titleHeight;
                    } else {
                        defaultVideoHieght = cardWidth + titleHeight;
                    }
                    if (scrollView.getScrollY() >= defaultVideoHieght) {
                        titleBar.setLeftTitle(doctorInfo.nickname);
                    } else {
                        if (scrollView.getScrollY() >= cardWidth) {
                            if (videoController != null) {
                                videoController.setStartOrPause(false);
                            }
                        } else {
                            titleBar.setLeftTitle(getString(R.string.doctor_detail_title));
                        }
                    }
                }
            }
        });

    }

    /**
     * Binds the discount label and the payment views of the footer.
     */
    private void initPayViews() {
        discountText = (TextView) findViewById(R.id.tv_discount_part);
        freeMedicalLayout = (LinearLayout) findViewById(R.id.ll_doctor_free_medical);
        payCancelText = (TextView) findViewById(R.id.tv_pay_cancel);
        payOkText = (TextView) findViewById(R.id.tv_pay_ok);
    }


    /**
     * Only divert mode changes the label here; otherwise the layout's default text stays until a
     * price is bound.
     */
    private void refreshDivertButton() {
        if (fromDivert) {
            askButton.setText(R.string.str_agree_divert);
        }
    }

    /**
     * 跳转到提问页面
     */
    protected void goAskQuestion() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/askdoctor/question/ask")
                .withInt("doctor_id", doctorId)
                .withInt("from_type", 2)
                .withParcelable("doc_item", doctorInfo)
                .navigation();
    }

    protected void onAskClick() {
        // The click is ignored until a doctor is bound. A resting or blocked doctor only gets a
        // toast; any other status opens the question or order route, logs the matching event, then
        // records the tracker event with the base price and the same-city flag.
        if (doctorInfo == null || doctorInfo.doctor == null) return;
        if (doctorInfo.doctor.status == DoctorStatus.REST) {
            //休假
            ToastUtils.showStringRes(R.string.ask_str_doctor_status_3);
        } else if (doctorInfo.doctor.status == DoctorStatus.BLOCKED) {
            //停诊
            ToastUtils.showStringRes(R.string.ask_str_doctor_status_1);
        } else {
            if (!fromDivert) {
                goAskQuestion();
            } else {
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/askdoctor/question/order")
                        .withInt("type", 0)
                        .withInt("key_from_type", 21)
                        .withParcelable("questionDraft", questionDraft)
                        .withInt("doctor_id", doctorId)
                        .withBoolean("NEED_LOGIN", true)
                        .navigation();
            }
            if (fromDivert) {
                DoctorProfileEvent.onEvent(context, DoctorProfileEvent.referralClick);
            } else {
                DoctorProfileEvent.onEvent(context, DoctorProfileEvent.bottomClick, "普通");
            }

            if (doctorInfo != null && doctorInfo.doctor != null) {
                boolean sameCity = doctorInfo.doctor.same_city;
                EventTracker.logProfileAskDoctorClick(context, getRewardBase(doctorInfo), doctorId, false, sameCity);
            }
        }
    }

    /**
     * Base ask price, used for the button label, the coupon calculation and tracking; it expects
     * doctorList.doctor to be non-null.
     */
    protected int getRewardBase(DoctorListBean doctorList) {
        return doctorList.doctor.reward_base;
    }

    private void bindListeners() {
        // Each "more" link opens its full list route for doctorId; the comment route also gets
        // commentCount, which is still -1 if comments have not loaded yet.
        commentLayout.setOnMoreListener(() -> {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/doctor/comment")
                    .withInt("doctor_id", doctorId)
                    .withInt("extra_int_comment_count", commentCount)
                    .navigation();
            DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentMoreClick, "更多评论");
        });
        questionLayout.setOnMoreListener(() -> {
            //公开问题
            if (doctorInfo != null) {
                DoctorRelateInfoActivity.start(context, String.valueOf(doctorInfo.id), questionCount);
                DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentMoreClick, "更多公开问题");
            }
        });
        lectureLayout.setOnMoreListener(() -> {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/lecture/list")
                    .withInt("id", doctorId)
                    .withInt("type", 0)
                    .navigation();
            DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentMoreClick, "更多课程");
        });
        healthLayout.setOnMoreListener(() -> {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/askdoctor/health/bag/list")
                    .withInt("id", doctorId)
                    .navigation();
            DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentMoreClick, "更多健康锦囊");
        });
        articleLayout.setOnMoreListener(() -> {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/article/doctor/list")
                    .withInt("id", doctorId)
                    .navigation();
            DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentMoreClick, "更多医生专栏");
        });
        hospitalLayout.setOnHospitalItemClickListener(new DoctorHospitalLayout.HospitalItemClickListener() {
            @Override
            public void onLocationClick(String longitude, String latitude) {
                // The map opens only when both coordinates are non-empty; otherwise a toast is
                // shown.
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    AspirinMapActivity.start(context, longitude, latitude);
                    DoctorProfileEvent.onEvent(context, DoctorProfileEvent.locationClick);
                } else {
                    showToastMessage("暂无位置信息");
                }
            }

            @Override
            public void onPhoneClick(final List<String> phones) {
                if (phones != null && !phones.isEmpty()) {
                    // The dialog's first entry is the call warning text; each phone number follows
                    // as an item whose params carries the number. A tap opens the dialer with that
                    // number filled in and closes the dialog.
                    ArrayList<ToolBean> tools = new ArrayList<>();
                    tools.add(new ToolBean(ToolDialog.TYPE_CONTENT, getString(R.string.clove_call_warn), ""));
                    for (String phone : phones) {
                        tools.add(new ToolBean(ToolDialog.TYPE_ITEM, phone, phone));
                    }
                    final ToolDialog toolDialog = ToolDialog.newInstance(tools);
                    toolDialog.show(getSupportFragmentManager(), "DialogHospitalBookingToolFragment");
                    toolDialog.setListener(toolBean -> {
                        DoctorProfileEvent.onEvent(context, "event_v5_guahao_dial");
                        Intent phoneNumber = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + toolBean.params));
                        startActivity(phoneNumber);
                        toolDialog.dismiss();
                    });
                    DoctorProfileEvent.onEvent(context, DoctorProfileEvent.numberClick);
                }
            }
        });
        // Each button tap is handled by onAskClick.
        askButton.setOnClickListener(v -> onAskClick());
    }

    private void setupTitleBar() {
        // Expects the toolbar's first child to be a ToolbarView; the share icon set on the right
        // is handled by onRightClick.
        ToolbarView toolbarView = (ToolbarView) toolbar.getChildAt(0);
        toolbarView.setDisplayLeft(true);
        toolbarView.setLeftTitle(getString(R.string.doctor_detail_title));
        toolbarView.getIvLeft().setImageResource(R.drawable.ic_titlebar_back);
        toolbarView.setRightIcon(R.drawable.ic_share_black);
    }

    /**
     * Extra request parameters for both doctor loads; this default sends none.
     */
    protected Map<String, String> buildParams() {
        return null;
    }

    public void handleIntent(Intent intent) {

        // The counter is reset before the subclass's sub-requests start, since each one is
        // expected to end with a call to applyExitAnimation.
        pendingLoads = 2;
        requestSubData();
        // Without extras the ids stay 0, the footer is hidden, and loadData later finds no id to
        // load.
        if (intent.getExtras() != null) {
            doctorId = intent.getIntExtra("doctor_id", 0);
            doctorSimUid = intent.getLongExtra("doctor_simuid", 0L);
            fromDivert = intent.getIntExtra("from_type", 0) == 21;
            questionDraft = intent.getParcelableExtra("question_draft");
            onExtrasBound(intent.getExtras());

        } else {
            footerContainer.setVisibility(View.GONE);
        }
        // Created here so it exists before onResume first calls loadData.
        dataRepository = new DoctorListPresenter(context);
        showError("");
    }

    /**
     * Prefers doctorId, then doctorSimUid; with neither, nothing is requested and the ask footer
     * is hidden. The simuid path binds the result here, while the id path delivers it to
     * onDoctorDetailLoaded.
     */
    protected void loadData() {
        if (doctorId > 0) {
            presenter.loadDoctorCard(buildParams(), doctorId);
            new TinyPresenter(context).loadTinyBean(doctorId);
        } else if (doctorSimUid > 0) {
            //获取医生主页信息
            dataRepository.loadDoctorList(buildParams(), doctorSimUid, new ResultCallback<CommonItemArray<DoctorListBean>>() {
                @Override
                public void onSuccess(CommonItemArray<DoctorListBean> data) {
                    BaseDoctorProfileActivity.this.dismissDialog();
                    bindDoctorData(data);
                }

                @Override
                public void onError(String msg) {
                    BaseDoctorProfileActivity.this.dismissDialog();
                    footerContainer.setVisibility(View.GONE);
                }
            });
        } else {
            footerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Callers pass non-null data. An empty result hides the footer and stops. Otherwise the
     * header, video, follow count, hospital and price are bound, and the footer is hidden when
     * current_user is true. The subclass hook runs before related content is requested with the
     * doctor's own id.
     */
    private void bindDoctorData(CommonItemArray<DoctorListBean> data) {
        doctorInfo = data.getFirstItem();
        if (doctorInfo == null) {
            footerContainer.setVisibility(View.GONE);
            return;
        }
        doctorId = doctorInfo.id;
        bindDoctorInfo(doctorInfo);
        initVideo();
        headLayout.updateFollowCount(doctorInfo.current_user, doctorInfo.doctor.follower_count);
        if (doctorInfo.current_user) {
            footerContainer.setVisibility(View.GONE);
        } else {
            footerContainer.setVisibility(View.VISIBLE);
        }
        hospitalLayout.setHospital(doctorInfo.doctor);
        if (doctorInfo != null) {
            refreshPriceButton(doctorInfo);
        } else {
            askButton.setVisibility(View.GONE);
        }
        onDoctorBound(doctorInfo);
        presenter.loadDoctorRelatedInfo(doctorId);
    }

    @Override
    public void onCommentsLoaded(int totalCount, List<DoctorCommentBean> beans) {
        commentCount = totalCount;
        commentLayout.setComments(totalCount, beans);
    }

    @Override
    public void onQuestionsLoaded(int totalCount, List<QuestionDetailList> beans) {
        questionCount = totalCount;
        questionLayout.setQuestions(totalCount, beans, doctorInfo);
    }

    @Override
    public void onCoursesLoaded(int totalCount, CourseBean bean) {
        lectureLayout.setLecture(totalCount, bean);
    }

    @Override
    public void onHealthBagsLoaded(int totalCount, HealthBagBean bean) {
        healthLayout.setHealthBag(totalCount, bean);
    }

    @Override
    public void onArticlesLoaded(int totalCount, ArticleBean bean) {
        articleLayout.setArticle(totalCount, bean);
    }

    /**
     * 刷新底部button显示
     */
    private void refreshPriceButton(DoctorListBean doctorInfo) {
        if (doctorInfo == null || doctorInfo.doctor == null) return;
        if (doctorInfo.doctor.status == DoctorStatus.NORMAL || doctorInfo.doctor.status == DoctorStatus.DOWNGRADE) {
            discountText.setVisibility(View.GONE);
            int price = getRewardBase(doctorInfo);

            updateAskPrice(price > 0 ? price : 0);
        }
    }

    public void showAskButton() {
        askButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCouponLoaded(CouponListBizBean couponListBizBean) {
        if (doctorInfo == null || doctorInfo.doctor == null) {
            discountText.setVisibility(View.GONE);
            askButton.setVisibility(View.GONE);
            return;

        }
        showAskButton();
        if (couponListBizBean != null) {
            CouponPriceBean priceBean = CouponUtils.calculateCouponPriceDetailed(true,
                    couponListBizBean, getRewardBase(doctorInfo), true);

            discountText.setText(HtmlUtil.toSpanned(priceBean.discountTip));
            discountText.setVisibility(View.VISIBLE);
            updateAskPrice(priceBean.payPrice);
        } else {
            refreshPriceButton(doctorInfo);
        }
    }

    /**
     * 更新按钮显示
     *
     * @param price 价格
     */
    private void updateAskPrice(int price) {
        if (doctorInfo != null && doctorInfo.doctor != null &&
                (doctorInfo.doctor.status == DoctorStatus.NORMAL || doctorInfo.doctor.status == DoctorStatus.DOWNGRADE)) {
            if (fromDivert) {
                askButton.setText(R.string.str_agree_divert);
            } else {
                askButton.setText(buildAskButtonText(price));
            }
            showAskButton();
        }
    }

    /**
     * Formats the label from the doctor's nickname and the formatted price; it expects
     * doctorInfo.doctor to be non-null.
     */
    protected String buildAskButtonText(int price) {
        return getString(R.string.str_question_btn, doctorInfo.doctor.nickname, TextFormat.formatPrice(price));
    }

    @Override
    public void hideSections() {
        commentLayout.setVisibility(View.GONE);
        questionLayout.setVisibility(View.GONE);
        lectureLayout.setVisibility(View.GONE);
        healthLayout.setVisibility(View.GONE);
        articleLayout.setVisibility(View.GONE);
    }

    /**
     * Counts finished sub-requests. With pendingLoads at 2, the first call leaves 1 and the second
     * reaches 0, which dismisses the dialog and fills counts.
     */
    protected void applyExitAnimation() {
        //所有请求完成后统计数量
        pendingLoads--;
        if (pendingLoads == 0) {
            dismissDialog();
            updateCounts();
        }
    }

    /**
     * A missing list or a non-positive total gives 0, so once this runs neither count keeps its -1
     * default.
     */
    private void updateCounts() {
        if (questionList != null && questionList.getTotalRecords() > 0) {
            counts.questionTotal = questionList.getTotalRecords();
        } else {
            counts.questionTotal = 0;
        }

        if (articleList != null && articleList.getTotalRecords() > 0) {
            counts.articleTotal = articleList.getTotalRecords();
        } else {
            counts.articleTotal = 0;
        }
    }

    @Override
    public void onRightClick(View v) {
        DoctorProfileEvent.onEvent(context, DoctorProfileEvent.shareClick);
        if (doctorInfo == null || doctorInfo.doctor == null) {
            return;
        }
        String doctorName = doctorInfo.nickname;
        String position = doctorInfo.doctor.section_name;
        String avatarUrl = doctorInfo.avatar;

        ShareDialog2 share = ShareDialog2.newMiniProgram(doctorName,
                getString(R.string.share_doctor_detail, doctorId),
                avatarUrl,
                getString(R.string.share_doctor_detail_title, position, doctorName),
                getString(R.string.miniprogram_share_doctor_detail, doctorId),
                ScreenshotCapture.captureWindow(this));
        share.setShareHandler(new ShareListener(this));
        share.show(getSupportFragmentManager(), "DialogShareFragment");
    }

    /**
     * Skipped once the activity is finishing. The follow listener is set again on each bind, and
     * blocked or resting doctors get a greyed, fixed ask label.
     */
    private void bindDoctorInfo(final DoctorListBean item) {
        if (isFinishing()) {
            return;
        }
        DoctorFullBean doctorInfo = item.doctor;
        DoctorStatus status = doctorInfo.status;

        introVideoUrl = doctorInfo.intro_video_url;
        introThumbnailUrl = doctorInfo.intro_thumbnail_url;
        if (!TextUtils.isEmpty(introVideoUrl)) {
        }

        headLayout.setDoctorInfo(item);
        headLayout.setOnFollowListener(() -> {
            DoctorProfileEvent.onEvent(context, DoctorProfileEvent.followClick);
            LoginHelper.showLogin(this, getString(R.string.tips_login, getString(R.string.tip_btn_unConcerned)), new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess() {
                    // The target is the opposite of the last known state. Example: followed=false
                    // gives pendingFollow=true; success applies true with a toast, and failure
                    // silently restores false.
                    pendingFollow = !followed;
                    dataRepository.submitFollow(pendingFollow, doctorId, new ResultCallback<CommonItemArray<TinyBean>>() {
                        @Override
                        public void onSuccess(CommonItemArray<TinyBean> data) {
                            updateFollowState(pendingFollow, true);
                        }

                        @Override
                        public void onError(String msg) {
                            updateFollowState(!pendingFollow, false);
                        }
                    });

                }

                @Override
                public void onResult(boolean finishLogin) {
                }
            });
        });

        if (status == DoctorStatus.BLOCKED) {
            if (askButton != null) {
                askButton.setText(getString(R.string.doctor_ask_close));
                askButton.setBackgroundColor(context.getResources().getColor(R.color.color_000000_30));
                showAskButton();
            }

        } else if (status == DoctorStatus.REST) {
            if (askButton != null) {
                askButton.setText(getString(R.string.doctor_paused_ask));
                askButton.setBackgroundColor(context.getResources().getColor(R.color.color_000000_30));
                showAskButton();
            }
        }

        // Runs after doctorId has been set in bindDoctorData, since it returns early for a
        // non-positive id.
        loadFollowState();
        goodAtLayout.setDoctor(doctorInfo);
    }

    /**
     * Ignored while finishing. Only a user-triggered follow change shows a toast; state loaded
     * from the server applies silently.
     */
    private void updateFollowState(final boolean followed, boolean showToast) {
        if (isFinishing()) {
            return;
        }
        this.followed = followed;
        headLayout.setFollowState(followed);
        if (!showToast) {
            return;
        }
        if (followed) {
            showToastMessage("关注成功");
        } else {
            showToastMessage("取消关注成功");
        }
    }

    /**
     * Asks the server only when an id is known and the user is logged in. A null, empty or
     * not-followed result, or an error, all show the doctor as not followed. Cancelling the forced
     * login shows a toast and closes the screen.
     */
    private void loadFollowState() {
        if (doctorId <= 0) {
            return;
        }
        if (!SsoHelper.isLoggedIn(context)) {
            return;
        }
        dataRepository.loadFollowedDoctors(doctorId, new ResultCallback<CommonItemArray<UserFollowDoctorBean>>() {
            @Override
            public void onSuccess(CommonItemArray<UserFollowDoctorBean> data) {
                if (data == null || !data.hasData() || !data.getFirstItem().followed) {
                    updateFollowState(false, false);
                } else {
                    updateFollowState(true, false);
                }

            }

            @Override
            public void onError(String msg) {
                updateFollowState(false, false);
            }
        }, new ForceLoginDialog.ForceLoginListener() {
            @Override
            public void onLoginSuccess(DialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLoginCancel(DialogFragment dialog) {
                showToastMessage(getString(R.string.msg_link_fail));
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onDoctorDetailLoaded(CommonItemArray<DoctorListBean> data, DoctorCardDetailBean info) {
        if (data == null) {
            dismissDialog();
            footerContainer.setVisibility(View.GONE);
        } else {
            if (data.hasData()) {
                DoctorListBean doctorListBean = data.getFirstItem();
                if (info != null && doctorListBean.doctor.status != DoctorStatus.BLOCKED) {//医生状态为停诊时状态不展示
                    doctorCardDetail = info;
                } else {
                    doctorCardDetail = null;
                }
            } else {
                doctorCardDetail = null;
            }
            bindDoctorData(data);
            if (doctorCardDetail != null) {
                bindCardDetail(info);
            }
            dismissDialog();
        }
    }

    /**
     * Called from handleIntent after the ids, divert flag and draft are read from the extras.
     */
    public abstract void onExtrasBound(Bundle extras);

    /**
     * Called from bindDoctorData after the shared views are filled and before related content is
     * requested.
     */
    public abstract void onDoctorBound(DoctorListBean doctorList);

    /**
     * Called at the start of handleIntent, just after pendingLoads is reset to 2.
     */
    protected abstract void requestSubData();

    /**
     * -1 means not yet counted; updateCounts replaces each value with a positive total or 0.
     */
    public static class TotalCounts {
        int questionTotal = -1;
        int articleTotal = -1;
    }

}
