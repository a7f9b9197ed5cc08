package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.SettingActivity;
import cn.sylatec.android.aspirin.ui.contract.PersonInfoView;
import cn.sylatec.android.aspirin.ui.widget.MeItemView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.FeatureControlInfoBean;
import cn.sylatec.aspirin.bean.common.UserAccountStatDetail;
import cn.sylatec.aspirin.bean.feed.PersonInfoBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.ui.activity.LoginActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.dialog.BaseToolbarFragment;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.model.LectureStatusEvent;
import cn.sylatec.aspirin.model.LoginEvent;
import cn.sylatec.aspirin.model.LogoutEvent;
import cn.sylatec.aspirin.model.UserInfoChangedEvent;
import cn.sylatec.aspirin.model.ModeConfig;
import cn.sylatec.aspirin.mvp.presenter.AccountPresenter;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.android.aspirin.api2.FeedService;
import cn.sylatec.android.aspirin.presenter.feature.UserPresenter;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.library.getui.PushHelper;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for the "me" tab. It is its own DataCallback, so loadUserStat passes this to receive
 * the account counts in onUserStatLoaded and onError.
 */
public class MeFragment extends BaseToolbarFragment implements DataCallback<CommonItemArray<UserAccountStatDetail>> {


    private TextView usernameText;
    private ImageView avatarImage;
    private MeItemView askQuestionItem, openLectureItem, boughtLectureItem, boughtCardItem, boughtDrugItem;
    private Toolbar toolbar;
    private ToolbarView titleBar;
    private LinearLayout userLayout;
    private RelativeLayout unLoginLayout;
    private View secondDivider;

