/*
 * Shows one coupon and lets a signed-in user claim it, use it by opening another screen, or share
 * it. onCreate reads the intent extras and forces login. Only on login success does it create the
 * presenter and start two requests, the coupon detail and the claim status. The presenter hands
 * results back through showSuccessData, which stores them and calls initButtonView. The button
 * state (buttonStatus, isAllowGet) settles only once both results are stored; a tap then requests
 * a card code or navigates. onDestroy unbinds the views and cancels the two stored requests.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.v6.CouponDetail;
import cn.sylatec.android.aspirin.bean.v6.CouponGetStatusBean;
import cn.sylatec.android.aspirin.bean.v6.UserCardCodeGetBean;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.presenter.v6.CouponPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.FindDoctorActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.index.SectionDoctorListActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.question.AskQuestionActivity;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import retrofit2.Call;

public class GetCouponActivity extends BaseActivity implements CommonView {

    private static final String TAG = GetCouponActivity.class.getSimpleName();

    /**
     * Injected by ButterKnife.bind in onCreate and nulled by unbind in onDestroy, so these views
     * are valid only between those calls.
     */
    @Bind(R.id.tv_activity_rules)
    TextView rulesView;
    @Bind(R.id.tv_coupon_summary)
    TextView summaryView;
    @Bind(R.id.tv_coupon_price)
    TextView priceView;
    @Bind(R.id.tv_coupon_title)
    TextView titleView;
    @Bind(R.id.tv_coupon_limit_price)
    TextView priceExplainView;
    @Bind(R.id.tv_coupon_date)
    TextView dateView;
    @Bind(R.id.ll_coupon_get)
    LinearLayout btnRootView;
    @Bind(R.id.coupon_btn_name)
    TextView btnView;
    @Bind(R.id.coupon_btn_loading)
    ProgressBar loadView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created only inside loginSuccess and null until then; claims can run only after both
     * responses have arrived, which implies it exists.
     */
    private CouponPresenter mPresenter;
    private String mCardId;
    /**
     * The target_page extra chooses the screen that "use now" opens, and it is also formatted into
     * the share URL.
     */
    private String mTargetPage;
    /**
     * Only the section overload of start sets this; otherwise it falls back to 0.
     */
    private int mSectionId;
    /**
     * Whole currency units from reduce_cost / 100, used in the share text; it stays 0 until the
     * detail arrives.
     */
    private int mDiscountPrice;
    /**
     * Written by initButtonView and by a successful claim, and read by onClick to choose between
     * claiming and navigating.
     */
    private int buttonStatus = 0; // 0是立即领取，1是立即使用，2是活动结束置灰
    /**
     * initButtonView does nothing until both this and mStatusBean are non-null.
     */
    private CouponDetail mCouponDetail;
    private CouponGetStatusBean mStatusBean;
    /**
     * Taken from the card's base info; a positive id opens that doctor's page when no target page
     * was given.
     */
    private int mTargetDoctorId;
    /**
     * Guards against repeated claim requests: it is true only while the button is claimable and no
     * claim is in flight.
     */
    private boolean isAllowGet = false;
    /**
     * Both calls are kept so that onDestroy can cancel them.
     */
    private Call couponDetailCall;
    private Call couponGetStatusBeanCall;

    /**
     * After a completed share, the five social platforms show the share-success toast and COPYURL
     * shows the copy message; any other platform shows nothing. Errors show a failure toast, and
     * cancels are ignored.
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            switch (platform) {
                case SINAWEIBO://新浪
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHAT://微信好友
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHATMOMENT://微信朋友圈
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QZONE://qq空间
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QQ://QQ
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case COPYURL://复制链接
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

        @Override
        public void onCancel(Platform platform) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coupon);
        // Binding must come before initToolBar and any other use of the annotated views, which
        // stay null until this runs.
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.get_coupon_title));
        mToolbarView.setRightIcon(R.mipmap.share_icon);
        if (getIntent() != null) {
            mCardId = getIntent().getStringExtra("card_id");
            mTargetPage = getIntent().getStringExtra("target_page");
            mSectionId = getIntent().getIntExtra("section_id", 0);
            // With an empty card id, no login prompt appears and nothing is requested, so the
            // button state is never settled.
            if (!TextUtils.isEmpty(mCardId)) {
                ForceLoginUtil.ForceLogin((BaseActivity) mContext,
                        mContext.getString(R.string.get_coupon_login_tips), new ForceLoginUtil.LoginCallbackListener() {
                            @Override
                            public void loginSuccess() {
                                //初始化数据
                                mPresenter = new CouponPresenter(mContext);
                                // The two requests start together and can answer in either order,
                                // which is why initButtonView waits until both results are stored.
                                // If linking fails, the dialog is dismissed and this screen
                                // closes.
                                couponDetailCall = mPresenter.getCouponDetail(GetCouponActivity.this, mCardId, new SSOLinkWechatLoginFragment.LinkCallback() {
                                    @Override
                                    public void linkSuccess(DialogFragment dialogFragment) {
                                        dialogFragment.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void linkFail(DialogFragment dialogFragment) {
                                        dialogFragment.dismissAllowingStateLoss();
                                        finish();
                                    }
                                });
                                couponGetStatusBeanCall = mPresenter.checkCouponGetStatus(GetCouponActivity.this, mCardId);
                            }

                            @Override
                            public void loginFail(boolean isCancel) {
                                // Only a user cancel closes the screen; any other login failure
                                // leaves it open with nothing loaded.
                                if (isCancel) {
                                    finish();
                                }
                            }
                        });
            }
            // Runs whenever an intent exists, even with no card id, so sharing still works.
            ShareManager.getInstance().init(this);
        }
    }

    @Override
    public void onRightClick(View v) {
        // Appending the current time makes the icon URL different for each share.
        String shareIcon = "https://assets.dxycdn.com/gitrepo/ask-seo/image/logo.jpg?t=" + System.currentTimeMillis();
        // The format string is filled with the card id first and the target page second.
        String shareUrl = String.format(getString(R.string.share_get_coupon), mCardId, mTargetPage);
        ShareParamsBean mParams = new ShareParamsBean(3);
        mParams.setTitle(getString(R.string.share_get_coupon_title));
        mParams.setUrl(shareUrl);
        mParams.setImageUrl(shareIcon);
        // The text uses mDiscountPrice, which is 0 if the share opens before the detail response
        // arrives.
        mParams.setText(getString(R.string.share_get_coupon_content, mDiscountPrice));
        DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
        dialog.setSinaWBShareType(2);
        dialog.setDXYListener(shareListener);
        dialog.show(getFragmentManager(), TAG);
    }

    @OnClick(R.id.ll_coupon_get)
    public void onClick(View view) {
        // A claim clears isAllowGet before sending, so further taps while the spinner shows do
        // nothing until the card-code response sets it back in showSuccessData.
        if (buttonStatus == 0) {
            if (isAllowGet) {
                isAllowGet = false;
                loadView.setVisibility(View.VISIBLE);
                btnView.setVisibility(View.GONE);
                mPresenter.getCardCode(GetCouponActivity.this, mCardId);
            }
        } else if (buttonStatus == 1) {
            // After "use now", only coupons of type 0 navigate; any other type, and status 2, make
            // the tap do nothing.
            CouponDetail.DataBean.ItemsBean item = mCouponDetail.getData().getItems().get(0);
            int type = item.getType();
            if (type == 0) {
                // Only the three listed target page values open a screen; any other non-empty
                // value does nothing.
                if (!TextUtils.isEmpty(mTargetPage)) {
                    if (mTargetPage.equals("wxquestion")) {//问医生
                        AskQuestionActivity.start(mContext, 1);
                    } else if (mTargetPage.equals("allsection")) {//找医生
                        startActivity(FindDoctorActivity.getCallingIntent(mContext));
                    } else if (mTargetPage.equals("section_detail")) {//科室详情
                        startActivity(SectionDoctorListActivity.getCallingIntent(mContext, null, mSectionId));
                    }
                } else {
                    // With no target page, the tap falls back to the coupon's target doctor if
                    // there is one, otherwise to the main screen.
                    if (mTargetDoctorId > 0) { //有指定医生
                        startActivity(DoctorDetailActivity.getCallingIntent(mContext, mTargetDoctorId));
                    } else { //默认跳转到主页面
                        startActivity(MainActivity.getCallingIntent(mContext));
                    }
                }
            }
        }
    }

    @Override
    public void showSuccessData(Object data) {
        // Dispatches on the result's runtime type; a result with null data or an empty item list
        // is dropped without changing state.
        if (data != null) {
            if (data instanceof CouponDetail) {
                CouponDetail couponDetail = (CouponDetail) data;
                if (couponDetail != null && couponDetail.getData() != null) {
                    if (couponDetail.getData().getItems() != null && couponDetail.getData().getItems().size() > 0) {
                        mCouponDetail = couponDetail;
                        CouponDetail.DataBean.ItemsBean itemsBean = mCouponDetail.getData().getItems().get(0);
                        // For example, reduce_cost 1550 gives mDiscountPrice 15 through integer
                        // division, while priceView formats the raw 1550 with StringUtil.getPrice.
                        mDiscountPrice = itemsBean.getReduce_cost() / 100;
                        titleView.setText(itemsBean.getName());
                        priceView.setText(StringUtil.getPrice(itemsBean.getReduce_cost()));
                        // A least_cost of zero or less shows the no-threshold text; 5000 fills the
                        // least_cost string with 50.
                        if (itemsBean.getLeast_cost() <= 0) {
                            priceExplainView.setText(getString(R.string.no_threshold));
                        } else {
                            priceExplainView.setText(getString(R.string.least_cost, itemsBean.getLeast_cost() / 100));
                        }
                        mTargetDoctorId = itemsBean.getCard_base_info().getTarget_user_id();
                        // Called even if the status has not arrived yet; in that case it only
                        // swaps the spinner for the label.
                        initButtonView();
                    }
                }
            } else if (data instanceof CouponGetStatusBean) {
                CouponGetStatusBean statusBean = (CouponGetStatusBean) data;
                if (statusBean != null && statusBean.getData() != null) {
                    if (statusBean.getData().getItems() != null && statusBean.getData().getItems().size() > 0) {
                        mStatusBean = statusBean;
                        initButtonView();
                    }
                }
            } else if (data instanceof UserCardCodeGetBean) {
                UserCardCodeGetBean userCardCodeGetBean = (UserCardCodeGetBean) data;
                if (userCardCodeGetBean != null && userCardCodeGetBean.getData() != null) {
                    if (userCardCodeGetBean.getData().getItems() != null && userCardCodeGetBean.getData().getItems().size() > 0) {
                        // A positive id on the first issued code counts as a successful claim.
                        // mCouponDetail is present here because claiming is only enabled once
                        // initButtonView has seen both responses.
                        int id = userCardCodeGetBean.getData().getItems().get(0).getId();
                        if (id > 0) {
                            buttonStatus = 1;
                            btnView.setVisibility(View.VISIBLE);
                            btnView.setText(getString(R.string.immediately_use));
                            loadView.setVisibility(View.GONE);
                            long beginTime = mCouponDetail.getData().getItems().get(0).getCard_base_info().getBegin_timestamp();
                            long endTime = mCouponDetail.getData().getItems().get(0).getCard_base_info().getEnd_timestamp();
                            dateView.setText(getString(R.string.coupon_date, DateUtil.getDate(beginTime), DateUtil.getDate(endTime)));
                        }
                    }
                }
                // Runs whether or not the claim succeeded, restoring the label and the claim gate.
                // After a success, buttonStatus is 1, so a tap navigates instead of claiming
                // again.
                isAllowGet = true;
                loadView.setVisibility(View.GONE);
                btnView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The checks run in this order: ended gives 2; otherwise a reached per-user limit gives 1
     * ("use now"); otherwise sold out gives 2; otherwise 0, with claims enabled. For example, if
     * the end is in the future and my_got_count 1 equals get_limit 1, the result is 1 even when
     * sold out. With a count of 0 and stock gone, the result is 2.
     */
    private void initButtonView() {
        if (mStatusBean != null && mCouponDetail != null) {
            int getCount = mStatusBean.getData().getItems().get(0).getMy_got_count();//当前用户领取同一活动次数
            boolean isOutOfStock = mStatusBean.getData().getItems().get(0).isOut_of_stock();
            CouponDetail.DataBean.ItemsBean itemsBean = mCouponDetail.getData().getItems().get(0);
            int getLimit = itemsBean.getCard_base_info().getGet_limit();//当前用户可领取该活动最大数量
            long beginTime = mCouponDetail.getData().getItems().get(0).getCard_base_info().getBegin_timestamp();//活动领取开始时间
            long endTime = itemsBean.getCard_base_info().getEnd_timestamp();//活动领取结束时间
            long currentTime = System.currentTimeMillis();
            // The end timestamp is compared directly with System.currentTimeMillis, so it is
            // treated as milliseconds.
            if (endTime < currentTime) {//活动结束
                buttonStatus = 2;
                btnView.setText(getString(R.string.activity_end));
                btnRootView.setBackground(getResources().getDrawable(R.drawable.get_coupon_btn_grey));
                btnView.setTextColor(getResources().getColor(R.color.color_cccccc));
            } else {
                if (getCount >= getLimit) {//同一用户领取达到上限
                    buttonStatus = 1;
                    btnView.setText(getString(R.string.immediately_use));
                    btnRootView.setBackground(getResources().getDrawable(R.drawable.get_coupon_btn_green));
                    btnView.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else {
                    if (isOutOfStock) {//活动优惠券已抢完
                        buttonStatus = 2;
                        btnView.setText(getString(R.string.activity_end));
                        btnRootView.setBackground(getResources().getDrawable(R.drawable.get_coupon_btn_grey));
                        btnView.setTextColor(getResources().getColor(R.color.color_cccccc));
                    } else {
                        buttonStatus = 0;
                        btnView.setText(getString(R.string.immediately_get));
                        btnRootView.setBackground(getResources().getDrawable(R.drawable.get_coupon_btn_green));
                        btnView.setTextColor(getResources().getColor(R.color.color_ffffff));
                        isAllowGet = true;
                    }
                }
            }
            // The date range is shown in every branch once both responses are present.
            dateView.setText(getString(R.string.coupon_date, DateUtil.getDate(beginTime), DateUtil.getDate(endTime)));
        }
        // Runs even when a response is still missing, so the label replaces the spinner as soon as
        // the first result arrives.
        loadView.setVisibility(View.GONE);
        btnView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFail(String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause writes this page's key into the application's static statistics field.
        AspirinApplication.STATISTICS_RPG = "app_p_coupon";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding first means the views are null from here on; the claim request from
        // getCardCode is not stored, so it is not cancelled here.
        ButterKnife.unbind(this);
        try {
            // Cancels each stored request only if it was created and is still live. Any exception
            // thrown while cancelling is caught and ignored.
            if (couponDetailCall != null && !couponDetailCall.isCanceled()) {
                couponDetailCall.cancel();
            }
            if (couponGetStatusBeanCall != null && !couponGetStatusBeanCall.isCanceled()) {
                couponGetStatusBeanCall.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 跳转到领取优惠券页面
     */
    public static void start(Context context, String cardId, @NonNull String targetPage) {
        // The target page passed here later decides where "use now" leads; no section id is sent,
        // so it reads as 0.
        Intent intent = new Intent(context, GetCouponActivity.class);
        intent.putExtra("card_id", cardId);
        intent.putExtra("target_page", targetPage);
        context.startActivity(intent);
    }

    public static void start(Context context, String cardId, @NonNull String targetPage, int flags) {
        Intent intent = new Intent(context, GetCouponActivity.class);
        intent.putExtra("card_id", cardId);
        intent.putExtra("target_page", targetPage);
        // setFlags replaces all of the intent's flags with the given value.
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void start(Context context, String cardId, int sectionId) {
        Intent intent = new Intent(context, GetCouponActivity.class);
        intent.putExtra("card_id", cardId);
        // The target page is fixed to "section_detail", so "use now" opens the doctor list for
        // sectionId.
        intent.putExtra("target_page", "section_detail");
        intent.putExtra("section_id", sectionId);
        context.startActivity(intent);
    }
}
