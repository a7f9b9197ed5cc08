/*
 * Runs the phone-code step of registration. getPhoneCode asks DxyUserManager to send a code and
 * stores the key it returns. submitPhoneCode sends the phone, the entered code and that key, and
 * on success opens the third registration step with the key from the response, then finishes the
 * host activity. A sticky SSOUplinkEvent with from 0 and a non-empty key takes the same jump
 * without code entry, and it can arrive only between onStart and onStop.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSORegS3Activity;
import cn.sylatec.sso.v2.event.SSOUplinkEvent;
import cn.sylatec.sso.v2.http.DxyUserManager;
import cn.sylatec.sso.v2.http.RequestGenerator;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.util.UiUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneS2RegFragment extends PhoneS2BaseFragment {

    private String phone;
    /**
     * This starts as the key passed to newInstance and is replaced after every successful code
     * resend, so submitPhoneCode always sends the key from the most recent request.
     */
    private String key;

    public static PhoneS2RegFragment newInstance(String phone, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("key", key);
        // onEvent requires this value in event.from, which keeps password-reset events, whose from
        // is 1, away from this screen.
        bundle.putInt("from", 0);

        PhoneS2RegFragment fragment = new PhoneS2RegFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read in onActivityCreated rather than onCreate, so phone and key stay
        // null until that callback has run.
        phone = getArguments().getString("phone");
        key = getArguments().getString("key");
    }

    @Override
    void getPhoneCode() {
        // Only the success callback is written here. It receives the server message as a plain
        // string.
        DxyUserManager.registerGetPhoneCode(getChildFragmentManager(), getContext(), phone, new DxyUserManager.DXYRegisterListener() {
            @Override
            public void success(String message) {
                // 1. 更新 key 值
                key = message;
                // 2. 开始计时
                startCountDown();
                // 3. 显示成功信息
                UiUtil.showLongToast(getContext(), R.string.sso_msg_send_code_again);
            }
        });
    }

    @Override
    void submitPhoneCode(String phoneCode) {
        // 显示 lodingDialog
        LoadingDialogFragment.show(getString(R.string.sso_msg_loading), getChildFragmentManager());
        // 发送请求
        Call<SSOBaseBean> call = RequestGenerator.regPhoneS2(getContext(), phone, phoneCode, key);
        call.enqueue(new Callback<SSOBaseBean>() {
            @Override
            public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
                // 1. 判断 Activity 是否存在
                if (getActivity() != null && isAdded()) {
                    // 2. 隐藏 loading
                    LoadingDialogFragment.hide(getChildFragmentManager());
                    // 3. 判断通信是否成功
                    if (response.isSuccessful()) {
                        SSOBaseBean bean = response.body();
                        if (bean.success) {
                            // 3.1 跳转到下一页面（传递 key）
                            SSORegS3Activity.start(getContext(), phone, bean.message);
                            getActivity().finish();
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
            public void onFailure(Call<SSOBaseBean> call, Throwable t) {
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
        // This register and unregister pair confines delivery to the started state. The sticky
        // subscriber picks up an uplink event posted earlier as soon as it registers.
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
        // The check requires from 0, set in newInstance, and a non-empty key. The event is removed
        // only after it has been acted on, so a mismatched event remains available to its own
        // screen.
        if (event != null && event.from == 0 && !TextUtils.isEmpty(event.key)) {
            // 1. 跳转到下一页面（传递 key）
            SSORegS3Activity.start(getContext(), phone, event.key);
            getActivity().finish();
            // 2. 清空 Event
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
