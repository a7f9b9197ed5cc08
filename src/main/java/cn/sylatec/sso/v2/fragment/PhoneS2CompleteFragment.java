/*
 * Second phone step for the flow created with from set to 2. It sends a code to the given phone
 * and confirms that code together with a username and temporary token taken from the arguments.
 * Each request builds a parameter map for RetrofitUtils.createSSOService and then makes the
 * matching completePhoneS1 or completePhoneS2 call. A successful resend restarts the base
 * countdown. A successful confirmation stores the returned user info in SSOManager, posts a sticky
 * SSOCompleteEvent and finishes the activity. Otherwise the server message or a network error is
 * shown.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.event.SSOCompleteEvent;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.http.SSOService;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOCompleteBean;
import cn.sylatec.sso.v2.util.SSOUtils;
import cn.sylatec.sso.v2.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneS2CompleteFragment extends PhoneS2BaseFragment {
    private String username;
    private String tempToken;
    /**
     * Kept separately from the base class's private phone field, which is read from the same
     * "phone" argument.
     */
    private String phone;

    public static PhoneS2CompleteFragment newInstance(String username, String phone, String tempToken) {

        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("phone", phone);
        args.putString("tempToken", tempToken);
        // Setting from to 2 makes the base screen hide the link to the uplink SMS screen.
        args.putInt("from", 2);
        PhoneS2CompleteFragment fragment = new PhoneS2CompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        username = getArguments().getString("username");
        tempToken = getArguments().getString("tempToken");
        phone = getArguments().getString("phone");
    }

    @Override
    void getPhoneCode() {
        LoadingDialogFragment.show(getString(R.string.sso_msg_loading), getChildFragmentManager());
        String appCode = DXYBaseSDK.getAppCode(getContext());
        // For a resend, the username comes from SSOUtils rather than from the arguments that
        // submitPhoneCode uses; this local shadows the field.
        String username = SSOUtils.getUsername(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("username", username);
        map.put("tempToken", tempToken);
        // The map carries phone, username and tempToken but not appCode, which is passed only as a
        // call argument.
        SSOService service = RetrofitUtils.createSSOService(getContext(), map, null);
        Call<SSOBaseBean> call = service.completePhoneS1(phone, appCode, username, tempToken);
        call.enqueue(new Callback<SSOBaseBean>() {
            @Override
            public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
                // Callbacks may arrive after detach; the early return avoids using the child
                // manager or context on a detached fragment.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                if (response.isSuccessful()) {
                    SSOBaseBean bean = response.body();
                    // The countdown restarts only when the body reports success.
                    if (bean != null && bean.success) {
                        startCountDown();
                    } else if (bean != null) {
                        UiUtil.showError(getContext(), bean.message);
                    } else {
                        // A 2xx response with no body is treated like a network error.
                        UiUtil.showNetworkError(getContext());
                    }
                } else {
                    UiUtil.showNetworkError(getContext());
                }
            }

            @Override
            public void onFailure(Call<SSOBaseBean> call, Throwable t) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                UiUtil.showNetworkError(getContext());
            }
        });
    }

    @Override
    void submitPhoneCode(String code) {
        LoadingDialogFragment.show(getString(R.string.sso_msg_loading), getChildFragmentManager());
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("username", username);
        map.put("tempToken", tempToken);
        SSOService service = RetrofitUtils.createSSOService(getContext(), map, null);
        Call<SSOCompleteBean> call = service.completePhoneS2(phone, code, username, tempToken);
        call.enqueue(new Callback<SSOCompleteBean>() {
            @Override
            public void onResponse(Call<SSOCompleteBean> call, Response<SSOCompleteBean> response) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                if (response.isSuccessful()) {
                    SSOCompleteBean bean = response.body();
                    if (bean != null && bean.success) {
                        // User info is stored before the sticky event is posted, so a subscriber
                        // handling the event can already read it. Because the event is sticky, a
                        // subscriber that registers later still receives it.
                        SSOManager ssoManager = SSOManager.getInstance(getActivity());
                        ssoManager.setUserInfo(bean);
                        EventBus.getDefault().postSticky(new SSOCompleteEvent());
                        getActivity().finish();
                    } else if (bean != null) {
                        UiUtil.showError(getContext(), bean.message);
                    } else {
                        UiUtil.showNetworkError(getContext());
                    }
                } else {
                    UiUtil.showNetworkError(getContext());
                }
            }

            @Override
            public void onFailure(Call<SSOCompleteBean> call, Throwable t) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                LoadingDialogFragment.hide(getChildFragmentManager());
                // A transport failure leaves the entered code and the running countdown untouched,
                // so the user can submit again straight away.
                UiUtil.showNetworkError(getContext());
            }
        });
    }
}
