/*
 * Settings screen that shows the signed-in user's profile (avatar, nickname, sex, identity, phone,
 * WeChat) and lets the user edit it, toggle draft auto-save, check for updates, share the app,
 * open About and log out. refreshLoginState asks UserPresenter for the profile, and showPersonInfo
 * fills the views and stores the phone and WeChat nickname that later clicks depend on. Edits
 * leave through ARouter screens whose results come back in onActivityResult, through item dialogs
 * that call the presenter, or through the photo pipeline takeSuccess → uploadHeadImage →
 * showHeadImage → updateAvatar. EventBus carries UserInfoRefreshEvent and sticky WeChat
 * SendAuth.Resp events in and posts profile and login change events out. The bindingWeChat flag
 * decides whether a WeChat auth response is treated as a binding request.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.presenter.feature.UserPresenter;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.contract.PersonInfoView;
import cn.sylatec.android.aspirin.ui.contract.HeadImageView;
import cn.sylatec.android.aspirin.ui.contract.SimpleStatusView;
import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.askdoctor.presenter.LocalDraftPresenter;
import cn.sylatec.aspirin.bean.common.LocalUserInfoBean;
import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.PersonInfoBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.common.glide.TakePhotoHelper;
import cn.sylatec.aspirin.feature.ui.activity.TakePhotoActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;
import cn.sylatec.aspirin.model.LoginEvent;
import cn.sylatec.aspirin.model.ProfileUpdateEvent;
import cn.sylatec.aspirin.model.UserInfoChangeEvent;
import cn.sylatec.aspirin.model.UserInfoRefreshEvent;
import cn.sylatec.aspirin.mvp.presenter.BindPresenter;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.library.update.UpdateChecker;
import cn.sylatec.library.update.UpdateConfig;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.sso.v2.util.SsoUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置
 *
 */
public class SettingActivity extends TakePhotoActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PersonInfoView, HeadImageView {

    private Toolbar toolbar;

    private TextView loginText;//登录
    /**
     * Hidden when logged out; made visible only when showPersonInfo receives a non-null profile,
     * so a failed load leaves it in its previous state.
     */
    private LinearLayout userInfoRoot;
    private RelativeLayout avatarLayout;//头像
    private ImageView avatarImage;
    private RelativeLayout nicknameLayout;//昵称
    private TextView nicknameText;
    private RelativeLayout sexLayout;//性别
    private TextView sexText;
    private RelativeLayout identityLayout;//身份
    private TextView identityText;
    private RelativeLayout phoneLayout;//绑定手机
    private TextView redTipsText;
    private TextView phoneText;
    private LinearLayout weChatBindLayout;//绑定微信
    private TextView weChatBindText;
    private LinearLayout weChatUnbindLayout;
    private SwitchCompat draftSwitch;//是否开启草稿箱自动保存
    private RelativeLayout checkUpdateLayout;//检查更新
    private RelativeLayout shareAppLayout;//推荐给朋友
    private RelativeLayout aboutLayout;//关于我们
    private LinearLayout logoutLayout;//退出

    /**
     * Created once in onCreate and reused for every profile call; the 1101 result branch builds a
     * separate instance instead.
     */
    private UserPresenter presenter;

    /**
     * Filled from the profile's cellphone in showPersonInfo; a non-empty value is passed to the
     * bind-phone route as the "phone" extra, an empty or null one opens the same route without it.
     */
    private String phone;//电话号码
    /**
     * Filled from the profile in showPersonInfo; only while it is empty does a tap on the unbind
     * row start WeChat authorization.
     */
    private String weChatNickname;//微信昵称

    //点击登录时为true，为false时才处理微信授权回调
    private boolean bindingWeChat = false;
    //头像url
    private String avatarUrl = "";
    /**
     * Label chosen in the sex dialog, kept until the server answers: success writes it into
     * sexText, error drops it, so the label never changes on a failed update.
     */
    private String pendingSex = null;

