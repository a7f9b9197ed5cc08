/*
 * Shows a doctor's profile. It loads the doctor by user id, or by simuid when no id is given,
 * fills the header, the tags, the follow button and the ask button, and adds a profile fragment.
 * It then fetches the doctor's public answered questions and column articles. The shared counter
 * requestCount tracks requests still running: each one ends in onComplete, and when the counter
 * reaches zero the progress dialog closes and the two result totals go to the fragment. View
 * fields are bound in onCreate and nulled in onDestroy, so asynchronous callbacks check
 * isFinishing and doctorRootView before using views. Subclasses supply the bottom layout, read
 * extra intent data and may change the starting request count.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.doctor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.doctor.ui.activity.DoctorFreeMedicalActivity;
import cn.sylatec.android.aspirin.bean.ArticleChannelBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.v6.DoctorFollowBean;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDetailList;
import cn.sylatec.android.aspirin.bean.v6.UserFollowDoctorBean;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.HtmlUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.ArticlePresenter;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.PictureViewsActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionActivity;
import cn.sylatec.android.aspirin.ui.v6.fragment.DoctorProfileFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.widget.ToolbarView;
import cn.sylatec.android.aspirin.ui.widget.glide.BlurTransformation;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.open.utils.Global;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * init calls the three abstract hooks in this order: initRequestCount first, then
 * initChildIntentBundle (only when the intent has extras), then initBottomLayout last.
 * initBottomLayout runs on every path, including the empty-page path.
 */
public abstract class DoctorBaseActivity extends BaseActivity {

