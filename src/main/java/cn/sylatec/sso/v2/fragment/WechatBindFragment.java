/*
 * Lets a user who arrived through WeChat sign in to an existing account with a username and
 * password, then links the WeChat identity to that account. newInstance stores the access token,
 * open id and WeChat profile as arguments. onCreateView wires the inputs, their validation and the
 * service text, and onActivityCreated copies the arguments into fields and shows the nickname and
 * avatar. The button validates both inputs and calls login, whose success callback calls
 * bindWechat; a successful bind posts a sticky SSOWechatLoginEvent and finishes the activity.
 * Sticky SSOPwdEvent and SSOCompleteEvent, delivered while the fragment is started, re-enter login
 * or bindWechat.
 */
package cn.sylatec.sso.v2.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSOPhoneS1Activity;
import cn.sylatec.sso.v2.event.SSOCompleteEvent;
import cn.sylatec.sso.v2.event.SSOPwdEvent;
import cn.sylatec.sso.v2.event.SSOWechatLoginEvent;
import cn.sylatec.sso.v2.http.DxyUserManager;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.http.SSOService;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.WechatUserInfoBean;
import cn.sylatec.sso.v2.text.SSOTextWatcher;
import cn.sylatec.sso.v2.util.IMEUtil;
import cn.sylatec.sso.v2.util.MutePasswordUtil;
import cn.sylatec.sso.v2.util.SSOUtils;
import cn.sylatec.sso.v2.util.UiUtil;
import cn.sylatec.sso.v2.widget.EmailAutoCompleteTextView;
import cn.sylatec.sso.v2.widget.MutableEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信绑定
 *
 */

public class WechatBindFragment extends Fragment {

    private TextView nicknameView;

    private ImageView avatarView;

    private EmailAutoCompleteTextView mUserNameEditText;
    private MutableEditText mPasswordEditText;
    private TextView usernameTipView;
    private TextView passwordTipView;
    private Button mLoginButton;

    /**
     * Set only in onActivityCreated and read later by the login success callback and the
     * SSOCompleteEvent handler; both are null until the activity has been created.
     */
    private String accessToken;
    private String openId;

