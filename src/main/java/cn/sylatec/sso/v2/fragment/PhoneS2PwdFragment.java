/*
 * Runs the phone-code step of password reset for one account. getPhoneCode asks the server to text
 * a code to the stored phone. submitPhoneCode sends that code with the username and app code, and
 * on success opens the reset screen with the returned token, then finishes the host activity.
 * While the fragment is started, a sticky SSOUplinkEvent whose from is 1 and whose key is
 * non-empty skips the code entry and opens the same screen with that key instead. Both network
 * paths show a loading dialog first and hide it only if the fragment is still attached when the
 * reply arrives.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSOPwdResetActivity;
import cn.sylatec.sso.v2.event.SSOUplinkEvent;
import cn.sylatec.sso.v2.http.RequestGenerator;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.http.SSOService;
import cn.sylatec.sso.v2.model.SSOPasswordBean;
import cn.sylatec.sso.v2.model.SSOSmsBean;
import cn.sylatec.sso.v2.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneS2PwdFragment extends PhoneS2BaseFragment {

    /**
     * Both are read from the arguments in onCreate. username goes to the code check and to the
     * reset screen, and phone goes to the code request.
     */
    private String username;
    private String phone;

    public static PhoneS2PwdFragment newInstance(String username, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("phone", phone);
        // This is the same value onEvent requires in event.from, so this fragment ignores uplink
        // events meant for the registration flow, which use 0.
        bundle.putInt("from", 1);

        PhoneS2PwdFragment fragment = new PhoneS2PwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built through newInstance; getArguments() would be null
        // otherwise.
        username = getArguments().getString("username");
        phone = getArguments().getString("phone");
    }

    @Override
    void getPhoneCode() {
        // 显示 lodingDialog
        LoadingDialogFragment.show(getString(R.string.sso_msg_loading), getChildFragmentManager());
        // 发送请求
        Call<SSOPasswordBean> call = RequestGenerator.getpasswd(getContext(), phone);
        // The request runs asynchronously and Retrofit delivers the callback later. The fragment
        // may have been detached by then, so each callback checks getActivity() and isAdded()
        // before using the UI.
        call.enqueue(new Callback<SSOPasswordBean>() {
            @Override
            public void onResponse(Call<SSOPasswordBean> call, Response<SSOPasswordBean> response) {
                // 1. 判断 Activity 是否存在
                if (getActivity() != null && isAdded()) {
                    // 2. 隐藏 loading
                    LoadingDialogFragment.hide(getChildFragmentManager());
                    // 3. 通信是否成功
                    if (response.isSuccessful()) {
                        SSOPasswordBean bean = response.body();
                        // On success the countdown starts and a toast confirms the send. On
                        // failure the server's message is shown instead, and no countdown starts.
                        if (bean.success) {
                            // 3.1 开始计时
                            startCountDown();
                            // 3.2 显示成功信息
                            UiUtil.showLongToast(getContext(), R.string.sso_msg_send_code_again);
                        } else {
                            // 3.3 显示错误信息
                            UiUtil.showError(getContext(), bean.message);
                        }
                    } else {
                        // 网络链接失败
                        UiUtil.showNetworkError(getContext());
                    }
                }
            }

            @Override
            public void onFailure(Call<SSOPasswordBean> call, Throwable t) {
                // 1. 判断 Activity 是否存在
                if (getActivity() != null && isAdded()) {
                    // 2. 隐藏 loading
                    LoadingDialogFragment.hide(getChildFragmentManager());
                    // 网络链接失败
                    UiUtil.showNetworkError(getContext());
                }
            }
        });
    }

    @Override
    void submitPhoneCode(String phoneCode) {
        // 显示 lodingDialog
        LoadingDialogFragment.show(getString(R.string.sso_msg_loading), getChildFragmentManager());
        // 发送请求
        final String ac = DXYBaseSDK.getAppCode(getContext());
        // Unlike getPhoneCode, this call is built directly on the service. It sends the username
        // rather than the phone, together with the entered code and the app code from DXYBaseSDK.
        SSOService ssoService = RetrofitUtils.createSSOService(getContext());
        Call<SSOSmsBean> call = ssoService.getpasswdSMS(username, phoneCode, ac);
        call.enqueue(new Callback<SSOSmsBean>() {
            @Override
            public void onResponse(Call<SSOSmsBean> call, Response<SSOSmsBean> response) {
                // 1. 判断 Activity 是否存在
                if (getActivity() != null && isAdded()) {
                    // 2. 隐藏 loading
                    LoadingDialogFragment.hide(getChildFragmentManager());
                    // 3. 通信是否成功
                    if (response.isSuccessful()) {
                        SSOSmsBean bean = response.body();
                        if (bean.success) {
                            // 3.1 判断 token 是否存在
                            String token = bean.token;
                            // The token path passes the token and a null key to the reset screen,
                            // which is the mirror of onEvent's null token and event key.
                            if (!TextUtils.isEmpty(token)) {
                                // 3.1.1 直接跳转到重置页面，传递 token 参数
                                SSOPwdResetActivity.start(getContext(), username, token, null);
                                // Finishing the host activity means Back from the reset screen
                                // does not return to this code entry step.
                                getActivity().finish();
                            }
                        } else {
                            // 3.2 显示错误信息
                            UiUtil.showError(getContext(), bean.message);
                        }
                    } else {
                        // 网络链接失败
                        UiUtil.showNetworkError(getContext());
                    }
                }
            }

            @Override
            public void onFailure(Call<SSOSmsBean> call, Throwable t) {
                // 1. 判断 Activity 是否存在
                if (getActivity() != null && isAdded()) {
                    // 2. 隐藏 loading
                    LoadingDialogFragment.hide(getChildFragmentManager());
                    // 网络链接失败
                    UiUtil.showNetworkError(getContext());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits delivery to the started state.
        // Because onEvent is sticky, registering also replays the last SSOUplinkEvent posted while
        // the fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通过 EventBus 来监听 sso_uplink Event，如果监听到 Event，就直接跳转下一步页面
     */
    @Subscribe(sticky = true)
    public void onEvent(SSOUplinkEvent event) {
        // Only events with from 1, which matches newInstance here, and a non-empty key are acted
        // on. Any other event stays sticky for whichever subscriber matches it.
        if (event != null && event.from == 1 && !TextUtils.isEmpty(event.key)) {
            // 1. 直接跳转到重置页面，传递 key 参数
            SSOPwdResetActivity.start(getContext(), username, null, event.key);
            getActivity().finish();
            // 2. 清空 Event
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
