/*
 * Runs account operations: profile loading, form and status submission, avatar update and upload,
 * phone check, bind, verify, code request and unbind, and push registration. It is built without a
 * view, so each method takes the view or callback it reports to. Requests go through the
 * FeedService singleton, except the avatar upload, which uses FileUploader; each registers a raw
 * Subscriber whose onNext casts the payload and calls a local handleResult. Most handlers share
 * one rule: a null payload or network error shows the request_error string, a payload without data
 * shows its server errMsg, and data reaches the view.
 */
package cn.sylatec.android.aspirin.presenter.feature;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api2.FeedService;
import cn.sylatec.android.aspirin.presenter.BasePresenter;
import cn.sylatec.android.aspirin.ui.contract.HeadImageView;
import cn.sylatec.android.aspirin.ui.contract.PersonInfoView;
import cn.sylatec.android.aspirin.ui.contract.PhoneCheckView;
import cn.sylatec.android.aspirin.ui.contract.PhoneCodeView;
import cn.sylatec.android.aspirin.ui.contract.ResultStatusView;
import cn.sylatec.android.aspirin.ui.contract.SimpleStatusView;
import cn.sylatec.android.aspirin.ui.contract.StringMessageView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.LocalUserInfoBean;
import cn.sylatec.aspirin.bean.common.PersonHeadImage;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.bean.feed.PersonInfoBean;
import cn.sylatec.aspirin.bean.feed.PhoneCheckBean;
import cn.sylatec.aspirin.bean.feed.PhoneCodeBean;
import cn.sylatec.aspirin.bean.feed.RegisterId;
import cn.sylatec.aspirin.common.FileUploader;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.sso.v2.privacy.PrivacyHelper;
import cn.sylatec.sso.v2.util.SsoHelper;

import rx.Subscriber;

import java.io.File;
import java.util.Map;

public class UserPresenter extends BasePresenter {

    /**
     * Only the context is passed up, so no view is stored; every method receives its view or
     * callback as a parameter.
     */
    public UserPresenter(Context pContext) {
        super(pContext);
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo(final PersonInfoView view) {
        FeedService.getInstance().loadPersonInfo(new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<PersonInfoBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                // A transport failure shows the request_error string resource, read from the
                // context inherited from the base presenter.
                view.showPersonError(UserPresenter.this.context.getString(R.string.request_error));
            }

            public void handleResult(CommonItemArray<PersonInfoBean> pPersonInfoBeanCommonItemArray) {
                if (pPersonInfoBeanCommonItemArray != null) {
                    if (pPersonInfoBeanCommonItemArray.hasData()) {
                        PersonInfoBean person = pPersonInfoBeanCommonItemArray.getFirstItem();
                        // Only nick name, sex, id and children type are copied from the server
                        // profile into the stored local user, which is saved before the view is
                        // told, so code reacting to showPersonInfo already reads the updated
                        // preferences.
                        LocalUserInfoBean localUser = AppPreferences.
                                getLocalUserInfo(UserPresenter.this.context);
                        localUser.setNickName(person.nick_name);
                        localUser.setSex(person.sex);
                        localUser.setId(person.id);
                        localUser.setChildrenType(person.children_type);
                        AppPreferences.saveLocalUserInfo(context, localUser);

                        // A false flag calls nothing, so this method never withdraws an agreement
                        // recorded earlier.
                        if (person.agree_privacy_protocol) {
                            //同意隐私政策
                            PrivacyHelper.agreePrivacyProtocol(context);
                        }

                        view.showPersonInfo(pPersonInfoBeanCommonItemArray.getFirstItem());
                    } else {
                        // A non-null array without data shows the server errMsg, which differs
                        // from the request_error text used for network failures and null payloads.
                        view.showPersonError(pPersonInfoBeanCommonItemArray.getErrMsg());
                    }
                } else {
                    view.showPersonError(UserPresenter.this.context.getString(R.string
                            .request_error));
                }

                return;
            }
        });