    /**
     * The argument keys "accessToken", "openId" and "userBean" must match the keys read in
     * onActivityCreated, or the fields and the profile come back null.
     */
    public static WechatBindFragment newInstance(String accessToken, String openId,
                                                 WechatUserInfoBean userBean) {
        WechatBindFragment fragment = new WechatBindFragment();

        Bundle args = new Bundle();

        args.putString("accessToken", accessToken);
        args.putString("openId", openId);
        args.putParcelable("userBean", userBean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_wechat_bind, container, false);

        avatarView = (ImageView) view.findViewById(R.id.wechat_avatar);
        nicknameView = (TextView) view.findViewById(R.id.wechat_nickname);
        mUserNameEditText = (EmailAutoCompleteTextView) view.findViewById(R.id.wechat_username);
        mPasswordEditText = (MutableEditText) view.findViewById(R.id.wechat_password);

        usernameTipView = (TextView) view.findViewById(R.id.sso_dxy_login_error_username_tip);
        passwordTipView = (TextView) view.findViewById(R.id.sso_dxy_login_error_password_tip);

        mUserNameEditText.setFilterFromAT();
        mUserNameEditText.addTextChangedListener(new SSOTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A resource id of 0 removes the right drawable, so the delete icon shows only
                // while the username is non-empty.
                int drawable = s.length() > 0 ? R.drawable.sso_del_icon : 0;
                mUserNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);

                //隐藏错误提示
                UiUtil.processInputBackgroundAndTipsView(getActivity(), mUserNameEditText,
                        usernameTipView);
                // After the username's own error is cleared, a password that still has the error
                // background gets its tip shown in place of the username tip, so the remaining
                // error stays visible.
                if (!isErrorBackground(mUserNameEditText) && isErrorBackground(mPasswordEditText)) {
                    usernameTipView.setVisibility(View.INVISIBLE);
                    passwordTipView.setVisibility(View.VISIBLE);
                }

            }
        });
        mUserNameEditText.setDrawableClickListener(
                new MutableEditText.DrawableClickListener() {
                    @Override
                    public void onRightDrawableClick() {
                        // Replacing the text fires the watcher above, which hides the delete icon
                        // and clears the username error state.
                        mUserNameEditText.setText(R.string.sso_msg_empty);
                    }
                });
        mUserNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus restores the delete icon to match the text; losing focus hides it
                // and validates the trimmed username, which may set the error tips.
                if (hasFocus) {
                    int drawable = mUserNameEditText.getText().length() > 0 ? R.drawable
                            .sso_del_icon : 0;
                    mUserNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);

                } else {
                    mUserNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    String username = mUserNameEditText.getText().toString().trim();
                    UiUtil.isUserNameValid(getActivity(), username, mUserNameEditText,
                            usernameTipView, passwordTipView);
                }
            }
        });

        //显示密码按钮
        mPasswordEditText.setDrawableClickListener(
                new MutableEditText.DrawableClickListener() {
                    @Override
                    public void onRightDrawableClick() {
                        MutePasswordUtil.setTextPasswordVisibility(mPasswordEditText);
                    }
                });

        //响应密码输入框文字改变事件
        mPasswordEditText.addTextChangedListener(new SSOTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //隐藏错误提示
                UiUtil.processInputBackgroundAndTipsView(getActivity(), mPasswordEditText,
                        passwordTipView);
                // Mirror of the username watcher: once the password error is cleared, a username
                // still in error gets its tip back.
                if (!isErrorBackground(mPasswordEditText) && isErrorBackground(mUserNameEditText)) {
                    usernameTipView.setVisibility(View.VISIBLE);
                    passwordTipView.setVisibility(View.INVISIBLE);
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The password is validated only when focus leaves the field, not while typing.
                if (!hasFocus) {
                    String password = mPasswordEditText.getText().toString().trim();
                    UiUtil.isPasswordValid(getActivity(), password, mPasswordEditText,
                            usernameTipView, passwordTipView);
                }
            }
        });

        mLoginButton = (Button) view.findViewById(R.id.wechat_bind);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so any error tip that validation shows
                // is not covered by it.
                IMEUtil.hideIME(mUserNameEditText);

                String username = mUserNameEditText.getText().toString().trim();
                String password = mPasswordEditText.getText().toString().trim();

                //校验用户名和密码是否合法
                if (!UiUtil.isUserNameValid(getActivity(), username, mUserNameEditText,
                        usernameTipView, passwordTipView) || !UiUtil.isPasswordValid(getActivity(), password,
                        mPasswordEditText, usernameTipView, passwordTipView)) {
                    // The || short-circuits, so when the username fails, the password is not
                    // validated and only the username tips change; the tips set by validation stay
                    // on screen.
                    return;
                }
                login(username, password);
            }
        });

        view.findViewById(R.id.lost_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSOPhoneS1Activity.startPwd(getContext());
            }
        });

        TextView serviceView = (TextView) view.findViewById(R.id.wechat_dxy_use_service);
        // The cast assumes the HTML result is mutable, because spans are added to it below.
        Spannable s = (Spannable) Html.fromHtml(getString(R.string.sso_dxy_service));
        // Each link gets an extra span over the same range that turns off the underline and sets
        // the selector colour; the URLSpan itself stays, so the link remains clickable.
        for (URLSpan u : s.getSpans(0, s.length(), URLSpan.class)) {

            s.setSpan(new UnderlineSpan() {
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                    tp.setColor(ContextCompat.getColor(getContext(), R
                            .color.sso_text_btn_selector));
                }
            }, s.getSpanStart(u), s.getSpanEnd(u), 0);
        }
        serviceView.setText(s);

        // Without LinkMovementMethod the URLSpans are drawn but taps on them do nothing.
        serviceView.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        accessToken = args.getString("accessToken");
        openId = args.getString("openId");

        // With no profile in the arguments, the nickname and avatar views are left as the layout
        // defines them.
        WechatUserInfoBean bean = getArguments().getParcelable("userBean");
        if (bean != null) {
            String nickname = bean.nickname;
            SpannableString spannable = new SpannableString(getString(R.string
                    .sso_wechat_reg_nickname, nickname));
            // The nickname is found by its first occurrence in the formatted text; for example, if
            // it starts at index 5 and has 4 characters, the colour span covers 5 to 9.
            int start = spannable.toString().indexOf(nickname);
            int redColor = ContextCompat.getColor(getContext(), R.color.sso_text);
            spannable.setSpan(new ForegroundColorSpan(redColor), start, nickname.length() +
                    start, 0);

            nicknameView.setText(spannable);

            // The avatar is centre-cropped first and then given rounded corners of radius 30, in
            // that order.
            Glide.with(this)
                    .load(bean.headimgurl)
                    .apply(new RequestOptions().transform(new MultiTransformation<Bitmap>(
                            new CenterCrop(), new RoundedCorners(30))))
                    .into(avatarView);
        }
    }

    /**
     * Drawables loaded from the same resource share a ConstantState, so comparing them tells
     * whether the view currently shows sso_error_input_bg; a view with no background counts as not
     * in error.
     */
    private boolean isErrorBackground(View view) {
        Drawable background = view.getBackground();
        Drawable error = ContextCompat.getDrawable(getActivity(), R.drawable.sso_error_input_bg);
        return background != null && error != null
                && background.getConstantState() == error.getConstantState();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here delivers any sticky events posted while the fragment was stopped;
        // onStop unregisters, so events arrive only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(SSOPwdEvent event) {
        // An event missing a username or password is ignored and not removed, so it stays sticky.
        if (event == null || TextUtils.isEmpty(event.username) || TextUtils.isEmpty(event.password)) {
            return;
        }
        login(event.username, event.password);
        // The sticky event is removed after use so the next onStart does not start the login
        // again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true)
    public void onEvent(SSOCompleteEvent event) {
        if (event == null) {
            return;
        }
        // Binds with the fields read from the arguments; removing the event afterwards keeps the
        // bind from repeating on the next onStart.
        bindWechat(accessToken, openId);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Shows the loading dialog and hands the credentials to DxyUserManager. Success leads straight
     * to bindWechat, which shows the dialog again and hides it when the bind returns.
     * loginComplete passes the temporary token to the completion screen, and failure hides the
     * dialog and shows the error text.
     */
    private void login(String username, String password) {
        LoadingDialogFragment.show(getString(R.string.sso_msg_login), getChildFragmentManager());
        DxyUserManager.login(getChildFragmentManager(), getContext(), username, password, new
                DxyUserManager.DXYLoginListener() {
                    @Override
                    public void loginSuccess() {
                        // Callbacks can arrive after the fragment has left its activity; returning
                        // early avoids using the child fragment manager or starting the bind then.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        bindWechat(accessToken, openId);
                    }

                    @Override
                    public void loginComplete(String tempToken) {
                        SSOPhoneS1Activity.startComplete(getContext(), tempToken);
                    }

                    @Override
                    public void loginFail(String error) {
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        LoadingDialogFragment.hide(getChildFragmentManager());
                        UiUtil.showError(getActivity(), error);
                    }
                });
    }

    /**
     * The parameters shadow the fields of the same name; both callers pass those fields. The
     * stored SSO token, device code and app code are sent together with the WeChat access token
     * and open id.
     */
    private void bindWechat(String accessToken, String openId) {
        LoadingDialogFragment.show(getString(R.string.sso_msg_login), getChildFragmentManager());
        String token = SSOUtils.getToken(getContext());
        String mc = DXYBaseSDK.getDeviceCode(getContext());
        String ac = DXYBaseSDK.getAppCode(getContext());

        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        // The same access token and open id are also handed to the service factory as a map.
        SSOService service = RetrofitUtils.createSSOService(getContext(), map, null);
        Call<SSOBaseBean> call = service.wechatBind(token, accessToken, openId, ac, mc);
        call.enqueue(new Callback<SSOBaseBean>() {
            @Override
            public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                // When the HTTP call fails or the body reports no success, the dialog is hidden
                // and the fragment stays open with no message.
                if (response.isSuccessful()) {
                    SSOBaseBean bean = response.body();
                    if (bean.success) {
                        EventBus.getDefault().postSticky(new SSOWechatLoginEvent());
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SSOBaseBean> call, Throwable t) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // A network failure only hides the dialog; no message is shown.
                LoadingDialogFragment.hide(getChildFragmentManager());
            }
        });
    }
}
