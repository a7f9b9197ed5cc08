/*
 * Links a WeChat login to an existing account in two chained requests. loginApp exchanges the
 * WeChat code for a user record, with login sent as "false", then passes that record's unique id
 * and the given dxyId to linkWechatApp. linkWechatApp reports success only when the server answers
 * with the same id. Both steps report through the fragment's LinkLoginCallback, and failure is
 * signalled without a reason.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.v6.LoginCommonBean;
import cn.sylatec.android.aspirin.bean.v6.UpdateCommonBean;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.fragment.SSOLinkWechatLoginFragment;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * 功能：微信登录并关联账号
 */

public class LinkWechatPresenter extends BaseApiService {

    public LinkWechatPresenter(Context context) {
        super(context);
    }

    /**
     * Only the first returned item is used. Its unique id becomes the unionid argument of
     * linkWechatApp, which is started from inside this response callback, so linkLoginCallback
     * hears the final result only after the second request.
     */
    public void loginApp(String wxCode, String dxyId, final SSOLinkWechatLoginFragment.LinkLoginCallback linkLoginCallback) {
        Map<String, String> baseParams = getBaseParams(mContext);
        baseParams.put("code", wxCode);
        baseParams.put("login", "false");
        Call<LoginCommonBean> call = getApiService().loginApp(baseParams);
        call.enqueue(new Callback<LoginCommonBean>() {
            @Override
            public void onResponse(Call<LoginCommonBean> call, Response<LoginCommonBean> response) {

                if (null != response && response.isSuccessful()) {
                    LoginCommonBean userInfoItemCommonItemArray = response.body();
                    if (null != userInfoItemCommonItemArray) {
                        // Every failure path ends in loginFail, including an error-free
                        // response with no items.
                        if (userInfoItemCommonItemArray.isError()) {
                            linkLoginCallback.loginFail();
                        } else {
                            List<LoginCommonBean.DataBean.ItemsBean> items = userInfoItemCommonItemArray.getData().getItems();
                            if (null != items && items.size() > 0) {
                                LoginCommonBean.DataBean.ItemsBean userInfoItem = items.get(0);
                                linkWechatApp(userInfoItem.getUnique_id(), dxyId, linkLoginCallback);
                            } else {
                                linkLoginCallback.loginFail();
                            }
                        }
                    } else {
                        linkLoginCallback.loginFail();
                    }
                } else {
                    linkLoginCallback.loginFail();
                }
            }

            @Override
            public void onFailure(Call<LoginCommonBean> call, Throwable t) {
                linkLoginCallback.loginFail();
            }
        });

    }

    /**
     * Can also be called on its own when the unionid is already known. Success requires the first
     * returned item's id, turned into a string with String.valueOf, to equal dxyId exactly; for
     * example id 123 matches "123" but not "0123".
     */
    public void linkWechatApp(String unionid, String dxyId, final SSOLinkWechatLoginFragment.LinkLoginCallback linkLoginCallback) {
        Map<String, String> map = getBaseParams(mContext);
        Call<UpdateCommonBean> call = getApiService().linkWechatApp(map, unionid, dxyId);
        call.enqueue(new Callback<UpdateCommonBean>() {
            @Override
            public void onResponse(Call<UpdateCommonBean> call, Response<UpdateCommonBean> response) {
                if (null != response && response.isSuccessful()) {
                    UpdateCommonBean updateCommonBean = response.body();
                    // A server error, an empty item list and an id mismatch each end in loginFail.
                    if (null != updateCommonBean && !updateCommonBean.isError()) {
                        List<UpdateCommonBean.DataBean.ItemsBean> items = updateCommonBean.getData().getItems();
                        if (null != items && items.size() > 0) {
                            UpdateCommonBean.DataBean.ItemsBean itemsBean = items.get(0);
                            if (String.valueOf(itemsBean.getId()).equals(dxyId)) {
                                linkLoginCallback.loginSuccess();
                            } else {
                                linkLoginCallback.loginFail();
                            }
                        } else {
                            linkLoginCallback.loginFail();
                        }
                    } else {
                        linkLoginCallback.loginFail();
                    }
                } else {
                    linkLoginCallback.loginFail();
                }
            }

            @Override
            public void onFailure(Call<UpdateCommonBean> call, Throwable t) {
                linkLoginCallback.loginFail();
            }
        });
    }

}