        return;
    }

    /**
     * 设置临床状态
     *
     * @param state 临床状态是否开启
     */
    public void loadTinyStatus(boolean state) {
        // Fire and forget: the flag is sent, but neither the result nor an error reaches any view,
        // so the caller gets no confirmation.
        FeedService.getInstance().loadTinyByFlag(state, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<TinyBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                //don't do anything
            }

            public void handleResult(CommonItemArray<TinyBean> pCommonItemArray) {
            }
        });
    }

    /**
     * 提交表单
     *
     * @param params 表单参数
     */
    public void submitForm(Map<String, String> params, final DataCallback<TinyBean> callback) {
        // Failures surface only as toasts; callback.onDataLoaded runs only on success, so the
        // caller gets no callback on error.
        FeedService.getInstance().loadTinyByParams(params, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<TinyBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                // A transport failure shows a fixed retry toast, separate from the server errMsg
                // shown by onError below.
                ToastUtils.showToast("网络错误，请重试");
            }

            public void handleResult(CommonItemArray<TinyBean> pCommonItemArray) {
                // The array is handed to ArrayResultHelper.dispatchResult, which reports through
                // onSuccess, onError or onEmpty below; each of these ends in either the callback
                // or a toast.
                ArrayResultHelper.dispatchResult(pCommonItemArray,
                        new ArrayResultHelper.MessageCallback<CommonItemArray<TinyBean>>() {

                    @Override
                    public void onSuccess(CommonItemArray<TinyBean> result) {
                        // Only the first TinyBean of the result is passed on.
                        TinyBean tinyBean = result.getFirstItem();
                        callback.onDataLoaded(tinyBean);
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }

                    @Override
                    public void onEmpty() {
                        ToastUtils.showToast("数据异常，请重试");
                    }
                });

                return;
            }
        });

        return;
    }

    /**
     * 获取临床状态
     * Patches the avatar id (nick name left out); the settings screen calls this after an upload.
     */
    public void updateAvatar(int id, final SimpleStatusView view) {
        // The second argument is sent as null. A payload with data calls showProgress and shows no
        // message, a payload without data shows its errMsg, and a null payload or failure shows
        // request_error.
        FeedService.getInstance().loadTinyByIdAndName(id, null, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<TinyBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showMessage(UserPresenter.this.context.getString(R.string.request_error));
            }

            public void handleResult(CommonItemArray<TinyBean> pCommonItemArray) {
                if (pCommonItemArray != null) {
                    if (pCommonItemArray.hasData()) {
                        view.showProgress();
                    } else {
                        view.showMessage(pCommonItemArray.getErrMsg());
                    }
                } else {
                    view.showMessage(UserPresenter.this.context.getString(R.string.request_error));
                }

                return;
            }
        });
    }

    /**
     * 上传用户头像
     */
    public void uploadHeadImage(String path, final HeadImageView view) {
        // new File(path) throws NullPointerException for a null path before any upload starts; the
        // upload goes through FileUploader instead of FeedService.
        FileUploader.uploadHeadImage(new File(path), new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<PersonHeadImage>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showHeadImageError(UserPresenter.this.context.getString(R.string
                        .request_error));
            }

            public void handleResult(CommonItemArray<PersonHeadImage> pCommonItemArray) {
                if (pCommonItemArray != null) {
                    if (pCommonItemArray.hasData()) {
                        // Only the first PersonHeadImage is handed to the view; a payload without
                        // data shows its errMsg, and a null payload shows request_error.
                        view.showHeadImage(pCommonItemArray.getFirstItem());
                    } else {
                        view.showHeadImageError(pCommonItemArray.getErrMsg());
                    }
                } else {
                    view.showHeadImageError(UserPresenter.this.context.getString(R.string
                            .request_error));
                }

                return;
            }
        });

        return;
    }

    /**
     * 检测手机号
     */
    public void checkPhone(String phone, final PhoneCheckView view) {
        FeedService.getInstance().checkPhone(phone, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<PhoneCheckBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showPhoneCheckError(context.getString(R.string.request_error));
            }

            public void handleResult(CommonItemArray<PhoneCheckBean> pCommonItemArray) {
                if (pCommonItemArray != null) {
                    // Success needs both data and a true success flag on the first item; data with
                    // success false still goes to showPhoneCheckError with the array's errMsg.
                    if (pCommonItemArray.hasData() && pCommonItemArray.getFirstItem().success) {
                        view.showPhoneCheck(pCommonItemArray.getFirstItem());
                    } else {
                        view.showPhoneCheckError(pCommonItemArray.getErrMsg());
                    }
                } else {
                    view.showPhoneCheckError(context.getString(R.string.request_error));
                }

                return;
            }
        });

        return;
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String phone, String cityId, final ResultStatusView view) {
        // The SSO username is required: without one no request is made and the view gets code -1
        // with a fixed re-login message.
        String username = SsoHelper.getUsername(this.context);
        if (!TextUtils.isEmpty(username)) {
            FeedService.getInstance().verifyPhoneWithCode(phone, cityId, username, new
                    Subscriber() {

                @Override
                public void onNext(Object pT) {
                    handleResult((CommonItemArray<PhoneCheckBean>) pT);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable pE) {
                    // Network failures use result code -1, the same code as the missing-username
                    // and null-payload cases, so -1 alone does not tell these apart.
                    view.showResult(-1, context.getString(R.string.request_error));
                }

                public void
                handleResult(CommonItemArray<PhoneCheckBean> pPhoneCheckBeanCommonItemArray) {
                    if (pPhoneCheckBeanCommonItemArray != null) {
                        // A payload with data calls showStart; a payload without data passes its
                        // inner error code and message to showResult.
                        if (pPhoneCheckBeanCommonItemArray.hasData()) {
                            view.showStart();
                        } else {
                            view.showResult
                                    (pPhoneCheckBeanCommonItemArray.getErrorInnerCode(),
                                            pPhoneCheckBeanCommonItemArray.getErrMsg());
                        }
                    } else {
                        view.showResult(-1, context.getString(R.string.request_error));
                    }

                    return;
                }
            });
        } else {
            view.showResult(-1, "登录信息异常, 请重新登录!");
        }

        return;
    }

    /**
     * 验证手机号
     */
    public void verifyPhone(String phone, final PhoneCheckView view) {
        // Same guard as bindPhone: an empty username shows a fixed re-login error without calling
        // the server; the success rule then matches checkPhone.
        String username = SsoHelper.getUsername(this.context);
        if (!TextUtils.isEmpty(username)) {
            FeedService.getInstance().verifyPhone(phone, username, new Subscriber() {

                @Override
                public void onNext(Object pT) {
                    handleResult((CommonItemArray<PhoneCheckBean>) pT);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable pE) {
                    view.showPhoneCheckError(context.getString(R.string.request_error));
                }

                public void handleResult(CommonItemArray<PhoneCheckBean> pCommonItemArray) {
                    if (pCommonItemArray != null) {
                        if (pCommonItemArray.hasData() && pCommonItemArray.getFirstItem().success) {
                            view.showPhoneCheck(pCommonItemArray.getFirstItem());
                        } else {
                            view.showPhoneCheckError(pCommonItemArray.getErrMsg());
                        }
                    } else {
                        view.showPhoneCheckError(context.getString(R.string.request_error));
                    }

                    return;
                }
            });
        } else {
            view.showPhoneCheckError("登录信息异常, 请重新登录!");
        }
    }

    /**
     * 请求手机验证码
     */
    public void requestPhoneCode(String phone, boolean isVoice, final PhoneCodeView view) {
        // isVoice is forwarded unchanged; the first PhoneCodeBean goes to showPhoneCode.
        FeedService.getInstance().sendPhoneCode(phone, isVoice, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<PhoneCodeBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                // Network failures and null payloads both show request_error; a payload without
                // data shows the server errMsg.
                view.showPhoneCodeError(context.getString(R.string.request_error));
            }

            public void
            handleResult(CommonItemArray<PhoneCodeBean> pPhoneCodeBeanCommonItemArray) {
                if (pPhoneCodeBeanCommonItemArray != null) {
                    if (pPhoneCodeBeanCommonItemArray.hasData()) {
                        PhoneCodeBean phoneCodeBean = pPhoneCodeBeanCommonItemArray.getFirstItem();
                        view.showPhoneCode(phoneCodeBean);
                    } else {
                        view.showPhoneCodeError(pPhoneCodeBeanCommonItemArray.getErrMsg());
                    }
                } else {
                    view.showPhoneCodeError(context.getString(R.string.request_error));
                }
            }
        });
    }

    /**
     * 解绑手机号
     */
    public void unbindPhone(String cityId, final StringMessageView view) {
        // The SSO username is sent as the phone value; unlike bindPhone and verifyPhone, an empty
        // username is not checked here and goes to checkPhoneCode as it is.
        final String phone = SsoHelper.getUsername(context);
        FeedService.getInstance().checkPhoneCode(cityId, phone, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<PhoneCheckBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showToast(context.getString(R.string.request_error));
            }

            public void handleResult(CommonItemArray<PhoneCheckBean> pCommonItemArray) {
                if (pCommonItemArray != null) {
                    // A payload with data only hides the progress indicator; no message is shown
                    // on success.
                    if (pCommonItemArray.hasData()) {
                        view.hideProgress();
                    } else {
                        view.showToast(pCommonItemArray.getErrMsg());
                    }
                } else {
                    view.showToast(context.getString(R.string.request_error));
                }

                return;
            }
        });

        return;
    }

    /**
     * 推送注册
     */
    public void registerPush() {
        FeedService.getInstance().loadRegisterId(new Subscriber() {

            @Override
            public void onNext(Object pT) {
                handleResult((CommonItemArray<RegisterId>) pT);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable pE) {
                //don't do anything
            }

            public void handleResult(CommonItemArray<RegisterId> pCommonItemArray) {
                // The device is marked registered whenever onNext fires, whatever the payload
                // holds, even null or one without data; onError leaves the stored flag unchanged,
                // so a failed call does not reset an earlier true.
                AppPreferences.saveRegisterDevice(UserPresenter.this.context, true);
            }
        });
        return;
    }
}
