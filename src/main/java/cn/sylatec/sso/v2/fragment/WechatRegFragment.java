/*
 * Creates or signs in an account straight from a WeChat identity, without asking for a username or
 * password. newInstance stores the access token, open id and WeChat profile as arguments, and
 * onActivityCreated copies them into fields and shows the nickname and avatar. The button calls
 * reg, which sends the token and open id to wechatLoginOrReg and stores the returned user in
 * SSOManager on success. A non-empty temporary token sends the user to the completion screen;
 * otherwise, or when a sticky SSOCompleteEvent arrives while started, a sticky SSOWechatLoginEvent
 * is posted and the activity is finished.
 */
package cn.sylatec.sso.v2.fragment;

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
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.activity.SSOPhoneS1Activity;
import cn.sylatec.sso.v2.event.SSOCompleteEvent;
import cn.sylatec.sso.v2.event.SSOWechatLoginEvent;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.http.SSOService;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.model.WechatUserInfoBean;
import cn.sylatec.sso.v2.util.UiUtil;

import com.bumptech.glide.Glide;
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
 * 微信注册
 *
 */

public class WechatRegFragment extends Fragment {

    private TextView nicknameView;
    private ImageView avatarView;

    private Button bindButton;

    /**
     * Filled from the arguments in onActivityCreated; reg reads them, so they are null if it runs
     * before the activity is created.
     */
    private String accessToken;
    private String openId;

    public static WechatRegFragment newInstance(String accessToken, String openId, WechatUserInfoBean
            userBean) {
        WechatRegFragment fragment = new WechatRegFragment();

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
        View view = inflater.inflate(R.layout.sso_fragment_wechat_reg, container, false);

        avatarView = (ImageView) view.findViewById(R.id.wechat_avatar);
        nicknameView = (TextView) view.findViewById(R.id.wechat_nickname);

        bindButton = (Button) view.findViewById(R.id.wechat_bind);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reg();
            }
        });

        TextView serviceView = (TextView) view.findViewById(R.id.wechat_dxy_use_service);
        // The cast assumes the HTML result is mutable; each link gets an overlay span that removes
        // the underline and applies the selector colour while keeping the link clickable.
        Spannable s = (Spannable) Html.fromHtml(getString(R.string.sso_dxy_service));
        for (URLSpan u : s.getSpans(0, s.length(), URLSpan.class)) {
            s.setSpan(new UnderlineSpan() {
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                    tp.setColor(ContextCompat.getColor(getContext(), R.color.sso_text_btn_selector));
                }
            }, s.getSpanStart(u), s.getSpanEnd(u), 0);
        }
        serviceView.setText(s);

        // Needed for taps on the link spans to open them.
        serviceView.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    /**
     * Shows the loading dialog, then sends the WeChat access token and open id with the app and
     * device codes; unlike the bind request, no stored SSO token is sent.
     */
    private void reg() {

        LoadingDialogFragment.show(getString(R.string.sso_msg_login), getChildFragmentManager());
        String mc = DXYBaseSDK.getDeviceCode(getContext());
        String ac = DXYBaseSDK.getAppCode(getContext());

        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        SSOService service = RetrofitUtils.createSSOService(getContext(), map, null);
        Call<SSOUserBean> call = service.wechatLoginOrReg(accessToken, openId, ac, mc);
        call.enqueue(new Callback<SSOUserBean>() {
            @Override
            public void onResponse(Call<SSOUserBean> call, Response<SSOUserBean> response) {
                // Skips all UI work if the response arrives after the fragment has left its
                // activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                if (response.isSuccessful()) {
                    SSOUserBean bean = response.body();
                    if (bean.success) {
                        // A non-empty temporary token means the account still needs completing, so
                        // the user info is stored and the completion screen opens instead of
                        // finishing.
                        if (!TextUtils.isEmpty(bean.tempToken)) {
                            SSOManager ssoManager = SSOManager.getInstance(getContext());
                            ssoManager.setUserInfo(bean);

                            SSOPhoneS1Activity.startComplete(getContext(), bean.tempToken);
                        } else {
                            SSOManager ssoManager = SSOManager.getInstance(getContext());
                            ssoManager.setUserInfo(bean);

                            // Posted as sticky so a subscriber that registers later still receives
                            // the login result before this activity finishes.
                            EventBus.getDefault().postSticky(new SSOWechatLoginEvent());
                            getActivity().finish();
                        }
                    } else {
                        // A reply that arrives but reports no success shows the bind error toast,
                        // while a non-2xx HTTP status below shows the network error instead.
                        UiUtil.showLongToast(getContext(), R.string.sso_oauth_bind_error);
                    }
                } else {
                    UiUtil.showNetworkError(getContext());
                }
            }

            @Override
            public void onFailure(Call<SSOUserBean> call, Throwable t) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                // A transport failure also shows the bind error toast, not the network error.
                UiUtil.showLongToast(getContext(), R.string.sso_oauth_bind_error);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sticky events posted while the fragment was stopped are delivered here on registration;
        // onStop unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(SSOCompleteEvent event) {
        if (event == null) {
            return;
        }

        // The login event is posted and the completion event removed before finishing, so the
        // completion event is not delivered again later.
        EventBus.getDefault().postSticky(new SSOWechatLoginEvent());
        EventBus.getDefault().removeStickyEvent(event);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        accessToken = getArguments().getString("accessToken");
        openId = getArguments().getString("openId");

        // A null profile leaves the nickname and avatar views unchanged.
        WechatUserInfoBean bean = getArguments().getParcelable("userBean");
        if (bean != null) {
            String nickname = bean.nickname;
            SpannableString spannable = new SpannableString(getString(R.string
                    .sso_wechat_reg_nickname, nickname));
            // Colours the first occurrence of the nickname; for example, a nickname of 4
            // characters at index 5 gets a span from 5 to 9.
            int start = spannable.toString().indexOf(nickname);
            int redColor = ContextCompat.getColor(getContext(), R.color.sso_text);
            spannable.setSpan(new ForegroundColorSpan(redColor), start, nickname.length() +
                    start, 0);

            nicknameView.setText(spannable);

            // Applies the centre crop and then corners of radius 30.
            Glide.with(this)
                    .load(bean.headimgurl)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
                    .into(avatarView);
        }
    }
}
