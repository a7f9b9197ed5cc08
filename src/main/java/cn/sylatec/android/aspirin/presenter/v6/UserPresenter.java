/*
 * Fetches the current user's account statistics and sends the result to a CommonView. The
 * two-argument form also returns the enqueued Call so the caller can cancel it. A server error
 * with code 409 starts a forced WeChat link through ForceLoginUtil when a link callback is given.
 * In that case mContext must be an AppCompatActivity.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.UserAccountStatDetail;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLoginUtil;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPresenter extends BaseApiService {
    public UserPresenter(Context context) {
        super(context);
    }

    /**
     * 获取用户信息
     */
    public void getUserAccountStat(CommonView<UserAccountStatDetail> commonView) {
        // With a null link callback, a 409 error reaches no view method at all.
        getUserAccountStat(commonView, null);
    }

    /**
     * 获取用户信息
     */
    public Call<UserAccountStatDetail> getUserAccountStat(final CommonView<UserAccountStatDetail> commonView,
                                   final SSOLinkWechatLoginFragment.LinkCallback linkCallback) {
        Map<String, String> baseMap = getBaseParams(mContext);
        Call<UserAccountStatDetail> call = getApiService().getUserAccountStat(baseMap);
        call.enqueue(new Callback<UserAccountStatDetail>() {
            @Override
            public void onResponse(Call<UserAccountStatDetail> call, Response<UserAccountStatDetail> response) {
                if (response != null && response.isSuccessful()) {
                    UserAccountStatDetail accountStat = response.body();
                    if (accountStat != null) {
                        if (accountStat.isError()) {
                            // 409 goes to the link flow with the server message and is never
                            // passed to showFail; other error codes are.
                            if (accountStat.getError().getCode() == 409) {
                                if (linkCallback != null) {
                                    ForceLoginUtil.ForceLink((AppCompatActivity) mContext, accountStat.getError().getMessage(), linkCallback);
                                }
                            } else {
                                commonView.showFail(accountStat.getError().getMessage());
                            }
                        } else {
                            commonView.showSuccessData(accountStat);
                        }
                    } else {
                        // A successful HTTP response with no body is shown as a generic toast, not
                        // as a failure.
                        commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                    }
                } else {
                    commonView.showToastMessage(mContext.getString(R.string.msg_error_try));
                }
            }

            @Override
            public void onFailure(Call<UserAccountStatDetail> call, Throwable t) {
                // Cancelling the returned Call also triggers onFailure; the check keeps a
                // cancelled request from showing a toast.
                if (!call.isCanceled()) {
                    commonView.showToastMessage(t.getMessage());
                }
            }
        });
        return call;
    }
}
