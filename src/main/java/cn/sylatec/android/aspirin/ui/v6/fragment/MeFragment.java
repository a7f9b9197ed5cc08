/*
 * Shows the signed-in user's profile card, activity counts and a menu of entry rows, and sends
 * each row click to a screen, to the login screen, or behind a login prompt. Views are bound in
 * onCreateView. onViewCreated sets the click listeners and the login-dependent card visibility.
 * Data is fetched on each onResume and on login or profile-update events that arrive while the
 * fragment is started. Results come back through two callbacks: showSuccessData fills the counts,
 * and the inner MyPersonInfoView fills the name and avatar. Both skip their work once
 * onDestroyView has unbound the views.
 */
package cn.sylatec.android.aspirin.ui.v6.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.android.aspirin.bean.PersonInfoBean;
import cn.sylatec.android.aspirin.bean.v6.UserAccountStatDetail;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.PersonInfoPresenter;
import cn.sylatec.android.aspirin.presenter.v6.UserPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.message.MyCollectionActivity;
import cn.sylatec.android.aspirin.ui.activity.message.MyInterestActivity;
import cn.sylatec.android.aspirin.ui.activity.other.FeedBackActivity;
import cn.sylatec.android.aspirin.ui.activity.other.SettingActivity;
import cn.sylatec.android.aspirin.ui.activity.other.ShareInviteActivity;
import cn.sylatec.android.aspirin.ui.event.LoginEvent;
import cn.sylatec.android.aspirin.ui.event.LogoutEvent;
import cn.sylatec.android.aspirin.ui.event.UpdatePersonInfoEvent;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.coupon.CouponListActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.me.AskQuestionListActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.me.FamilyMemberListActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.me.FollowDoctorActivity;
import cn.sylatec.android.aspirin.ui.v6.activity.me.ReadQuestionActivity;
import cn.sylatec.android.aspirin.ui.view.PersonInfoView;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.widget.ToolbarView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * requestUserAccount passes this fragment to UserPresenter as the view that receives the account
 * statistics, through showSuccessData and showFail.
 */
public class MeFragment extends BaseFragment implements CommonView<UserAccountStatDetail> {

    @Bind(R.id.me_toolbar)
    Toolbar toolbar;
    @Bind(R.id.rl_me_card)
    RelativeLayout rlMeCard;
    //普通卡片
    @Bind(R.id.tv_me_userName)
    TextView userNameView;
    @Bind(R.id.iv_me_avatar)
    ImageView userAvatarView;
    @Bind(R.id.tv_follow_doctor_count)
    TextView followCountView;
    @Bind(R.id.tv_ask_count)
    TextView askCountView;
    @Bind(R.id.tv_look_count)
    TextView lookCountView;
    @Bind(R.id.rl_share)
    RelativeLayout shareView;
    @Bind(R.id.rl_follow)
    RelativeLayout followView;
    @Bind(R.id.rl_contact)
    RelativeLayout contactView;

    @Bind(R.id.rl_coupon)
    RelativeLayout couponView;

    @Bind(R.id.rl_family_member)
    RelativeLayout familyMemberView;

    @Bind(R.id.rl_collect)
    RelativeLayout collectView;
    @Bind(R.id.rl_login)
    RelativeLayout loginView;
    @Bind(R.id.me_card_normal)
    LinearLayout cardNormalView;
    @Bind(R.id.me_card_unlogin)
    LinearLayout cardUnLoginView;

    @Bind(R.id.rl_follow_doctor)
    RelativeLayout followRootView;
    @Bind(R.id.rl_ask_question)
    RelativeLayout askRootView;
    @Bind(R.id.rl_read_question)
    RelativeLayout readRootView;


    /**
     * Set by getToolbar in initToolbar; its first child must be a ToolbarView.
     */
    Toolbar mToolbar;
    private ToolbarView mToolbarView;
    /**
     * Replaced by a new presenter on every requestUserInfo call.
     */
    private PersonInfoPresenter mPersonInfoPresenter;


