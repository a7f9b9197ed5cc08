/*
 * Runs the settings screen and switches it between a logged-out state, which shows a login prompt,
 * and a logged-in state, which shows an editable profile of avatar, nickname, sex and birthday.
 * Two ViewStubs are inflated on first use into the LoginDynamicView and LoginInfoDynamicView
 * holders. onCreate binds views, creates the PersonInfoPresenter and calls initViewStub, which
 * either asks the presenter for profile data or shows the login prompt. Edits go out through the
 * presenter and come back through the PersonInfoView callbacks, with resultValue and
 * avatarImageUrl carrying the pending value from request to callback.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.LocalUserInfoBean;
import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.android.aspirin.bean.PersonInfoBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.config.AppPreferences;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.library.feedback.help.SelectImageHelper;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.PersonInfoPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.event.LoginEvent;
import cn.sylatec.android.aspirin.ui.event.UpdatePersonInfoEvent;
import cn.sylatec.android.aspirin.ui.fragment.DialogPersonInfoEditFragment;
import cn.sylatec.android.aspirin.ui.view.PersonInfoView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;
import cn.sylatec.library.update.DXYUpdateChecker;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置模块
 */
public class SettingActivity extends TakePhotoActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PersonInfoView {
    /**
     * Passed to PersonInfoPresenter in onCreate.
     */
    private static String TAG = SettingActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.vs_login)
    ViewStub vsLogin;
    @Bind(R.id.vs_login_info)
    ViewStub vsLoginInfo;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;
    @Bind(R.id.ll_setting_recommend)
    LinearLayout llSettingRecommend;
    @Bind(R.id.ll_setting_help_info)
    LinearLayout llSettingHelpInfo;
    @Bind(R.id.ll_setting_push)
    LinearLayout llSettingPush;
    @Bind(R.id.ll_setting_check_update)
    LinearLayout llSettingCheckUpdate;
    @Bind(R.id.ll_setting_about)
    LinearLayout llSettingAbout;
    @Bind(R.id.btn_logout)
    Button btnLogout;
    @Bind(R.id.s_setting_push)
    SwitchCompat sSettingPush;
    @Bind(R.id.ll_setting_pushMessage)
    LinearLayout llPushMessage;
    @Bind(R.id.ll_setting_pushMessage_line)
    View llPushMessageLine;
    /**
     * Both holders stay null until their stub is inflated. A non-null holder is the guard against
     * inflating the same ViewStub twice, because a ViewStub can be inflated only once.
     */
    private LoginDynamicView mLoginDynamicView;
    private LoginInfoDynamicView mLoginInfoDynamicView;
    private PersonInfoPresenter mPersonInfoPresenter;
    /**
     * Whole years computed from the picked birthday; it is sent to the presenter as a decimal
     * string.
     */
    private int age;
    /**
     * calendar and dateFormat are created only in the birthday row's click handler, and
     * dateSetListener reads both, so the listener depends on that click having happened first.
     */
    private Calendar calendar;
    private DateFormat dateFormat;
    /**
     * Holds at most one edit dialog. cancelEditDialog clears it after a successful nickname or sex
     * edit.
     */
    private DialogPersonInfoEditFragment mDialogPersonInfoEditFragment;
    /**
     * Last value the edit dialog returned, kept so editNickNameSuccess and editSexSuccess can show
     * the value that was sent.
     */
    private String resultValue = "";
    /**
     * Image path returned by the upload; uploadSuccess sets it and editAvatarSuccess reads it.
     */
    private String avatarImageUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1000 is the request code the tv_login click uses to open SSODoctorActivity. Only a
            // result code of 20000 redraws the screen and posts LoginEvent; any other result
            // leaves it as it was.
            case 1000:
                if (resultCode == 20000) {
                    initViewStub();
                    EventBus.getDefault().post(new LoginEvent());
                }
                break;
            case 1:
                // Only the first path in the "select_result" list is uploaded. The analytics event
                // is recorded whenever the result is OK and data is present, even if that list is
                // empty.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        String singlePath = mSelectPath.get(0);
                        File file = new File(singlePath);
                        Uri uri = Uri.fromFile(file);
                        // The progress dialog is closed again in uploadSuccess or uploadFail.
                        showProgressDialog("上传中");
                        mPersonInfoPresenter.uploadHeadImage(uri);
                    }
                    DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_portrait");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mPersonInfoPresenter = new PersonInfoPresenter(mContext, this, TAG);
        initToolBar(toolbar);
        initViewStub();
        initSwitcher();
        setOnClickListener();
    }

    @Override
    protected void initToolBar(Toolbar mToolbar) {
        super.initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.setting));
        mToolbarView.setDisplayRight(false);
        mToolbarView.setMiddleTitle(getString(R.string.tab_me));
    }

    /**
     * On the logged-in path the screen is drawn later, when the presenter calls showPersonInfo; on
     * the logged-out path it is drawn at once. This runs from onCreate, after a successful login
     * result and after logout.
     */
    private void initViewStub() {
        if (SSOUtil.isLogin(mContext)) {
            mPersonInfoPresenter.getPersonInfo();
        } else {
            initLoginStub();
        }
        //已注册小米推送时显示消息设置
        if (AppPreferences.getInstance(mContext).getRegisterId() != null) {
            llPushMessage.setVisibility(View.VISIBLE);
            llPushMessageLine.setVisibility(View.VISIBLE);
        }
    }

    private void initSwitcher() {
        // Runs before setOnClickListener attaches the checked-change listener, so this initial
        // setChecked does not reach onCheckedChanged or re-register push.
        sSettingPush.setChecked(AppConfig.getMiPushState(mContext));
    }

    /**
     * 初始化未登录的界面
     */
    private void initLoginStub() {
        // The first call inflates the login stub and wires tv_login. Later calls reuse the holder
        // and only change visibility: they show the prompt, hide the logout button and hide the
        // profile container if it exists.
        if (mLoginDynamicView == null) {
            View loginView = vsLogin.inflate();
            mLoginDynamicView = new LoginDynamicView(loginView);
            mLoginDynamicView.tv_login.setOnClickListener(this);
        }
        mLoginDynamicView.tv_login.setVisibility(View.VISIBLE);
        btnLogout.setVisibility(View.GONE);
        if (mLoginInfoDynamicView != null) {
            mLoginInfoDynamicView.ll_login_info.setVisibility(View.GONE);
        }
    }

    /**
     * Covers only the views in the main layout. The login text and the four profile rows get their
     * listeners when their stubs are inflated.
     */
    private void setOnClickListener() {
        llSettingRecommend.setOnClickListener(this);
        llSettingHelpInfo.setOnClickListener(this);
        llSettingPush.setOnClickListener(this);
        llSettingCheckUpdate.setOnClickListener(this);
        llSettingAbout.setOnClickListener(this);
        llPushMessage.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        sSettingPush.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_recommend:
                //分享邀请  推荐给好友
                ShareInviteActivity.start(mContext);
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_RECOMMEND_TO_FRIENDS);
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_recommended_to_friends");
                break;
            case R.id.ll_setting_help_info:
                //帮助与反馈
                launchActivity(new Intent(this, HelpAndFeedbackActivity.class));
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_HELP_AND_SUGGEST);
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_V5_help_and_suggest");
                break;
            case R.id.ll_setting_pushMessage:
                //消息设置
                launchActivity(PushMessageSettingActivity.getCallingIntent(mContext));
                break;
            case R.id.ll_setting_check_update:
                //检查更新
                DXYUpdateChecker.manualUpdate(mContext, AspirinApplication.UMENGT_CHANNEL_NAME, SSOUtil.getUserName(mContext));
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_V5_check_update");
                break;
            case R.id.ll_setting_about:
                //关于阿司匹林
                launchActivity(new Intent(this, AboutActivity.class));
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_about_us");
                break;
            // The analytics events below fire when the confirmation opens, not when the user
            // confirms.
            case R.id.btn_logout:
                //注销登录
                new MaterialDialog.Builder(mContext)
                        .positiveText(getString(R.string.button_ok))
                        .negativeText(getString(R.string.cancel))
                        .positiveColorRes(R.color.color_22b2a6)
                        .negativeColorRes(R.color.color_22b2a6)
                        .title(getString(R.string.tip))
                        .content(R.string.tip_logout)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // initViewStub runs again after logout() so the visible views
                                // follow the new login state.
                                logout();
                                initViewStub();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                            }
                        })
                        .show();
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_SETTING_LOGOUT);
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_logout");
                break;
            case R.id.tv_login:
                //登录
                launchActivityForResult(new Intent(mContext, SSODoctorActivity.class), 1000);
                UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_MSG_SETTING_LOGIN);
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_login");
                break;
            case R.id.ll_login_info_avatar:
                //设置头像
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_me_edit_avatar");
                getCallPictureTool();
                break;
            case R.id.ll_login_info_nickname:
                //编辑昵称
                String nickName = mLoginInfoDynamicView.tv_login_info_nickname.getText().toString().trim();
                showEditDialog("nick_name", nickName);
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_nikename");
                break;
            case R.id.ll_login_info_sex:
                //编辑性别
                String sex;
                // Text "男" maps to "1". Any other text, including empty text, maps to "0", which
                // is the value the "sex" dialog starts from.
                if (mLoginInfoDynamicView.tv_login_info_sex.getText().toString().equals("男")) {
                    sex = "1";
                } else {
                    sex = "0";
                }
                showEditDialog("sex", sex);
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_gender");
                break;
            case R.id.ll_login_info_birthday:
                //编辑出生日期
                calendar = Calendar.getInstance();
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // 从本地先获取出生日期。
                calendar.setTimeInMillis(AppConfig.getLocalUserInfo(mContext).getBirthday());
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_birthday");
                break;
            default:
                break;
        }
    }

    /**
     * 出生日期选择回调
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only the year, month and day change; the time-of-day fields keep the values from the
            // earlier setTimeInMillis.
            calendar.set(year, monthOfYear, dayOfMonth);
            //  更新本地birthday。
            LocalUserInfoBean localUserInfoBean = AppConfig.getLocalUserInfo(mContext);
            localUserInfoBean.setBirthday(calendar.getTimeInMillis());
            AppConfig.setLocalUserInfo(mContext, localUserInfoBean);

            String birthday = dateFormat.format(calendar.getTime());
            String currentDate = DateUtil.getCurrentDateTime();
            // When DateUtil.diffDate2 returns 1, only the toast is shown and no request is sent.
            // Otherwise the age is derived from the yyyy-MM-dd string and sent as text.
            if (DateUtil.diffDate2(birthday, currentDate) == 1) {
                showToastMessage("不允许设置未来日期");
            } else {
                age = DateUtil.getAge(birthday, "yyyy-MM-dd");
                mPersonInfoPresenter.editAge(age + "");
            }

        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.s_setting_push:
                //mi-push 开启/关闭
                AppConfig.setMiPushState(mContext, sSettingPush.isChecked());
                initMiPush();
                break;
            default:
                break;
        }
    }

    /**
     * 小米推送
     */
    private void initMiPush() {
        if (AppConfig.getMiPushState(getApplicationContext())) {
            MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            AppConfig.setMiPushState(getApplicationContext(), true);
            // 设置当前从7点到23点可以接受消息推送
            MiPushClient.setAcceptTime(getApplicationContext(), 7, 0, 23, 0, null);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_push_On");
        } else {
            // 关闭推送
            MiPushClient.unregisterPush(getApplicationContext());
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_Msg_setting", "app_e_v5_Msg_setting_push_Off");
        }
    }

    @Override
    public void showPersonInfo(PersonInfoBean personInfo) {
        if (btnLogout == null || personInfo == null) {
            return;
        }
        if (mLoginInfoDynamicView == null && vsLoginInfo != null) {
            View loginInfoView = vsLoginInfo.inflate();
            mLoginInfoDynamicView = new LoginInfoDynamicView(loginInfoView);
            mLoginInfoDynamicView.ll_login_info_avatar.setOnClickListener(this);
            mLoginInfoDynamicView.ll_login_info_sex.setOnClickListener(this);
            mLoginInfoDynamicView.ll_login_info_nickname.setOnClickListener(this);
            mLoginInfoDynamicView.ll_login_info_birthday.setOnClickListener(this);
        }
        if (mLoginDynamicView != null) {
            mLoginDynamicView.tv_login.setVisibility(View.GONE);
        }
        btnLogout.setVisibility(View.VISIBLE);
        mLoginInfoDynamicView.ll_login_info.setVisibility(View.VISIBLE);
        mLoginInfoDynamicView.tv_login_info_nickname.setText(personInfo.getNick_name());
        String sex;
        // A sex of 1 shows "男"; any other number shows "女". This is the text the sex row's click
        // handler reads back.
        if (personInfo.getSex() == 1) {
            sex = "男";
        } else {
            sex = "女";
        }
        mLoginInfoDynamicView.tv_login_info_sex.setText(sex);

        // The birthday comes from local storage, not from personInfo, so a date picked in
        // dateSetListener shows here as well.
        LocalUserInfoBean localUserInfoBean = AppConfig.getLocalUserInfo(mContext);
        mLoginInfoDynamicView.tv_login_info_birthday.setText(DateUtil.getDate(localUserInfoBean.getBirthday()));

        initAvatar(personInfo.getAvatar_url());
    }

    /**
     * 初始化头像
     */
    private void initAvatar(String avatar) {
        // Uses the same placeholder image while loading and on error, so an empty or failing URL
        // still shows the default avatar. It needs mLoginInfoDynamicView to be non-null, and both
        // callers run only after the profile stub is inflated.
        Glide.with(mContext)
                .asBitmap()
                .load(avatar)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.s_icon_avatar_none)
                        .error(R.mipmap.s_icon_avatar_none)
                        .transform(new CircleTransform(mContext)))
                .into(mLoginInfoDynamicView.iv_login_user_avatar);
    }

    @Override
    public void editAgeSuccess() {
        // The age request carries no date, so the shown birthday is read back from local storage,
        // where dateSetListener saved it.
        showToastMessage(getString(R.string.message_edit_success));
        LocalUserInfoBean localUserInfoBean = AppConfig.getLocalUserInfo(mContext);
        mLoginInfoDynamicView.tv_login_info_birthday.setText(DateUtil.getDate(localUserInfoBean.getBirthday()));
    }

    @Override
    public void editNickNameSuccess() {
        // Shows resultValue, stores it as the SSO user name, closes the dialog, and posts
        // UpdatePersonInfoEvent so other screens can refresh.
        showToastMessage(getString(R.string.message_edit_success));
        mLoginInfoDynamicView.tv_login_info_nickname.setText(resultValue);
        SSOUtil.setUserName(mContext, resultValue);
        cancelEditDialog();
        EventBus.getDefault().post(new UpdatePersonInfoEvent());
    }

    @Override
    public void editSexSuccess() {
        showToastMessage(getString(R.string.message_edit_success));
        // A resultValue of "1" picks the first string resource; any other value picks the second.
        mLoginInfoDynamicView.tv_login_info_sex.setText(resultValue.equals("1") ? getString(R.string.tip_sex_man) : getString(R.string.tip_sex_mail));
        cancelEditDialog();
    }

    @Override
    public void editAvatarSuccess() {
        // avatarImageUrl was set in uploadSuccess. It is saved as the SSO avatar URL and reloaded
        // into the image view.
        showToastMessage(getString(R.string.message_edit_success));
        SSOUtil.setAvatorUrl(mContext, avatarImageUrl);
        initAvatar(avatarImageUrl);
    }

    @Override
    public void editFail(String error) {
        showToastMessage(error);
    }

    @Override
    public void uploadSuccess(PersonHeadImage personHeadImage) {
        // With a null result only the progress dialog is closed. Otherwise the uploaded image's id
        // is sent to editAvatar and its path is kept for editAvatarSuccess.
        cancelProgressDialog();
        if (personHeadImage != null) {
            mPersonInfoPresenter.editAvatar(personHeadImage.id);
            avatarImageUrl = personHeadImage.path;
        }
    }

    @Override
    public void uploadFail(final String error) {
        cancelProgressDialog();
        // The toast is posted through runOnUiThread, so this callback may arrive on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastMessage(error);
            }
        });
    }

    /**
     * 弹出编辑个人信息的对话框
     */
    private void showEditDialog(String type, String defaultValue) {
        // The first call creates and shows the dialog. If the kept fragment's getDialog() is null,
        // it is replaced with a new one. While a dialog is showing, further calls do nothing, so a
        // double tap on the nickname row opens only one dialog.
        if (mDialogPersonInfoEditFragment == null) {
            mDialogPersonInfoEditFragment = DialogPersonInfoEditFragment.newInstance(type, defaultValue);
            mDialogPersonInfoEditFragment.setOnClickListener(dialogOnClick);
            mDialogPersonInfoEditFragment.show(getSupportFragmentManager(), "DialogPersonInfoEditFragment");
        } else {
            if (mDialogPersonInfoEditFragment.getDialog() == null) {
                mDialogPersonInfoEditFragment = null;
                mDialogPersonInfoEditFragment = DialogPersonInfoEditFragment.newInstance(type, defaultValue);
                mDialogPersonInfoEditFragment.setOnClickListener(dialogOnClick);
                mDialogPersonInfoEditFragment.show(getSupportFragmentManager(), "DialogPersonInfoEditFragment");
            }
        }
    }

    private void cancelEditDialog() {
        if (mDialogPersonInfoEditFragment != null) {
            // dismissAllowingStateLoss works even after the activity's state has been saved.
            // Nulling the reference lets the next showEditDialog build a new fragment.
            mDialogPersonInfoEditFragment.dismissAllowingStateLoss();
            mDialogPersonInfoEditFragment = null;
        }
    }

    /**
     * dialog 点击事件
     */
    private DialogPersonInfoEditFragment.DialogButtonClickListener dialogOnClick = new DialogPersonInfoEditFragment.DialogButtonClickListener() {
        @Override
        public void onClickListener(String type, String... result) {
            // result must hold at least one value. It is stored before the request so the success
            // callbacks can display it.
            resultValue = result[0];
            if (type.equals("nick_name")) {
                mPersonInfoPresenter.editNickName(result[0]);
            }
            if (type.equals("sex")) {
                // Parsed with Integer.valueOf, so the "sex" dialog must return a decimal integer
                // string such as "1" or "0".
                mPersonInfoPresenter.editSex(Integer.valueOf(result[0]));
            }
        }
    };

    /**
     * Returns a plain explicit intent for this activity, with no extras.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    /**
     * 弹出选择头像来源的对话框
     */
    public void getCallPictureTool() {
        // Allows one image with none preselected. List item 0 calls the helper with 2 and any
        // other item with 1; the outcome arrives in takeSuccess.
        final SelectImageHelper selectImageHelper = new SelectImageHelper();
        selectImageHelper.setSelectedCount(0);
        selectImageHelper.setLimit(1);

        new MaterialDialog.Builder(mContext)
                .items(R.array.choice_image_type)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // 0 拍照 1 从相册中选择
                        if (which == 0) {
                            selectImageHelper.onClick(getTakePhoto(), 2);
                        } else {
                            selectImageHelper.onClick(getTakePhoto(), 1);
                        }
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            ArrayList<TImage> list = result.getImages();
            if (list != null && list.size() > 0) {
                String singlePath = list.get(0).getCompressPath();
                File file = new File(singlePath);
                Uri uri = Uri.fromFile(file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog("上传中");
                    }
                });
                mPersonInfoPresenter.uploadHeadImage(uri);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Holds the login prompt from the vs_login stub; the constructor binds tv_login from the
     * inflated view.
     */
    public class LoginDynamicView {
        @Bind(R.id.tv_login)
        TextView tv_login;

        public LoginDynamicView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the profile views from the vs_login_info stub; the constructor binds all of them from
     * the inflated view.
     */
    public class LoginInfoDynamicView {
        @Bind(R.id.ll_login_info)
        LinearLayout ll_login_info;
        @Bind(R.id.ll_login_info_avatar)
        LinearLayout ll_login_info_avatar;
        @Bind(R.id.ll_login_info_nickname)
        LinearLayout ll_login_info_nickname;
        @Bind(R.id.ll_login_info_sex)
        LinearLayout ll_login_info_sex;
        @Bind(R.id.ll_login_info_birthday)
        LinearLayout ll_login_info_birthday;
        @Bind(R.id.tv_login_info_nickname)
        TextView tv_login_info_nickname;
        @Bind(R.id.tv_login_info_sex)
        TextView tv_login_info_sex;
        @Bind(R.id.tv_login_info_birthday)
        TextView tv_login_info_birthday;
        @Bind(R.id.iv_login_user_avatar)
        ImageView iv_login_user_avatar;


        public LoginInfoDynamicView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onResume() {
        // Page tracking starts here and ends in onPause under the same page names, so each visible
        // period is counted once.
        super.onResume();
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_MSG_SETTING);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_Msg_setting");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_MSG_SETTING);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_Msg_setting");
    }
}