    //修改性别
    private DataCallback<TinyBean> sexUpdateCallback = new DataCallback<TinyBean>() {
        // Left empty, so messages routed here are not shown; failures still reach the user through
        // onError.
        @Override
        public void showToastMessage(String msg) {

        }

        // Runs after submitForm succeeds; posting ProfileUpdateEvent lets other subscribers reload
        // the profile.
        @Override
        public void onDataLoaded(TinyBean result) {
            // The null check keeps a second callback without a new selection from overwriting the
            // label.
            if (pendingSex != null) {
                sexText.setText(pendingSex);
                pendingSex = null;
            }
            ToastUtils.showToast("更新成功");
            EventBus.getDefault().post(new ProfileUpdateEvent());
        }

        @Override
        public void onError(String errMsg) {
            // Cleared first so a later success cannot apply a label the server rejected; an empty
            // error message falls back to a generic failure toast.
            pendingSex = null;
            SettingActivity.this.showToastMessage(TextUtils.isEmpty(errMsg) ? "更新失败" : errMsg);
        }
    };


    /**
     * Binds every view field from app_act_setting; must run after setContentView and before any
     * other method touches these fields, otherwise they are null.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loginText = (TextView) findViewById(R.id.tv_login);
        userInfoRoot = (LinearLayout) findViewById(R.id.ll_user_info_root);
        avatarLayout = (RelativeLayout) findViewById(R.id.rl_user_info_avatar);
        avatarImage = (ImageView) findViewById(R.id.iv_user_info_avatar);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_user_info_nickname);
        nicknameText = (TextView) findViewById(R.id.tv_user_info_nickname);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_user_info_sex);
        sexText = (TextView) findViewById(R.id.tv_user_info_sex);
        identityLayout = (RelativeLayout) findViewById(R.id.rl_user_info_identity);
        identityText = (TextView) findViewById(R.id.tv_user_info_identity);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_user_info_phone);
        redTipsText = (TextView) findViewById(R.id.tv_user_info_red_tips);
        phoneText = (TextView) findViewById(R.id.tv_user_info_phone);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_user_info_nickname);
        nicknameText = (TextView) findViewById(R.id.tv_user_info_nickname);
        weChatBindLayout = (LinearLayout) findViewById(R.id.ll_user_info_weChat_bind);
        weChatBindText = (TextView) findViewById(R.id.tv_user_info_weChat_bind);
        weChatUnbindLayout = (LinearLayout) findViewById(R.id.ll_user_info_weChat_unbind);
        draftSwitch = (SwitchCompat) findViewById(R.id.sc_setting_draft);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.rl_setting_checkUpdate);
        shareAppLayout = (RelativeLayout) findViewById(R.id.rl_setting_shareApp);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_setting_about);
        logoutLayout = (LinearLayout) findViewById(R.id.ll_setting_logout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById searches this content view.
        setContentView(R.layout.app_act_setting);
        initViews();
        setupToolbar(toolbar);
        // The presenter must exist before refreshLoginState, which calls loadUserInfo on it.
        presenter = new UserPresenter(context);
        refreshLoginState();
        // Sets the saved state before the listener is attached, so the initial value does not
        // trigger onCheckedChanged, which would rewrite preferences and log a toggle event.
        initDraftSwitch();
        // Despite its name, this registers the click listeners for all tappable rows.
        applyExitAnimation();
    }


    /**
     * Reuses the base toolbar setup, then sets the left title to the settings string and hides the
     * right-hand action on the inherited titleBar.
     */
    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        titleBar.setLeftTitle(getString(R.string.setting));
        titleBar.setDisplayRight(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10333 is the request code used when opening the identity screen; whatever the result
        // code, the profile is reloaded so identityText reflects the server value.
        if (requestCode == 10333) {//身份
            presenter.loadUserInfo(this);
        } else {
            switch (requestCode) {
                // 1000 returns from login; only on RESULT_OK are other screens notified and this
                // screen switched to the logged-in view.
                case 1000:
                    if (resultCode == RESULT_OK) {
                        EventBus.getDefault().post(new LoginEvent());
                        refreshLoginState();
                    }
                    break;
                // 1 returns a list of selected paths under "select_result"; only the first path is
                // uploaded, and the tracker event fires for any OK result with data, even an empty
                // list.
                case 1:
                    if (resultCode == RESULT_OK && data != null) {
                        ArrayList<String> images = data.getStringArrayListExtra("select_result");
                        if (images != null && !images.isEmpty()) {
                            String imagePath = images.get(0);
                            // Called before the upload starts; showHeadImage and
                            // showHeadImageError both call dismissDialog when the upload finishes.
                            showError("上传中");
                            presenter.uploadHeadImage(imagePath, this);
                        }
                        EventTracker.logSimpleEvent(context, "app_p_v5_Msg_setting",
                                "app_e_v5_Msg_setting_portrait");
                    }
                    break;
                //修改昵称
                case 10334:
                    if (resultCode == RESULT_OK) {
                        // The nickname screen returns the new name in the "data" extra; the text
                        // is updated locally instead of reloading the whole profile.
                        nicknameText.setText(data.getStringExtra("data"));
                        EventBus.getDefault().post(new UserInfoChangeEvent());
                    }
                    break;
                // 1101 is the service-terms screen: OK refreshes the tiny status, and any other
                // result reopens the terms screen with the same code, so the user keeps returning
                // to it until they accept.
                case 1101:
                    if (resultCode == RESULT_OK) {
                        new UserPresenter(context).loadTinyStatus(true);
                    } else {
                        SSODXYServiceTermsActivity.startForResult(this, 1101);
                    }
                    break;
                // Other codes go to the base class, which receives the results of the camera and
                // crop flows started from hideProgress.
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }

        }

    }