    private void initViews(View view) {
        unLoginLayout = view.findViewById(R.id.rl_me_unLogin);
        LinearLayout loginText = view.findViewById(R.id.ll_me_unLogin);
        //未登录界面
        loginText.setOnClickListener((clickedView) -> {
            // Does nothing when already logged in or when the fragment is detached.
            if (getActivity() != null && !SsoHelper.isLoggedIn(getActivity())) {
                LoginActivity.start(context, "", new LoginActivity.LoginCallback() {
                    @Override
                    public void onLoginCancelled() {

                    }

                    @Override
                    public void onLoggedIn() {

                    }
                });
            }
        });

        userLayout = view.findViewById(R.id.ll_me_user);
        userLayout.setOnClickListener((clickedView) -> {
            SettingActivity.open(context);
            StatEvents.onEvent(context, "event_mine_set_click");
        });

        usernameText = view.findViewById(R.id.tv_me_username);
        avatarImage = view.findViewById(R.id.iv_me_user_avatar);
        //问问医生
        askQuestionItem = view.findViewById(R.id.rl_ask_question);
        askQuestionItem.setOnMeItemClickListener((tips -> {
            openRouteWithLogin("/askdoctor/question/list", tips, "event_mine_clinic_click");
        }));
        //开课的课堂
        openLectureItem = view.findViewById(R.id.rl_open_lecture);
        openLectureItem.setOnMeItemClickListener((tips -> {
            ARouter.getInstance().build("/lecture/list")
                    .withInt("type", 2)
                    .withBoolean("NEED_LOGIN", true)
                    .withString("login_tips", tips)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            trackEvent("event_mine_lessoncreat_click", tips);
                        }
                    });
        }));
        //报名课堂
        boughtLectureItem = view.findViewById(R.id.rl_bought_lecture);
        boughtLectureItem.setOnMeItemClickListener((tips -> {
            ARouter.getInstance().build("/lecture/list")
                    .withInt("type", 1)
                    .withBoolean("NEED_LOGIN", true)
                    .withString("login_tips", tips)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            trackEvent("event_mine_lessonbought_click", tips);
                        }
                    });
        }));
        FeatureControlInfoBean featureControlInfo = AppPreferences.getFeatureControlInfo(context);
        //处方药订单
        boughtDrugItem = view.findViewById(R.id.rl_bought_drug);
        // The feature flag is read once when the views are built. The drug entry, its divider and
        // its click listener exist only when the flag is on.
        if (featureControlInfo.app_drug_status) {
            boughtDrugItem.setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_me_item_drue).setVisibility(View.VISIBLE);

            boughtDrugItem.setOnMeItemClickListener((tips -> {
                openRouteWithLogin("/store/order/center", tips, StatEvents.eventMineDrugsClick);
            }));
        } else {
            view.findViewById(R.id.line_me_item_drue).setVisibility(View.GONE);
            boughtDrugItem.setVisibility(View.GONE);
        }

        //购买的服务卡
        boughtCardItem = view.findViewById(R.id.rl_bought_card);
        boughtCardItem.setOnMeItemClickListener(tips -> {
            ARouter.getInstance().build("/askdoctor/doctor/card/list")
                    .withBoolean("NEED_LOGIN", true)
                    .withString("login_tips", tips)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            trackEvent("event_mine_purchased_vipcards_click", tips);
                        }
                    });
        });
        secondDivider = view.findViewById(R.id.line_me_item_2);
        //问诊工具箱
        MeItemView itemToolbox = view.findViewById(R.id.rl_toolbox);
        itemToolbox.setOnMeItemClickListener((tips) -> {
            ARouter.getInstance().build("/askdoctor/app/toolbox")
                    .navigation();
            trackEvent("event_mine_toolbox_click", tips);
        });
        //优惠券
        MeItemView couponItem = view.findViewById(R.id.rl_coupon);
        couponItem.setOnMeItemClickListener((tips) -> {
            openRouteWithLogin("/askdoctor/coupon/list", tips, "event_mine_discount_click");
        });
        //家庭成员
        MeItemView familyItem = view.findViewById(R.id.rl_family_member);
        familyItem.setOnMeItemClickListener((tips) -> {
            openRouteWithLogin("/askdoctor/familymember/list/old", tips, "event_mine_member_click");
        });
        //关注的医生
        MeItemView followItem = view.findViewById(R.id.rl_follow_doctor);
        followItem.setOnMeItemClickListener((tips) -> {
            openRouteWithLogin("/askdoctor/doctor/follow", tips, "event_mine_docfollowed_click");
        });
        //收藏帖子
        MeItemView collectItem = view.findViewById(R.id.rl_collect);
        collectItem.setOnMeItemClickListener((tips) -> {
            ARouter.getInstance().build("/app/my_favorite")
                    .withBoolean("NEED_LOGIN", true)
                    .withString("login_tips", tips)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            StatEvents.onEvent(context, "event_mine_collection_click");
                        }
                    });
        });
        //联系客服
        MeItemView contactItem = view.findViewById(R.id.rl_contact);
        contactItem.setOnMeItemClickListener((tips) -> {
            ARouter.getInstance().build("/feature/fragment/feedback")
                    .withBoolean("NEED_LOGIN", true)
                    .withString("login_tips", tips)
                    .navigation();
            trackEvent("event_mine_feedback_click", tips);
        });

        usernameText = view.findViewById(R.id.tv_me_username);
        avatarImage = view.findViewById(R.id.iv_me_user_avatar);
        toolbar = view.findViewById(R.id.me_toolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_me, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitleBar();

        //刷新用户信息
        refreshUserInfo();

        //加载用户基本信息
        if (SsoHelper.isLoggedIn(context)) {
            loadPersonInfo();
        }
        // EventBus rejects a second register of the same subscriber, so registration is guarded.
        // It is undone in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // On first layout the stored unread flag alone decides whether the message dot shows.
        updateRedDot(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the lecture item and divider already exist here.
        refreshLectureEntries();
    }

    private void setupTitleBar() {
        //初始化系统titleBar
        toolbar = setupToolbar(toolbar);
        // Assumes setupToolbar leaves a ToolbarView as the first child. Anything else fails this
        // cast.
        titleBar = (ToolbarView) toolbar.getChildAt(0);
        titleBar.getIvLeft().setVisibility(View.GONE);
        titleBar.leftTitle.setVisibility(View.GONE);
        titleBar.setMiddleTitleWithColor(getString(R.string.tab_me), getResources().getColor(R.color.color_000000));
        ///设置设置消息icon
        titleBar.setDisplayRight(true);
        titleBar.setRightIcon(R.drawable.ic_news_titlebar);
        titleBar.setRightIconRedDot(true);

        //设置titlebar的右边设置icon
        ImageView settingIcon = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        // 8dp margin and 8dp padding, converted to pixels for the current screen density.
        params.rightMargin = DensityUtils.dp2px(getActivity(), 8.0F);
        settingIcon.setOnClickListener((view) -> SettingActivity.open(context));
        settingIcon.setLayoutParams(params);
        int padding = DensityUtils.dp2px(getActivity(), 8.0F);
        settingIcon.setPadding(padding, padding, padding, padding);
        settingIcon.setImageResource(R.drawable.ic_setting_titlebar);
        titleBar.setRightExtentContainer(settingIcon);
    }

    private void refreshLectureEntries() {
        // Guards calls made before the views exist.
        if (openLectureItem != null) {
            // Only user role 2 sees the open-lecture entry and its divider, which are always
            // toggled together.
            if (AppPreferences.getAccountIdentity(context) == 2) {
                openLectureItem.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.VISIBLE);
            } else {
                openLectureItem.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the stored unread flag is false, the dot is always cleared. When it is true, the dot is
     * set only if checkServer is false. With checkServer true the dot is left as it is, so
     * onResume can clear it but never turn it on.
     */
    private void updateRedDot(boolean checkServer) {
        if (titleBar != null) {
            boolean hasUnRead = AppPreferences.hasNoViewedQuestion(context);
            if (hasUnRead) {
                if (!checkServer) {
                    titleBar.setRightIconRedDot(true);
                }
            } else {
                titleBar.setRightIconRedDot(false);
            }

        }
    }

    private void showBindPhone() {
        ARouter.getInstance().build("/feature/sso/bind/phone/fragment")
                .withString("content", "请绑定手机号码")
                .navigation();
    }

    //刷新用户信息
    private void refreshUserInfo() {
        if (SsoHelper.isLoggedIn(context)) {
            userLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
        } else {
            // A logged-out state clears the name and restores the default avatar.
            usernameText.setText("");
            avatarImage.setImageResource(R.drawable.s_icon_avatar_none);
            userLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    //刷新us用户数量
    private void loadUserStat() {
        new AccountPresenter(context).loadAccountStat(this);
    }

    //加载用户基本信息
    private void loadPersonInfo() {
        new UserPresenter(context).loadUserInfo(new PersonInfoView() {
            @Override
            public void showPersonInfo(PersonInfoBean result) {
                if (result != null) {
                    // An empty nickname or avatar URL leaves the current text or image in place.
                    if (!TextUtils.isEmpty(result.nick_name)) {
                        usernameText.setText(result.nick_name);
                    }
                    if (!TextUtils.isEmpty(result.avatar_url)) {
                        String url = result.avatar_url;
                        ImageLoader.loadAvatar(context, url, avatarImage);
                        // The avatar becomes a settings shortcut only once an avatar URL has
                        // loaded.
                        avatarImage.setOnClickListener((clickedView) -> SettingActivity.open(context));
                    }
                    // Switches to the logged-in layout after the data is applied.
                    refreshUserInfo();
                    // The bind-phone prompt shows at most once. The shown flag is stored right
                    // after navigating.
                    if (result.restrict_access && !AppPreferences.isBindCellphoneShown(context)) {
                        showBindPhone();
                        AppPreferences.resetBindCellphoneShown(context);
                    }
                    // Uses request code 1101, which must match the check in onActivityResult. Asked
                    // only while the person info says the terms are not agreed.
                    if (!result.agree_privacy_protocol) {
                        SSODXYServiceTermsActivity.startForResult(MeFragment.this, 1101);
                    }
                }
            }

            @Override
            public void showPersonError(String msg) {

            }
        });
    }

    @Override
    public void onBackClick(View view) {
        //do nothing.
    }

    @Override
    public void onRightClick(View view) {
        // The dot is cleared and the cleared state is broadcast before the message page opens.
        if (titleBar != null) {
            titleBar.setRightIconRedDot(false);
            postRedDotEvent();
        }

        ARouter.getInstance().build("/app/fragment/message")
                .withBoolean("NEED_LOGIN", true)
                .withString("login_tips", "消息")
                .navigation();
    }

    /**
     * Broadcasts status 0 with the flag off, so every subscriber to ModeConfig clears its message
     * reminder.
     */
    private void postRedDotEvent() {
        ModeConfig modeConfig = new ModeConfig();
        modeConfig.status = 0;
        modeConfig.enabled = false;
        EventBus.getDefault().post(modeConfig);
    }

    /**
     * The page click name is stored before the stat event is sent.
     */
    private void trackEvent(String event, String name) {
        EventNameHolder.setMinePageClickEvent(name);
        StatEvents.onEvent(getActivity(), event);
    }

    /**
     * Tracking runs in onArrival, so a navigation that never arrives records no click. The toolbox
     * and contact items instead track right after navigation() returns.
     */
    private void openRouteWithLogin(String path, String name, String event) {
        ARouter.getInstance().build(path)
                .withBoolean("NEED_LOGIN", true)
                .withString("login_tips", name)
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        trackEvent(event, name);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events stop reaching this fragment
        // once its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //显示一些数量标志
    @Override
    public void onDataLoaded(CommonItemArray<UserAccountStatDetail> result) {
        // Only the first item is used, and only when the array reports data.
        if (result != null && result.hasData() && result.getItems() != null) {
            UserAccountStatDetail accountStatDetail = result.getFirstItem();
            askQuestionItem.setCount(accountStatDetail.ask_count);
            boughtLectureItem.setCount(accountStatDetail.course_bought_count);
            boughtCardItem.setCount(accountStatDetail.vip_card_user_count);
            openLectureItem.setCount(accountStatDetail.course_taught_count);
            boughtDrugItem.setCount(accountStatDetail.drug_order_count);
            // Converts the numeric user id to a string for storage, e.g. 42 becomes "42".
            String currentId = accountStatDetail.user_id + "";
            AppPreferences.saveUserId(context, currentId);
            String clientId = PushHelper.getClientId(context);
            // Device registration is skipped while the push client id is empty.
            if (!TextUtils.isEmpty(clientId)) {
                FeedService.getInstance().registerDevice(context, clientId);
            }

            // Any count above zero marks unread asks. Zero or a negative count clears the flag.
            if (accountStatDetail.unread_ask_count > 0) {
                AppPreferences.setHasNoViewedQuestion(context, true);
            } else {
                AppPreferences.setHasNoViewedQuestion(context, false);
            }

        }
    }

    @Override
    public void onError(String msg) {
        // On a failed stats load, only the login layout is re-checked.
        refreshUserInfo();
    }

    //服务条款页面返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, including backing out, opens the terms page again, so it
        // keeps coming back until it is accepted.
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                new UserPresenter(context).loadTinyStatus(true);
            } else {
                SSODXYServiceTermsActivity.startForResult(this, 1101);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts reload on every resume, and the dot can then only be cleared.
        loadUserStat();
        updateRedDot(true);
    }

    @Subscribe
    public void onEvent(ModeConfig modeStatus) {
        if (getActivity() != null) {
            // An EventBus subscriber runs on the posting thread by default, so view updates are
            // moved to the UI thread.
            getActivity().runOnUiThread(() -> {
                // Only status 0 events touch the dot. This fragment also receives its own
                // postRedDotEvent broadcast, which clears the dot again.
                if (modeStatus.status == 0) {
                    if (titleBar != null) {
                        if (modeStatus.enabled) {
                            //开启提醒
                            titleBar.setRightIconRedDot(true);
                        } else {
                            //关闭提醒
                            titleBar.setRightIconRedDot(false);
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        refreshUserInfo();
        refreshLectureEntries();
        // Counts go back to 0 after logout so the previous account's numbers do not stay visible.
        resetCounts();
    }


    @Subscribe
    public void onEvent(UserInfoChangedEvent subscribeAccountEvent) {
        loadPersonInfo();
    }

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // After login the counts, person info and layout are all refreshed.
        loadUserStat();
        loadPersonInfo();
        refreshUserInfo();
    }

    private void resetCounts() {
        if (askQuestionItem != null) {
            askQuestionItem.setCount(0);
        }
        if (openLectureItem != null) {
            openLectureItem.setCount(0);
        }
        if (boughtLectureItem != null) {
            boughtLectureItem.setCount(0);
        }
        if (boughtCardItem != null) {
            boughtCardItem.setCount(0);
        }
        if (boughtDrugItem != null) {
            boughtDrugItem.setCount(0);
        }
    }

    @Subscribe
    public void onEvent(LectureStatusEvent myLessonsEvent) {
        refreshLectureEntries();
    }
}