    private static final String TAG = DoctorBaseActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_doctor_top_container)
    FrameLayout flDoctorTopContainer;
    @Bind(R.id.rl_doctor_detail)
    RelativeLayout doctorRootView;
    @Bind(R.id.iv_doctor_avatar)
    ImageView ivIcon;
    @Bind(R.id.iv_blur_transformation)
    ImageView ivBlurTransformation;
    @Bind(R.id.iv_doctor_vip)
    ImageView ivVip;
    @Bind(R.id.tv_doctor_name)
    TextView tvName;
    @Bind(R.id.tv_city_tag)
    TextView cityTagView;
    @Bind(R.id.tv_doctor_section)
    TextView tvSectionName;
    @Bind(R.id.tv_doctor_hospital)
    TextView tvHospital;
    @Bind(R.id.rb_doctor)
    RatingBar ratingView;
    @Bind(R.id.tv_doctor_answer_count)
    TextView questionNum;

    @Bind(R.id.line_doctor_item2)
    View line2View;
    @Bind(R.id.rl_bottom_go_pay_btn)
    RelativeLayout rlBottomGoPayBtn;
    @Bind(R.id.tv_doctor_no_stock)
    TextView tvDoctorNoStock;
    @Bind(R.id.ll_doctor_detail_ask)
    LinearLayout askRootView;
    @Bind(R.id.tv_doctor_detail_ask)
    TextView askView;
    @Bind(R.id.ll_doctor_free_medical)
    LinearLayout llDoctorFreeMedical;
    @Bind(R.id.tv_pay_cancel)
    TextView tvPayCancel;
    @Bind(R.id.tv_pay_ok)
    TextView tvPayOk;

    @Bind(R.id.notice_view)
    TextView noticeView;
    @Bind(R.id.ll_doctor_top)
    LinearLayout llDoctorTop;
    @Bind(R.id.ll_empty)
    LinearLayout emptyView;
    @Bind(R.id.fl_doctor_profile_content)
    FrameLayout flDoctorProfileContent;

    @Bind(R.id.tv_doctor_job_year)
    TextView tvDoctorJobYear;
    /**
     * The tag view is refilled from the doctor's marking tags in initDoctorLayout, and it is
     * hidden together with llMarketTagLayout when there are none.
     */
    @Bind(R.id.tv_market_tagView)
    TagLayout tvMarketTagView;
    @Bind(R.id.ll_market_tag_layout)
    LinearLayout llMarketTagLayout;

    @Bind(R.id.tv_doctor_evaluate)
    TextView tvDoctorEvaluate;

    /**
     * Stays null until a doctor item has arrived. initFragmentData returns early while it is null.
     */
    private DoctorProfileFragment doctorProfileFragment;


    /**
     * Starts from the "doctor_id" extra and is replaced by the server's user id once the doctor
     * loads. A value of 0 or less means no id, and it blocks the follow check.
     */
    protected int mUserId;
    /**
     * Taken from the "doctor_simuid" extra and replaced by the numeric simuid in the response. It
     * is used as the fallback lookup key and in the share URL.
     */
    private long mSimuid;
    protected DoctorPresenter presenter;
    /**
     * Changed only by updateFollow. A follow click reads it to decide whether to send a follow
     * (false) or an unfollow (true) request.
     */
    private boolean isFollow = false;
    private String mSectionName;
    /**
     * The doctor's reward base, sent as "ot" in the ask-click analytics event.
     */
    private int mDoctorPrice;
    private String mDoctorName;
    private String mDoctorAvatar;
    /**
     * The first item of the doctor list response. It is handed to the profile fragment and to
     * AskQuestionActivity, and is null until loading succeeds.
     */
    protected DoctorListBean.DataBean.ItemsBean doctorItem;

    /**
     * The number of asynchronous requests still expected to call onComplete. init sets it to 2,
     * for the questions request and the articles request, before the subclass hook may adjust it.
     */
    public int requestCount;
    protected QuestionPresenter questionPresenter;
    protected ArticlePresenter articlePresenter;

    /**
     * This field and mArticleChannelBean keep request results until all counted requests finish,
     * because initFragmentData reads both at once.
     */
    protected QuestionDetailList.DataBean mQuestionDetailListDataBean;
    protected ArticleChannelBean mArticleChannelBean;

    /**
     * setContentView must come before ButterKnife.bind, because the binder looks the views up in
     * the inflated content. Both must come before init, which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        ButterKnife.bind(this);

        // initToolBar is the base class's setup for the Toolbar. initToolbar, next, is this
        // class's method, which configures the custom view inside it.
        initToolBar(toolbar);
        initToolbar();
        init(getIntent());
    }


    private void initToolbar() {
        // The first child of the toolbar in activity_doctor_detail must be a ToolbarView, or this
        // cast throws. Its right icon triggers the share action in onRightClick.
        ToolbarView mToolbarView = (ToolbarView) (toolbar.getChildAt(0));
        mToolbarView.setDisplayLeft(true);
        mToolbarView.setLeftTitle(getString(R.string.doctor_detail_title));
        mToolbarView.setRightIcon(R.mipmap.share_icon);
    }

    /**
     * Resets the counter, reads the ids from the intent and starts exactly one doctor lookup.
     * Without extras, or when neither id is positive, it shows the empty view instead. Share setup
     * and the bottom layout run on every path.
     */
    public void init(Intent intent) {
        // The counter is set before initRequestCount so that a subclass can raise or lower it from
        // the default of 2.
        requestCount = 2;
        initRequestCount();
        // The ids are read only when extras exist, so subclass code in initChildIntentBundle can
        // rely on a non-null bundle.
        if (intent.getExtras() != null) {
            mUserId = intent.getIntExtra("doctor_id", 0);
            mSimuid = intent.getLongExtra("doctor_simuid", 0);
            initChildIntentBundle(intent.getExtras());
        } else {
            // With no extras, mUserId and mSimuid keep their current values (0 on a first call),
            // so the final else branch below also runs. It closes the dialog and hides the same
            // views again.
            doctorRootView.setVisibility(View.GONE);
            flDoctorTopContainer.setVisibility(View.GONE);
            rlBottomGoPayBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        presenter = new DoctorPresenter(mContext);
        showProgressDialog("");
        // The user id takes priority. The simuid is tried only when the id is 0 or negative, for
        // example when the intent carried only "doctor_simuid".
        if (mUserId > 0) {
            presenter.getDoctorListById(String.valueOf(mUserId), new ResponseListener() {
                @Override
                public void success(Object response) {
                    DoctorListBean doctorListBean = (DoctorListBean) response;
                    initDoctorLayout(doctorListBean);
                }

                @Override
                public void fail(String message) {
                    cancelProgressDialog();
                    // The activity may have been finished or unbound while the request ran. After
                    // unbind, doctorRootView is null, so the method returns without touching
                    // views.
                    if (isFinishing() || doctorRootView == null) {
                        return;
                    }
                    doctorRootView.setVisibility(View.GONE);
                    rlBottomGoPayBtn.setVisibility(View.GONE);
                    flDoctorTopContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
        } else if (mSimuid > 0) {
            presenter.getDoctorListBySimuid(String.valueOf(mSimuid), new ResponseListener() {
                @Override
                public void success(Object response) {
                    DoctorListBean doctorListBean = (DoctorListBean) response;
                    initDoctorLayout(doctorListBean);
                }

                @Override
                public void fail(String message) {
                    cancelProgressDialog();
                    if (isFinishing() || doctorRootView == null) {
                        return;
                    }
                    doctorRootView.setVisibility(View.GONE);
                    rlBottomGoPayBtn.setVisibility(View.GONE);
                    flDoctorTopContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                }
            });
        } else {
            cancelProgressDialog();
            doctorRootView.setVisibility(View.GONE);
            rlBottomGoPayBtn.setVisibility(View.GONE);
            flDoctorTopContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        //  初始化分享
        ShareManager.getInstance().init(this);
        // These run no matter which lookup branch was taken. Share setup is needed before
        // onRightClick can show the share dialog.
        initBottomLayout();
    }

    /**
     * Only the first item of the response is used. It fills the cached name, section, avatar and
     * price, the header views, the work-year text, the tags and the profile fragment, then starts
     * the two counted follow-up requests.
     */
    private void initDoctorLayout(DoctorListBean doctorListBean) {
        if (isFinishing() || doctorRootView == null) {
            return;
        }
        if (doctorListBean != null) {
            // An item is processed only when the list holds at least one entry. For an empty list
            // only the follow-up requests at the end run.
            if (doctorListBean.getData() != null && doctorListBean.getData().getItems() != null && doctorListBean.getData().getItems().size() > 0) {
                doctorItem = doctorListBean.getData().getItems().get(0);

                if (doctorItem.getDoctor() != null && !TextUtils.isEmpty(doctorItem.getDoctor().getSimuid())) {
                    // Long.valueOf requires the simuid string to be numeric. An empty simuid
                    // leaves the previous mSimuid in place.
                    mSimuid = Long.valueOf(doctorItem.getDoctor().getSimuid());
                }
                // The server's user id replaces the intent value, so the follow check, the follow
                // requests, the analytics and the follow-up requests all use it.
                mUserId = doctorItem.getDoctor().getUser_id();
                if (doctorItem != null) {

                    if (!TextUtils.isEmpty(doctorItem.getNickname())) {
                        mDoctorName = doctorItem.getNickname();
                    }
                    if (!TextUtils.isEmpty(doctorItem.getDoctor().getSection_name())) {
                        mSectionName = doctorItem.getDoctor().getSection_name();
                    }
                    if (!TextUtils.isEmpty(doctorItem.getAvatar())) {
                        mDoctorAvatar = doctorItem.getAvatar();
                    }

                    // The price is cached for the analytics map, and it is also passed to initView
                    // to build the ask-button text.
                    mDoctorPrice = doctorItem.getDoctor().getReward_base();
                    initView(doctorItem.getAvatar(), doctorItem.getBig_avatar(), doctorItem.getDoctor().isVip(), doctorItem.getNickname(), doctorItem.getDoctor().getSection_name(),
                            doctorItem.getDoctor().getJob_title_name(), doctorItem.getDoctor().getHospital_name(),
                            doctorItem.getDoctor().getReply_count(), doctorItem.getDoctor().getStar_sum(), doctorItem.getDoctor().getStar_user_count()
                            , doctorItem.getDoctor().getSelf_desc(), doctorItem.getDoctor().getReward_base(), doctorItem.getDoctor().getStatus());
                    // Working years are the current year minus the start year. A start year eight
                    // years before the current one shows 8. A start year of 0, the current year or
                    // a later year leaves workYear at 0 or below, so "--" is shown.
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int workYear = 0;
                    if (doctorItem.getDoctor().getStart_work_year() > 0) {
                        workYear = mYear - doctorItem.getDoctor().getStart_work_year();
                    }
                    if (workYear > 0) {
                        tvDoctorJobYear.setText(HtmlUtil.fromHtml(String.format(getString(R.string.tip_doctor_job_year_s), workYear + "")));
                    } else {
                        tvDoctorJobYear.setText(HtmlUtil.fromHtml(String.format(getString(R.string.tip_doctor_job_year_s), "--")));
                    }

                    // When the profile belongs to the signed-in user, the ask bar is hidden and
                    // the notice view shows the follower count instead of a follow button. It is
                    // also made unclickable, and updateFollow later keeps this text.
                    if (doctorItem.isCurrent_user()) {
                        rlBottomGoPayBtn.setVisibility(View.GONE);
                        noticeView.setText(String.format(getString(R.string.tip_follow_count), String.valueOf(doctorItem.getDoctor().getFollower_count())));
                        noticeView.setClickable(false);
                    } else {
                        rlBottomGoPayBtn.setVisibility(View.VISIBLE);
                        noticeView.setClickable(true);
                    }
                }

                // Each marking tag becomes a TagItem with the same fixed styling: transparent
                // border and background, grey 13-size text and a tag icon on the left.
                List<TagItem> tags = new ArrayList<>();
                List<DoctorListBean.DataBean.ItemsBean.DoctorBean.MarkingTagsBean> itemsBeanTags = doctorItem.getDoctor().getMarking_tags();

                if (itemsBeanTags != null && itemsBeanTags.size() > 0) {
                    int i = 0;
                    for (DoctorListBean.DataBean.ItemsBean.DoctorBean.MarkingTagsBean markingTagsBean : itemsBeanTags) {
                        TagItem tagItem = new TagItem(markingTagsBean.name, false);
                        // Ids count up from 0 in response order, so the first tag gets 0 and the
                        // second gets 1.
                        tagItem.id = i++;
                        tagItem.borderColor = getResources().getColor(R.color.transparent);
                        tagItem.textColor = getResources().getColor(R.color.color_666666);
                        tagItem.textSize = 13;
                        tagItem.radius = 30;
                        tagItem.backgroundColor = getResources().getColor(R.color.transparent);
                        tagItem.pressedBackgroundColor = getResources().getColor(R.color.transparent);
                        tagItem.leftDrawable = R.mipmap.ic_tag;
                        tags.add(tagItem);
                    }

                    llMarketTagLayout.setVisibility(View.VISIBLE);
                    tvMarketTagView.setVisibility(View.VISIBLE);
                    // Old tags are removed before adding, so a repeated load does not show the
                    // list twice.
                    tvMarketTagView.removeAll();
                    tvMarketTagView.addTags(tags, false);
                } else {
                    tvMarketTagView.setVisibility(View.GONE);
                    llMarketTagLayout.setVisibility(View.GONE);
                }

                // An existing fragment is found by its class-name tag and reused, for example one
                // restored when the activity is recreated, so a second copy is never added to the
                // container.
                FragmentManager fm = getSupportFragmentManager();
                doctorProfileFragment = (DoctorProfileFragment) fm.findFragmentByTag(DoctorProfileFragment.class.getName());
                if (doctorProfileFragment == null) {
                    doctorProfileFragment = DoctorProfileFragment.newInstance(doctorItem);
                    fm.beginTransaction().add(R.id.fl_doctor_profile_content, doctorProfileFragment, DoctorProfileFragment.class.getName()).commit();
                }
            }
            // These are the two requests counted by requestCount. They also run when the item list
            // was empty, using whatever mUserId holds; initFragmentData then returns early because
            // no fragment was created.
            requestAnsweredQuestion(mUserId);
            requestDoctorColumnArticle(mUserId);
        }
    }

    /**
     * 问题和文章的请求都结束之后，把数据传递给fragment
     */
    private void initFragmentData() {
        // 医生列表为空时没有创建fragment
        if (doctorProfileFragment == null) {
            return;
        }
        // A missing result, a failed request or a total of 0 all send 0 to the fragment, so the
        // fragment always receives a count for both sections.
        if (mQuestionDetailListDataBean != null && mQuestionDetailListDataBean.getTotal_items() > 0) {
            doctorProfileFragment.setAskPublicQuestionLayout(mQuestionDetailListDataBean.getTotal_items());
        } else {
            doctorProfileFragment.setAskPublicQuestionLayout(0);
        }

        if (mArticleChannelBean != null && mArticleChannelBean.getTotal_items() > 0) {
            doctorProfileFragment.setArticleColumnLayout(mArticleChannelBean.getTotal_items());
        } else {
            doctorProfileFragment.setArticleColumnLayout(0);
        }
    }


    /**
     * 公开回答问题
     */
    private void requestAnsweredQuestion(int doctorUserId) {
        // The presenter is created lazily and reused on later calls. Each of the three callback
        // paths calls onComplete exactly once, so this request always lowers the counter by one. A
        // null result keeps any earlier data.
        if (questionPresenter == null) {
            questionPresenter = new QuestionPresenter(mContext);
        }
        questionPresenter.getAnsweredPublic(new CommonView<QuestionDetailList>() {
            @Override
            public void showSuccessData(QuestionDetailList questionDetailList) {
                if (questionDetailList != null) {
                    mQuestionDetailListDataBean = questionDetailList.getData();
                }
                onComplete();
            }

            @Override
            public void showFail(String errorMessage) {
                onComplete();
            }

            @Override
            public void showToastMessage(String message) {
                onComplete();
            }
        }, doctorUserId, 1);
    }


    /**
     * 医生专栏文章列表
     */
    private void requestDoctorColumnArticle(int doctorUserId) {
        // This request follows the same pattern as the question request: a lazily created
        // presenter, and one onComplete call on success, failure and toast alike.
        if (articlePresenter == null) {
            articlePresenter = new ArticlePresenter(mContext);
        }
        articlePresenter.getArticleByUserId(String.valueOf(doctorUserId), 1, 10, new CommonView<ArticleChannelBean>() {
            @Override
            public void showSuccessData(ArticleChannelBean articleChannelBean) {
                if (articleChannelBean != null) {
                    mArticleChannelBean = articleChannelBean;
                }
                onComplete();
            }

            @Override
            public void showFail(String errorMessage) {
                onComplete();
            }

            @Override
            public void showToastMessage(String message) {
                onComplete();
            }
        });

    }

    /**
     * The callback only acts when the counter hits exactly zero. With the default of 2, the first
     * completion leaves 1 and the second leaves 0, which closes the dialog and fills the fragment.
     * A subclass that raises the count must call this method once for each extra request.
     */
    protected void onComplete() {
        requestCount--;
        if (requestCount == 0) {
            cancelProgressDialog();
            initFragmentData();
        }
    }

    /**
     * Builds share parameters from the cached name, avatar and section and opens the share dialog.
     * The cached values stay null, and mSimuid keeps its starting value, until a doctor has
     * loaded.
     */
    @Override
    public void onRightClick(View v) {
        UmengAnalyticsUtil.EventAnalytics(mContext, "event_doctorprofile_share_click");
        String s = "https://assets.example/image/logo.jpg?t=" + System.currentTimeMillis();
        // The share link is the string resource formatted with mSimuid, so it follows the simuid
        // returned by the server once loading succeeds.
        String shareUrl = String.format(getString(R.string.share_doctor_detail), mSimuid);
        ShareParamsBean mParams = new ShareParamsBean(3);
        mParams.setTitle(mDoctorName);
        mParams.setUrl(shareUrl);
        mParams.setImageUrl(mDoctorAvatar);
        // The share text is formatted from the section name and the doctor name, in that order.
        mParams.setText(getString(R.string.share_doctor_detail_title, mSectionName, mDoctorName));
        DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
        dialog.setSinaWBShareType(2);
        dialog.setDXYListener(shareListener);
        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * The five social platforms all show the same success toast, COPYURL shows the copy toast, and
     * any other platform shows nothing. Every error shows the failure toast.
     */
    protected DxyShareListener shareListener = new DxyShareListener() {

        @Override
        public void onComplete(Platform platform) {
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;

                case WECHAT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;

                case WECHATMOMENT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;

                case QZONE:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;

                case QQ:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;

                // Copying the link is confirmed with a separate message, not the share-success
                // toast.
                case COPYURL:
                    showToastMessage(getString(R.string.copy_success));
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            showToastMessage(getString(R.string.msg_share_fail));
        }

        // A cancelled share is silent.
        @Override
        public void onCancel(Platform platform) {
        }
    };


    /**
     * Attached to the ask bar only when the doctor's status is 0 or 2. It logs an analytics event
     * with the page, the user name, the doctor id and the price, then opens the question screen
     * with the loaded doctorItem.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击事件埋点
            Map<String, Object> map = new HashMap<>();
            map.put("pg", "app_p_profile_details");
            map.put("eid", "app_e_profile_askdoctor_click");
            map.put("un", SSOUtil.getUserName(mContext));
            map.put("oid", mUserId + "");
            map.put("ot", mDoctorPrice + "");
            map.put("rpg", AspirinApplication.STATISTICS_RPG);
            DxyAnalyticsUtil.EventAnalytics(mContext, map);
            // Free-medical activities log a different analytics event name. The navigation after
            // it is the same for both.
            if (mContext instanceof DoctorFreeMedicalActivity) {

                UmengAnalyticsUtil.EventAnalytics(mContext, "event_act_doctorprofile_full_into_order");
            } else {
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_doctorprofile_into_order");
            }
            // doctorItem must already be loaded; this listener is attached only from initView,
            // after loading succeeds.
            AskQuestionActivity.start(mContext, 2, doctorItem);
        }
    };

    /**
     * Fills the header, the rating, the follow button and the ask bar from the values passed in,
     * then starts the follow check. It does nothing once the activity is finishing.
     */
    private void initView(String doctorAvatar, String bigAvatar, boolean isDoctorVip, String doctorName, String sectionName, String jobTitleName, String hospitalName, int answerCount, int statCount, int statUserCount, String summary, int price, int status) {
        if (!isFinishing()) {

            // The round avatar, its tap handler and the blurred background are set only when an
            // avatar URL exists. Otherwise both image views keep their layout defaults.
            if (!TextUtils.isEmpty(doctorAvatar)) {
                Glide.with(Global.getContext())
                        .asBitmap()
                        .load(doctorAvatar)
                        .apply(new RequestOptions().transform(new CircleTransform(Global.getContext())))
                        .into(ivIcon);
                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets a one-element array. The large avatar is preferred and
                        // the small one is the fallback, always opened at position 0.
                        String[] urls = new String[1];
                        if (!TextUtils.isEmpty(bigAvatar)) {
                            urls[0] = bigAvatar;
                        } else {
                            urls[0] = doctorAvatar;
                        }
                        int position = 0;
                        Intent intent = new Intent(mContext, PictureViewsActivity.class);
                        intent.putExtra("imgs", urls);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
                // mDoctorAvatar holds the same non-empty URL here, because initDoctorLayout stored
                // it just before calling this method.
                RequestBuilder<Drawable> load = Glide.with(this).load(mDoctorAvatar);
                RequestOptions options = new RequestOptions().dontAnimate();
                load.apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 14, 3)))
                        .into(ivBlurTransformation);
            }

            // The VIP badge is visible only for VIP doctors and is removed from the layout
            // otherwise.
            if (isDoctorVip) {
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(doctorName)) {
                tvName.setText(doctorName);
            }
            // The section and the job title are joined with ". ", so section "A" with title "B"
            // shows "A. B". Without a section, the view keeps its layout text even if a title
            // exists.
            if (!TextUtils.isEmpty(sectionName)) {
                if (!TextUtils.isEmpty(jobTitleName)) {
                    tvSectionName.setText(sectionName + ". " + jobTitleName);
                } else {
                    tvSectionName.setText(sectionName);
                }
            }
            if (!TextUtils.isEmpty(hospitalName)) {
                tvHospital.setText(hospitalName);
            }
            // The answer count goes through an HTML-formatted string resource, so the resource may
            // style the number.
            questionNum.setText(HtmlUtil.fromHtml(mContext.getString(R.string.doctor_question_num_s, answerCount)));
            float rating = 0;
            // The average star rating is the star sum divided by the number of raters. For
            // example, 45 over 10 shows "4.5" and sets the bar to 4.5. With no ratings, 0/0 gives
            // NaN, which fails the > 0 test, so "--" and 0 stars are shown.
            rating = (float) statCount / (float) statUserCount;
            if (rating > 0) {
                tvDoctorEvaluate.setText(HtmlUtil.fromHtml(String.format(getString(R.string.tip_doctor_evaluate_s), String.format("%.1f", rating))));
                ratingView.setRating(rating);
                ratingView.setIsIndicator(true);
            } else {
                tvDoctorEvaluate.setText("--");
                ratingView.setRating(0);
                ratingView.setIsIndicator(true);
            }
            // The follow button stays hidden but keeps its space until requestIsFollow answers and
            // updateFollow makes it visible.
            noticeView.setVisibility(View.INVISIBLE);
            noticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_doctorprofile_follow_click");

                    // The callback runs only after a successful login. A login failure or
                    // cancellation does nothing.
                    ForceLoginUtil.ForceLogin(DoctorBaseActivity.this,
                            getString(R.string.tips_login, getString(R.string.tip_btn_unConcerned)),
                            new ForceLoginUtil.LoginCallbackListener() {
                                @Override
                                public void loginSuccess() {
                                    // The requested state is the opposite of what is shown: a
                                    // followed doctor gets an unfollow request, and an unfollowed
                                    // doctor gets a follow request.
                                    if (isFollow) {
                                        requestFollowStatus = false;
                                    } else {
                                        requestFollowStatus = true;
                                    }

                                    // 关注与取消关注都调用同一个接口
                                    presenter.followDoctor(requestFollowStatus, mUserId, new ResponseListener<DoctorFollowBean>() {
                                        @Override
                                        public void success(DoctorFollowBean response) {
                                            // A response with at least one item counts as success
                                            // and shows the requested state. An empty response or
                                            // a failure shows the previous state again.
                                            if (response != null && response.getData() != null && response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                                                updateFollow(requestFollowStatus);
                                            } else {
                                                updateFollow(!requestFollowStatus);
                                            }
                                        }

                                        @Override
                                        public void fail(String message) {
                                            updateFollow(!requestFollowStatus);
                                        }
                                    });

                                }

                                // A failed or cancelled login leaves the follow state unchanged.
                                @Override
                                public void loginFail(boolean isCancel) {

                                }
                            });
                }
            });

            line2View.setVisibility(View.VISIBLE);

            // Statuses 0 and 2 show the price and make the bar clickable. Status 1 shows the
            // closed text and status 3 shows the paused text, both on a dimmed background with no
            // click listener. Any other status leaves the text from the layout.
            if (status == 0 || status == 2) {
                askView.setText(getString(R.string.ask_question_tips, StringUtil.getPrice(price)));
                askRootView.setOnClickListener(clickListener);
            } else if (status == 1) {
                askView.setText(getString(R.string.doctor_ask_close));
                askRootView.setBackgroundColor(mContext.getResources().getColor(R.color.color_000000_30));
            }
            // This is a separate if, not part of the chain above, so status 3 is checked even
            // after the earlier branches.
            if (status == 3) {
                askView.setText(getString(R.string.doctor_paused_ask));
                askRootView.setBackgroundColor(mContext.getResources().getColor(R.color.color_000000_30));
            }
            askView.setVisibility(View.VISIBLE);
            // The follow check starts only after the click listener is set. Its result is what
            // makes the notice view visible.
            requestIsFollow();
        }
    }

    /**
     * Unbinding nulls every bound view field. The isFinishing and doctorRootView checks in the
     * asynchronous callbacks guard against this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Written on each follow click and read in the asynchronous response. A second click before
     * the first response arrives overwrites it, so both responses use the latest value.
     */
    private boolean requestFollowStatus;

    /**
     * Makes the notice view visible first. On the user's own profile it then returns early,
     * keeping the follower-count text and leaving isFollow untouched. Otherwise it stores the
     * state and shows the followed or not-followed label.
     */
    private void updateFollow(boolean followStatus) {
        if (!isFinishing()) {
            noticeView.setVisibility(View.VISIBLE);
            if (doctorItem != null && doctorItem.isCurrent_user()) {
                return;
            }
            if (followStatus) {
                isFollow = true;
                noticeView.setText(getString(R.string.tip_btn_concerned));
            } else {
                isFollow = false;
                noticeView.setText(getString(R.string.tip_btn_unConcerned));
            }
        }
    }


    // 是否关注判断
    private void requestIsFollow() {
        // The follow status is checked only for a known doctor id. A missing item list, a false
        // flag or a failed request all show the not-followed state.
        if (mUserId > 0) {
            presenter.checkIsFollow(mUserId, new ResponseListener<UserFollowDoctorBean>() {
                @Override
                public void success(UserFollowDoctorBean response) {
                    if (response != null && response.getData() != null && response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                        if (response.getData().getItems().get(0).isFollowed()) {
                            updateFollow(true);
                        } else {
                            updateFollow(false);
                        }
                    } else {
                        updateFollow(false);
                    }
                }

                @Override
                public void fail(String message) {
                    updateFollow(false);
                }
            }, new SSOLinkWechatLoginFragment.LinkCallback() {
                // When account linking succeeds, only the dialog is closed. When it fails, a
                // message is shown and the whole activity is finished.
                @Override
                public void linkSuccess(DialogFragment dialogFragment) {
                    dialogFragment.dismissAllowingStateLoss();
                }

                @Override
                public void linkFail(DialogFragment dialogFragment) {
                    showToastMessage(getString(R.string.msg_link_fail));
                    dialogFragment.dismissAllowingStateLoss();
                    DoctorBaseActivity.this.finish();
                }
            });
        }
    }


    /**
     * The page-start event here and the page-end event in onPause bracket each visible period of
     * the screen for analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.PageResumeAnalytics(mContext);
        UmengAnalyticsUtil.onPageStart("Page_doctorprofile");
    }

    /**
     * The page is ended before the pause is reported, the reverse of the order used in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_doctorprofile");
        UmengAnalyticsUtil.PagePauseAnalytics(mContext);
    }

    /**
     * 初始化BottomLayout
     */
    public abstract void initBottomLayout();

    /**
     * 获取Intent 传过来的数据
     */
    public abstract void initChildIntentBundle(Bundle bundle);

    /**
     * 初始化接口请求数量
     */
    protected abstract void initRequestCount();

}