    /**
     * Upload result for a new avatar: the returned image id is then saved as the user's avatar
     * through updateAvatar; a null image only closes the dialog.
     */
    @Override
    public void showHeadImage(PersonHeadImage personHeadImage) {
        dismissDialog();
        if (personHeadImage != null) {
            presenter.updateAvatar(personHeadImage.id, new SimpleStatusView() {

                // Success path of updateAvatar: confirms with a toast, shows the uploaded image
                // from avatarUrl and posts UserInfoChangeEvent.
                @Override
                public void showProgress() {
                    showToastMessage(getString(R.string.message_edit_success));
                    // avatarUrl starts as "", so nothing is loaded until a URL has been stored
                    // below.
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        ImageLoader.loadAvatar(context, avatarUrl, avatarImage);
                    }
                    EventBus.getDefault().post(new UserInfoChangeEvent());
                }

                @Override
                public void showMessage(String msg) {
                    showToastMessage(msg);
                }
            });
            // Assigned after updateAvatar is called; the callback above reads the field when it
            // runs, so it shows this URL only if updateAvatar answers after this line.
            avatarUrl = personHeadImage.url;
        }

    }

    @Override
    public void showHeadImageError(String error) {
        dismissDialog();
        // The toast is posted to the UI thread so this error path can be called from any thread.
        runOnUiThread(() -> showToastMessage(error));
    }


    /**
     * Dispatches every registered row by view id; ids without a case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                if (!SsoHelper.isLoggedIn(context)) {
                    // Login taps set bindingWeChat to true, so a WeChat auth response produced
                    // during login is not handled here as a binding request.
                    bindingWeChat = true;
                    goToLogin();
                }
                StatEvents.onEvent(context, "event_v5_Msg_setting_login");
                break;
            case R.id.rl_setting_checkUpdate:
                // The update channel is set from AppGlobals.category before each manual check.
                UpdateConfig.setChannel(AppGlobals.category);
                UpdateChecker.checkUpdateManually(context);
                EventTracker.logSimpleEvent(context, "app_p_v5_Msg_setting",
                        "app_e_V5_check_update");
                break;
            case R.id.rl_setting_shareApp://推荐给哟伴好友
                ARouter.getInstance().build("/clovedoctor/app/invite").navigation();

                StatEvents.onEvent(context, "event_recommended_to_friends");
                break;
            case R.id.rl_setting_about:
                AboutActivity.start(context);
                EventTracker.logSimpleEvent(context, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_about_us");
                break;
            case R.id.ll_setting_logout:
                // Logout asks for confirmation; only the positive button logs out, and the
                // tracking event is logged as soon as the dialog is shown.
                new MaterialDialog.Builder(context)
                        .positiveText(R.string.sso_btn_ok)
                        .negativeText(getString(R.string.cancel))
                        .positiveColorRes(R.color.color_22b2a6)
                        .negativeColorRes(R.color.color_22b2a6)
                        .title(getString(R.string.tip))
                        .content(R.string.tip_logout)
                        .onPositive((materialDialog, dialogAction) -> {
                            // Drafts are cleared after logoutAndExit, and refreshLoginState then
                            // reads the SSO state again to switch the screen to the logged-out
                            // view.
                            logoutAndExit();
                            LocalDraftPresenter.clearDraftCache(context);
                            refreshLoginState();

                        })
                        .onNegative((materialDialog, dialogAction) -> materialDialog.cancel())
                        .show();
                StatEvents.onEvent(context, "event_v5_Msg_setting_logout");
                break;
            //头像
            case R.id.rl_user_info_avatar:
                // Despite its name, hideProgress opens the avatar source chooser (camera or
                // gallery); the upload starts later in takeSuccess.
                hideProgress();
                StatEvents.onEvent(context, "event_me_edit_avatar");
                break;
            //修改昵称
            case R.id.rl_user_info_nickname:
                // The current nickname, trimmed, is passed so the edit screen can prefill it; the
                // result comes back under request code 10334.
                String nickName = nicknameText.getText().toString().trim();
                ARouter.getInstance().build("/feature/activity/singlesupportwithshare")
                        .withString("path", "/app/modify/nickname")
                        .withString("EXTRA_STRING_NICKNAME", nickName)
                        .withBoolean("NEED_LOGIN", true)
                        .navigation(activity, 10334, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                EventTracker.logSimpleEvent(context, "app_p_v5_Msg_setting",
                                        "app_e_v5_Msg_setting_nikename");
                            }
                        });
                break;
            //设置性别
            case R.id.rl_user_info_sex:
                showSexDialog();
                break;
            //宝宝身份
            case R.id.rl_user_info_identity:
                // Opens the identity screen for a result with code 10333, which reloads the
                // profile when it returns.
                ARouter.getInstance().build("/feature/activity/singlesupportwithshare")
                        .withString("path", "/app/user/info/collection/interest/change")
                        .withBoolean("NEED_LOGIN", true)
                        .navigation(this, 10333);

                break;
            //绑定或跟换手机
            case R.id.rl_user_info_phone:
                // With a known phone number the bind-phone screen receives it as an extra; without
                // one it opens empty.
                if (!TextUtils.isEmpty(phone)) {
                    ARouter.getInstance().build("/app/bind_phone")
                            .withString("phone", phone)
                            .withBoolean("NEED_LOGIN", true)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/app/bind_phone")
                            .withBoolean("NEED_LOGIN", true)
                            .navigation();

                }
                break;
            //未绑定微信-绑定微信
            case R.id.ll_user_info_weChat_unbind:
                // Acts only while no WeChat nickname is bound; clearing bindingWeChat lets the
                // coming SendAuth.Resp be handled as a binding.
                if (TextUtils.isEmpty(weChatNickname)) {
                    bindingWeChat = false;
                    readConfig();
                }
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        if (id == R.id.sc_setting_draft) {
            // draftSwitch.isChecked() here equals isChecked; turning the switch off also resets the saved draft count
            // to 0.
            AppPreferences.saveDraftSwitcher(context, draftSwitch.isChecked());
            //关闭清空草稿数量
            if (!draftSwitch.isChecked()) {
                AppPreferences.saveDraftCount(context, 0);
            }
            // Chooses the On or Off stat event from the new checked state.
            if (isChecked) {
                StatEvents.onEvent(context, "event_v5_Msg_setting_draft_On");
            } else {
                StatEvents.onEvent(context, "event_v5_Msg_setting_draft_Off");
            }
        }
    }

    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        // When logged in, the profile load fills and shows the user rows through showPersonInfo;
        // only the login text is hidden here right away.
        if (SsoHelper.isLoggedIn(context)) {
            presenter.loadUserInfo(this);
            loginText.setVisibility(View.GONE);
        } else {
            // When logged out, the login entry is shown and the profile and logout rows are
            // hidden.
            showLoggedOutState();
        }
    }

    /**
     * Leaves the profile views with their old contents; only visibility changes.
     */
    private void showLoggedOutState() {
        loginText.setVisibility(View.VISIBLE);
        userInfoRoot.setVisibility(View.GONE);
        logoutLayout.setVisibility(View.GONE);
    }

    /**
     * init草稿switch
     */
    private void initDraftSwitch() {
        // Restores the saved auto-save preference before the listener is attached.
        draftSwitch.setChecked(AppPreferences.isDraftSwitcherOn(context));
        draftSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * 设置点击监听
     */
    private void applyExitAnimation() {
        // All rows share this activity as their click listener, and onClick tells them apart by
        // view id.
        checkUpdateLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        loginText.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        identityLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        weChatUnbindLayout.setOnClickListener(this);
    }

    /**
     * Called by the presenter with the loaded profile; a null bean changes nothing on screen.
     */
    @Override
    public void showPersonInfo(PersonInfoBean personInfoBean) {
        if (personInfoBean != null) {
            // An empty avatar URL leaves the current image in place, while an empty nickname
            // clears the text.
            if (!TextUtils.isEmpty(personInfoBean.avatar_url)) {
                ImageLoader.loadAvatar(context, personInfoBean.avatar_url, avatarImage);
            }
            if (!TextUtils.isEmpty(personInfoBean.nick_name)) {
                nicknameText.setText(personInfoBean.nick_name);
            } else {
                nicknameText.setText("");
            }

            // Maps codes to labels: 1 is male, 2 is female, any other value shows "not set"; for
            // example sex 0 shows 未设置.
            switch (personInfoBean.sex) {
                case 1:
                    sexText.setText("男");
                    break;
                case 2:
                    sexText.setText("女");
                    break;
                default:
                    sexText.setText("未设置");
                    break;
            }

            // children_type 1 means no baby and 2 means has a baby; any other value shows "not
            // set".
            switch (personInfoBean.children_type) {
                case 1:
                    identityText.setText("没有宝宝");
                    break;
                case 2:
                    identityText.setText("我有宝宝");
                    break;
                default:
                    identityText.setText("未设置");
                    break;
            }
            // The phone is stored for the phone row's click; an empty value shows the unbound hint
            // and red tip instead of a number.
            phone = personInfoBean.cellphone;
            if (!TextUtils.isEmpty(phone)) {
                redTipsText.setVisibility(View.INVISIBLE);
                phoneText.setText(phone);
            } else {
                redTipsText.setVisibility(View.VISIBLE);
                phoneText.setText(getString(R.string.user_unbind_tips));
            }

            // A bound WeChat nickname shows the bound row and hides the unbind row, whose click is
            // the only path into WeChat binding.
            weChatNickname = personInfoBean.wechat_nickname;
            if (!TextUtils.isEmpty(weChatNickname)) {
                weChatBindText.setText(weChatNickname);
                weChatUnbindLayout.setVisibility(View.GONE);
                weChatBindLayout.setVisibility(View.VISIBLE);
            } else {
                weChatUnbindLayout.setVisibility(View.VISIBLE);
                weChatBindLayout.setVisibility(View.GONE);
            }

            // The logged-in layout is shown only here, after a profile has arrived.
            loginText.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
            userInfoRoot.setVisibility(View.VISIBLE);

            // Asked only while the profile says the terms are not agreed; on return, request 1101
            // reloads status on OK and otherwise starts the terms screen again with the same code.
            if (!personInfoBean.agree_privacy_protocol) {
                SSODXYServiceTermsActivity.startForResult(this, 1101);
            }
        }
    }

    @Override
    public void showPersonError(String error) {
        // Load errors are only toasted; visibility stays as it was.
        showToastMessage(error);
    }

    /**
     * Item 0 sends sex "1" (male) and item 1 sends "2" (female); any other index submits nothing,
     * and the dialog closes in every case.
     */
    public void showSexDialog() {
        new MaterialDialog.Builder(context)
                .items(R.array.arr_change_set_dialog)
                .itemsCallback(((materialDialog, view, which, charSequence) -> {
                    Map<String, String> map = new HashMap<>();
                    switch (which) {
                        case 0:
                            map.put("sex", "1");
                            // The label is held in pendingSex and applied only when
                            // sexUpdateCallback reports success.
                            pendingSex = "男";
                            StatEvents.onEvent(context, "event_mine_setting_userinfo", "sex", pendingSex);

                            presenter.submitForm(map, sexUpdateCallback);
                            break;
                        case 1:
                            map.put("sex", "2");
                            pendingSex = "女";
                            StatEvents.onEvent(context, "event_mine_setting_userinfo", "sex", pendingSex);
                            presenter.submitForm(map, sexUpdateCallback);
                            break;
                        default:
                            break;
                    }
                    materialDialog.dismiss();
                }))
                .show();
    }

    /**
     * 选择头像来源：拍照或相册
     */
    public void hideProgress() {
        // Item 0 takes a new photo and any other item picks from the gallery; both crop, and the
        // result arrives in takeSuccess.
        new MaterialDialog.Builder(context)
                .items(R.array.choice_image_type_2)
                .itemsCallback(((materialDialog, view, which, charSequence) -> {
                    if (which == 0) {
                        TakePhotoHelper.takePhotoWithCrop(getTakePhoto());
                    } else {
                        TakePhotoHelper.pickWithCrop(getTakePhoto());
                    }
                    materialDialog.dismiss();
                }))
                .show();

    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image is uploaded, using its compressed path; a null result or an empty
        // list does nothing.
        if (result != null) {
            ArrayList<TImage> images = result.getImages();
            if (images != null && images.size() > 0) {
                TImage tImage = images.get(0);
                String path = tImage.getCompressPath();
                // The message is posted to the UI thread so it appears even when this callback
                // runs off it.
                runOnUiThread(() -> showError("上传中"));
                // This activity receives the upload result through showHeadImage or
                // showHeadImageError.
                presenter.uploadHeadImage(path, this);
            }
        }

    }

    /**
     * Reloads the profile when another screen posts UserInfoRefreshEvent, but only while logged
     * in.
     */
    @Subscribe
    public void onEvent(UserInfoRefreshEvent event) {
        if (SsoHelper.isLoggedIn(context)) {
            presenter.loadUserInfo(this);
        }
    }

    /**
     * Registers with WeChat and sends an auth request; the answer comes back as a sticky
     * SendAuth.Resp handled by onEvent below.
     */
    private void readConfig() {
        SsoUtils.registerWeChat(context);
        SsoUtils.sendWeChatAuth(context);
    }

    //微信绑定
    @Subscribe(sticky = true)
    public void onEvent(SendAuth.Resp event) {
        if (event != null) {
            // Responses are handled only when the auth came from the bind row; while bindingWeChat
            // is true the event is neither handled nor removed.
            if (!bindingWeChat) {
                int errorCode = event.errCode;
                switch (errorCode) {
                    // On success the auth code and the locally stored user id go to
                    // checkBindingStatus; without a stored user the binding fails at once.
                    case SendAuth.Resp.ErrCode.ERR_OK:
                        showError("正在绑定微信");
                        //绑定
                        BindPresenter bindPresenter = new BindPresenter(context);
                        LocalUserInfoBean localUserInfoBean = AppPreferences.getLocalUserInfo(context);
                        if (localUserInfoBean != null) {
                            bindPresenter.checkBindingStatus(String.valueOf(event.code), String.valueOf(localUserInfoBean.getId()), new ForceLoginDialog.LoginCallback() {
                                @Override
                                public void onSuccess() {
                                    showToastMessage("绑定成功");
                                    dismissDialog();
                                    if (SsoHelper.isLoggedIn(context)) {
                                        // After a successful bind the profile is reloaded so the
                                        // WeChat row switches to the bound state.
                                        presenter.loadUserInfo(SettingActivity.this);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    if (TextUtils.isEmpty(msg)) {
                                        showToastMessage("绑定失败");
                                    } else {
                                        showToastMessage(msg);
                                    }
                                    dismissDialog();
                                }
                            });

                        } else {
                            dismissDialog();
                            showToastMessage("绑定失败");
                        }

                        break;
                    // Cancellation and communication errors only close the dialog; other codes do
                    // nothing.
                    case SendAuth.Resp.ErrCode.ERR_USER_CANCEL:
                        dismissDialog();
                        break;
                    case SendAuth.Resp.ErrCode.ERR_COMM:
                        dismissDialog();
                        break;
                    default:
                        break;
                }
                // Removing the sticky event keeps it from being delivered again the next time a
                // subscriber registers, which would start a second binding.
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    /**
     * Starts this screen from any Context.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

}