    /**
     * One listener serves every clickable row. onClick branches on the id of the clicked view, and
     * any id not listed falls to default and does nothing.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // rl_login falls through to rl_me_card, so both open the login screen with request
                // code 1000, but only when no one is signed in. Tapping either while signed in
                // does nothing.
                case R.id.rl_login:
                case R.id.rl_me_card:
                    if (!SSOUtil.isLogin(getActivity())) {
                        Intent intent = new Intent(mContext, SSODoctorActivity.class);
                        mBaseFragmentListener.launchActivityForResult(intent, 1000);
                    }
                    break;
                case R.id.rl_collect:
                    // ForceLogin gets a prompt built from tips_login and the entry's name. The
                    // collection screen opens only from loginSuccess; loginFail does nothing here,
                    // whether or not the user cancelled.
                    ForceLoginUtil.ForceLogin(getActivity(), getString(R.string.tips_login, getString(R.string.msg_my_fav)), new ForceLoginUtil.LoginCallbackListener() {
                        @Override
                        public void loginSuccess() {
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_me_MyCollection");
                            startActivity(MyCollectionActivity.getCallingIntent(mContext));
                        }

                        @Override
                        public void loginFail(boolean cancel) {

                        }
                    });
                    break;
                case R.id.rl_follow:
                    // The same login gate as the collection row, but with no analytics event.
                    ForceLoginUtil.ForceLogin(getActivity(), getString(R.string.tips_login, getString(R.string.msg_my_interest)), new ForceLoginUtil.LoginCallbackListener() {
                        @Override
                        public void loginSuccess() {
                            startActivity(MyInterestActivity.getCallingIntent(mContext));
                        }

                        @Override
                        public void loginFail(boolean cancel) {

                        }
                    });

                    break;
                case R.id.rl_family_member:
                    ForceLoginUtil.ForceLogin(getActivity(), getString(R.string.tips_login, getString(R.string.me_family_member)), new ForceLoginUtil.LoginCallbackListener() {
                        @Override
                        public void loginSuccess() {
                            FamilyMemberListActivity.start(mContext);
                        }

                        @Override
                        public void loginFail(boolean cancel) {

                        }
                    });
                    break;
                case R.id.rl_coupon:
                    ForceLoginUtil.ForceLogin(getActivity(), getString(R.string.tips_login, getString(R.string.my_coupon_title)), new ForceLoginUtil.LoginCallbackListener() {
                        @Override
                        public void loginSuccess() {
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_me_coupon");
                            startActivity(CouponListActivity.getCallingIntent(mContext));
                        }

                        @Override
                        public void loginFail(boolean cancel) {

                        }
                    });
                    break;
                // The share row, the contact row and the three count rows below open their screens
                // with no login check.
                case R.id.rl_share:
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_recommended_to_friends");
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_recommended_to_friends");
                    ShareInviteActivity.start(mContext);
                    break;
                case R.id.rl_contact:
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_me_receptionist");
                    startActivity(FeedBackActivity.getCallingIntent(getActivity()));
                    break;
                case R.id.rl_follow_doctor:
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_me_follow_doctors");
                    startActivity(FollowDoctorActivity.getCallingIntent(mContext));
                    break;
                case R.id.rl_ask_question:
                    startActivity(AskQuestionListActivity.getCallingIntent(mContext));
                    break;
                case R.id.rl_read_question:
                    UmengAnalyticsUtil.EventAnalytics(mContext, "event_me_whispers");
                    startActivity(ReadQuestionActivity.getCallingIntent(mContext));
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Fills the @Bind fields through MeFragment$$ViewBinder. Every field must be set before
        // onViewCreated uses it.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile and counts each time the page comes to the front, so changes made on
        // screens opened from here show on return.
        requestUserInfo();
        requestUserAccount();
        UmengAnalyticsUtil.onPageStart("Page_Me");
        UmengAnalyticsUtil.PageResumeAnalytics(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initToolbar();
        // Both branches set the cards by login state; only a signed-in user also triggers a
        // profile request here.
        if (!SSOUtil.isLogin(mContext)) {
            initUserView();
        } else {
            initUserView();
            requestUserInfo();
        }
        // familyMemberView is registered as well. userAvatarView gets its own listener, but only
        // in showPersonInfo.
        rlMeCard.setOnClickListener(clickListener);
        loginView.setOnClickListener(clickListener);
        collectView.setOnClickListener(clickListener);
        followView.setOnClickListener(clickListener);
        couponView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        contactView.setOnClickListener(clickListener);
        followRootView.setOnClickListener(clickListener);
        askRootView.setOnClickListener(clickListener);
        readRootView.setOnClickListener(clickListener);
        familyMemberView.setOnClickListener(clickListener);
    }

    private void initToolbar() {
        mToolbar = getToolbar(toolbar);
        // Casts the toolbar's first child, which throws ClassCastException if the layout puts
        // anything other than a ToolbarView first.
        mToolbarView = (ToolbarView) mToolbar.getChildAt(0);
        mToolbarView.setType(5);
        mToolbarView.setLeftTitle(getString(R.string.setting));
    }

    /**
     * Keeps exactly one card visible. Signed in shows the normal card and hides both the
     * signed-out card and the login row; signed out does the reverse. The fields are used without
     * null checks, so the views must be bound when this runs.
     */
    private void initUserView() {
        if (SSOUtil.isLogin(mContext)) {
            cardNormalView.setVisibility(View.VISIBLE);
            cardUnLoginView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
        } else {
            cardNormalView.setVisibility(View.GONE);
            cardUnLoginView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.VISIBLE);
        }
    }


    private void requestUserAccount() {
        // A fresh UserPresenter is made for each request, and the fragment itself receives the
        // result.
        UserPresenter presenter = new UserPresenter(mContext);
        presenter.getUserAccountStat(this);
    }

    private void requestUserInfo() {
        // MyPersonInfoView receives the result; "MeFragment" is passed to the presenter as a
        // string argument.
        mPersonInfoPresenter = new PersonInfoPresenter(mContext, new MyPersonInfoView(), "MeFragment");
        mPersonInfoPresenter.getPersonInfo();
    }


    @Override
    public void onBackClick(View view) {
        // Runs the base handling first, then logs the settings event and opens SettingActivity.
        super.onBackClick(view);
        UmengAnalyticsUtil.EventAnalytics(mContext, "event_me_setting");
        startActivity(SettingActivity.getCallingIntent(mContext));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop only, so the three @Subscribe handlers below run only
        // while the fragment is started. Non-sticky events posted while it is stopped do not reach
        // it, and the onResume refresh that follows onStart reloads the data.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the ViewBinder's unbind. Presenter callbacks that arrive
        // after this see null views and return early.
        ButterKnife.unbind(this);
    }

    @Override
    public void showSuccessData(UserAccountStatDetail statDetail) {
        // The null check on followCountView covers all three count views, since bind and unbind
        // set and clear them together. The counts come from the first entry of items and become
        // text through + "", so a follow count of 12 shows as "12".
        if (statDetail != null && followCountView != null) {
            UserAccountStatDetail.DataBean.ItemsBean itemsBean = statDetail.getData().getItems().get(0);
            followCountView.setText(itemsBean.getFollow_count() + "");
            askCountView.setText(itemsBean.getAsk_count() + "");
            lookCountView.setText(itemsBean.getView_count() + "");
        }
    }

    @Override
    public void showFail(String msg) {
        // On failure the counts stay as they were. Only the card visibility is worked out again
        // from login state, and only while the views are bound.
        if (cardNormalView != null) {
            initUserView();
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // Only switches the cards to the signed-out state; the name, avatar and count texts
        // already shown are not cleared.
        initUserView();
    }

    @Subscribe
    public void onEvent(UpdatePersonInfoEvent event){
        // A profile change made elsewhere reloads the name and avatar; the counts are not fetched
        // again here.
        requestUserInfo();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // After login both the counts and the profile are fetched again, and showPersonInfo then
        // switches the cards to the signed-in state.
        requestUserAccount();
        requestUserInfo();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Writes this page's key into a static application field on every pause, so the value
        // outlives the fragment.
        AspirinApplication.STATISTICS_RPG = "app_p_Mine";
        UmengAnalyticsUtil.onPageEnd("Page_Me");
        UmengAnalyticsUtil.PagePauseAnalytics(getActivity());
    }


    /**
     * Gives the person-info presenter a PersonInfoView without the fragment implementing that
     * interface. Only showPersonInfo does anything; the edit and upload callbacks are empty.
     */
    private class MyPersonInfoView implements PersonInfoView{


        @Override
        public void showToastMessage(String msg) {

        }

        @Override
        public void showPersonInfo(PersonInfoBean bean) {
            // Skips everything when there is no bean or when the views are already unbound.
            if (bean != null && userNameView != null) {
                // An empty nickname leaves the previous text in place instead of blanking it.
                if (!TextUtils.isEmpty(bean.getNick_name())) {
                    userNameView.setText(bean.getNick_name());
                }
                // 自定义头像
                if (!TextUtils.isEmpty(bean.getAvatar_url())) {
                    String avatarUrl = bean.getAvatar_url();
                    // Glide loads the avatar as a bitmap and shows s_icon_avatar_none both while
                    // loading and on error. It applies CircleTransform before setting the image
                    // into userAvatarView.
                    Glide.with(mContext).asBitmap().load(avatarUrl)
                            .apply(new RequestOptions().placeholder(R.mipmap.s_icon_avatar_none)
                                    .error(R.mipmap.s_icon_avatar_none).transform(new CircleTransform(mContext)))
                            .into(userAvatarView);
                    // The click from the avatar to settings is attached only when an avatar URL is
                    // present; without one, this code gives the avatar no listener.
                    userAvatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(SettingActivity.getCallingIntent(mContext));
                        }
                    });
                }
                // Card visibility follows the current login state after each profile result.
                initUserView();
            }
        }

        @Override
        public void editAgeSuccess() {

        }

        @Override
        public void editNickNameSuccess() {

        }

        @Override
        public void editSexSuccess() {

        }

        @Override
        public void editAvatarSuccess() {

        }

        @Override
        public void editFail(String msg) {

        }

        @Override
        public void uploadSuccess(PersonHeadImage personHeadImage) {

        }

        @Override
        public void uploadFail(String msg) {

        }


    }

}
