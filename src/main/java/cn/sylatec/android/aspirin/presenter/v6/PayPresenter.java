/*
 * Starts WeChat payments for question orders. The public entry points all feed the private
 * createOrderAndPay, which gets an order from QuestionPresenter, either by creating one or by
 * looking one up from a trade number. It then checks that WeChat is installed and recent enough,
 * and either passes the order's trade number to a simulated-order request or builds a PayReq and
 * sends it to WeChat. One progress dialog field is shown before the request and cancelled when it
 * completes or fails. freePay settles free orders separately and reports a boolean result, and pay
 * sends parameters that the caller already holds.
 */
package cn.sylatec.android.aspirin.presenter.v6;

import android.content.Context;
import android.widget.Toast;

import cn.sylatec.android.aspirin.bean.v6.QuestionOrderSimulateBean;
import cn.sylatec.android.aspirin.bean.v6.UpdateCommonBean;
import cn.sylatec.android.aspirin.bean.v6.UserQuestionOrderBean;
import cn.sylatec.android.aspirin.bean.v6.WxPayParamsBean;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayPresenter extends BaseApiService {
    /**
     * Object-type codes sent with order requests; continuePay sends ASK_QUESTION.
     */
    public String UNKNOW = "1";
    public String ASK_QUESTION = "2";
    public String VIEW_ANSWER = "3";
    public String DAILY_SETTLEMENT = "4";
    public String FREE_VIEW_ANSWER = "5";
    public String CARD_CODE = "6";
    public String VOLUNTEER_QUESTION = "7";
    public String SYSTEM = "99";
    /**
     * Trade-type values; the two-argument createOrderAndPay and continuePay both send APP.
     */
    public String SAPI = "SAPI";
    public String NATIVE = "NATIVE";
    public String APP = "APP";
    public String OPERATION = "OPERATION";
    public String NOCREDIT = "NOCREDIT";
    /**
     * Receives the simulated order result; set it through setSimulatePayCommonView before any call
     * with isSimulatePay true, because onNext hands this field straight to
     * createSimulateQuestionOrder.
     */
    private CommonView<QuestionOrderSimulateBean> mSimulateCommonView;
    /**
     * Shared by every call on this presenter; showProgress reuses it unless it is null or was
     * cancelled.
     */
    MaterialDialog mProcessDialog;

    public void setSimulatePayCommonView(CommonView<QuestionOrderSimulateBean> commonView) {
        mSimulateCommonView = commonView;
    }

    /**
     * NEW creates an order from an object id, type, card code and trade type; CONTINUE fetches an
     * existing order by its external trade number.
     */
    public enum PAYTYPE {NEW, CONTINUE}

    public PayPresenter(Context context) {
        super(context);
    }

    public void createOrderAndPay(String objId, String objType, String cardCode, boolean isSimulatePay,String tradeType) {
        createOrderAndPay(PAYTYPE.NEW, null, objId, objType, cardCode, isSimulatePay,tradeType);
    }

    /**
     * Shortcut for a real, non-simulated payment with an empty card code and the APP trade type.
     */
    public void createOrderAndPay(String objId, String objType) {
        createOrderAndPay(PAYTYPE.NEW, null, objId, objType,"", false,APP);
    }

    /**
     * Resumes an existing order; objId and card code are null because the CONTINUE branch reads
     * only outNo.
     */
    public void continuePay(String outNo, boolean isSimulatePay) {
        createOrderAndPay(PAYTYPE.CONTINUE, outNo, null, ASK_QUESTION, null, isSimulatePay,APP);
    }

    private void createOrderAndPay(PAYTYPE paytype, String extNo, String objId, String objType, String code, boolean isSimulatePay,String tradeType) {
        final String progressMes = "正在处理";
        final QuestionPresenter questionPresenter = new QuestionPresenter(mContext);
        Observable<UserQuestionOrderBean> orderBeanObservable = null;
        // The default branch can't be reached with the two enum values; it would fall back to
        // creating a new order.
        switch (paytype) {
            case NEW:
                orderBeanObservable = questionPresenter
                        .createQuestionOrderObservable(objId, objType, code, tradeType);
                break;
            case CONTINUE:
                orderBeanObservable = questionPresenter.getQuestionOrderObservable(extNo);
                break;
            default:
                orderBeanObservable = questionPresenter
                        .createQuestionOrderObservable(objId, objType, code, tradeType);
        }
        // The dialog opens before the subscription starts, so it covers the whole network round
        // trip; onCompleted or onError closes it.
        showProgress(mContext, progressMes);
        final boolean finalIsSimulatePay = isSimulatePay;
        orderBeanObservable
                .filter(new Func1<UserQuestionOrderBean, Boolean>() {
                    @Override
                    public Boolean call(UserQuestionOrderBean orderBean) {
                        return checkWeixin(mContext);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserQuestionOrderBean>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(UserQuestionOrderBean orderBean) {
                        // Both paths use only the first order item. The simulated path sends that
                        // item's out_trade_no instead of opening WeChat, and the real path sends
                        // the item itself as the pay parameters.
                        if (finalIsSimulatePay) {
                            questionPresenter.createSimulateQuestionOrder(mSimulateCommonView, orderBean.getData().getItems().get(0).getOut_trade_no());
                        } else {
                            UserQuestionOrderBean.DataBean.ItemsBean orderParams = orderBean.getData().getItems().get(0);
                            if (orderParams != null) {
                                sendWeChatPayReq(orderParams);
                            }
                        }
                    }
                });
    }

    /**
     * For parameters the caller already holds; no order request and no progress dialog, only the
     * WeChat check.
     */
    public void pay(WxPayParamsBean orderParams) {
        if (checkWeixin(mContext)) {
            sendWeChatPayReq(orderParams);
        }
    }

    /**
     * onPreLoading runs before the request, and onComplete runs on both completion and error. The
     * view gets true only when the body is non-null and isError() is false; a null body, an error
     * body or a thrown error all give false.
     */
    public void freePay(int orderId, final ProgressCommonView<Boolean> progressCommonView) {
        progressCommonView.onPreLoading(mContext);
        QuestionPresenter questionPresenter = new QuestionPresenter(mContext);
        Observable<UpdateCommonBean> commonBeanObservable = questionPresenter.getFreeOrderObservable(orderId);
        commonBeanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpdateCommonBean>() {
            @Override
            public void onCompleted() {
                progressCommonView.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                progressCommonView.showSuccessData(false);
                progressCommonView.onComplete();
            }

            @Override
            public void onNext(UpdateCommonBean updateCommonBean) {
                if (updateCommonBean != null) {
                    if (updateCommonBean.isError()) {
                        progressCommonView.showSuccessData(false);
                    } else {
                        progressCommonView.showSuccessData(true);
                    }
                } else {
                    progressCommonView.showSuccessData(false);
                }
            }
        });

    }

    /**
     * Returns false after a toast in two cases: WeChat is not installed, or its supported API
     * level is below the threshold. The parameter shadows the mContext field.
     */
    private boolean checkWeixin(Context mContext) {

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        // minimum WeChat SDK API level that supports payment
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            Toast.makeText(mContext, "当前版本微信不支持支付", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The app is registered on every send. Nothing is sent if registration fails or orderParams is
     * null, and the caller gets no signal either way. The seven order-item values are copied into
     * the PayReq one to one.
     */
    public void sendWeChatPayReq(UserQuestionOrderBean.DataBean.ItemsBean orderParams) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        boolean registered = api.registerApp("YOUR_WECHAT_APP_ID");
        if (registered && orderParams != null) {
            PayReq data = new PayReq();
            data.appId = orderParams.getAppid();
            data.partnerId = orderParams.getPartnerid();
            data.prepayId = orderParams.getPrepayid();
            data.nonceStr = orderParams.getNoncestr();
            data.timeStamp = orderParams.getTimestamp();
            data.packageValue = orderParams.getPackageX();
            data.sign = orderParams.getPaySign();
            api.sendReq(data);
        }
    }
    /**
     * Same request as the overload above, but reads the public fields of WxPayParamsBean.
     */
    public void sendWeChatPayReq(WxPayParamsBean orderParams) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        boolean registered = api.registerApp("YOUR_WECHAT_APP_ID");
        if (registered && orderParams != null) {
            PayReq data = new PayReq();
            data.appId = orderParams.appid;
            data.partnerId = orderParams.partnerid;
            data.prepayId = orderParams.prepayid;
            data.nonceStr = orderParams.noncestr;
            data.timeStamp = orderParams.timestamp;
            data.packageValue = orderParams.packageX;
            data.sign = orderParams.paySign;
            api.sendReq(data);
        }
    }
    /**
     * Builds a new dialog only when none exists or the last one was cancelled, so a second call
     * while one is showing keeps the first message. The spinner is indeterminate and can't be
     * dismissed by touching outside.
     */
    protected void showProgress(Context context, String msg) {
        if (mProcessDialog == null || mProcessDialog.isCancelled()) {
            mProcessDialog = new MaterialDialog.Builder(context).content(msg)
                    .canceledOnTouchOutside(false).progress(true, 0).show();
        }
    }

    /**
     * The field is not cleared here; after cancel, isCancelled() is true, which lets the next
     * showProgress build a fresh dialog.
     */
    protected void cancelProgress() {
        if (mProcessDialog != null) {
            mProcessDialog.cancel();
            mProcessDialog.dismiss();
        }
    }
}
