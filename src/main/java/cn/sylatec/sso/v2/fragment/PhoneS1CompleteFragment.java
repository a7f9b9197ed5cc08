/*
 * Sends the validated phone number to completePhoneS1, together with the app code, the stored
 * username and the temporary token from the arguments, while a loading dialog is shown. On success
 * it starts SSOPhoneS2Activity with the username, phone and token and finishes the host activity.
 * Otherwise it shows the server error or a network error.
 */
package cn.sylatec.sso.v2.fragment;

import android.content.Context;
import android.os.Bundle;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSOPhoneS2Activity;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.http.SSOService;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.util.SSOUtils;
import cn.sylatec.sso.v2.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneS1CompleteFragment extends PhoneS1BaseFragment {

  /**
   * The token must be supplied here, because getPhoneCode reads it back from the arguments for
   * both the request and the next screen.
   */
  public static PhoneS1CompleteFragment newInstance(String tempToken) {
    Bundle args = new Bundle();
    args.putString("tempToken", tempToken);
    PhoneS1CompleteFragment fragment = new PhoneS1CompleteFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override public void getPhoneCode(final String phone) {
    LoadingDialogFragment.show(getString(R.string.sso_msg_getting), getChildFragmentManager());
    final Context context = getContext();
    final String tempToken = getArguments().getString("tempToken");
    String ac = DXYBaseSDK.getAppCode(context);
    final String username = SSOUtils.getUsername(context);
    // The same phone, username and token are also handed to createSSOService as a map, in addition
    // to the call's own parameters.
    Map<String, String> map = new HashMap<>();
    map.put("phone", phone);
    map.put("username", username);
    map.put("tempToken", tempToken);
    SSOService service = RetrofitUtils.createSSOService(context, map, null);
    Call<SSOBaseBean> call = service.completePhoneS1(phone, ac, username, tempToken);
    call.enqueue(new Callback<SSOBaseBean>() {
      @Override public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
        // Skips all UI work once the fragment has left its activity, since getChildFragmentManager
        // would throw; the loading dialog is then not hidden.
        if (getActivity() == null || !isAdded()) {
          return;
        }
        LoadingDialogFragment.hide(getChildFragmentManager());
        if (response.isSuccessful()) {
          SSOBaseBean bean = response.body();
          if (bean.success) {
            SSOPhoneS2Activity.startComplete(getContext(), username, phone, tempToken);
            getActivity().finish();
          } else {
            // Joins the server's error and message with a colon, so error E and message M appear
            // as "E:M".
            UiUtil.showError(context, bean.error + ":" + bean.message);
          }
        } else {
          // Non-2xx responses are reported as network errors, the same as onFailure.
          UiUtil.showNetworkError(context);
        }
      }

      @Override public void onFailure(Call<SSOBaseBean> call, Throwable t) {
        if (getActivity() == null || !isAdded()) {
          return;
        }
        LoadingDialogFragment.hide(getChildFragmentManager());
        UiUtil.showNetworkError(context);
      }
    });
  }
}
