/*
 * Runs one payment on a transparent screen and reports the outcome to a PayResultListener held in
 * a static field, which the start methods set and onDestroy clears. startWechatPay checks pay
 * status for a goods id over WeChat only, while startOrderPay shows PayStyleDialog so the user
 * picks Alipay or WeChat for an order. PayPresenter calls back with WeChat parameters, which are
 * sent to the installed app; that app's answer arrives as a sticky WxResponseWrapper on EventBus.
 * Alipay outcomes come from the AlipayHelper started in onPayFailed, and each reported outcome
 * finishes the screen.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sylatec.aspirin.bean.common.EnumPayStyle;
import cn.sylatec.aspirin.bean.common.WxPayParamsBean;
import cn.sylatec.aspirin.model.WxResponseWrapper;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.base2.PayCallback;
import cn.sylatec.aspirin.feature.ui.dialog.PayStyleDialog;
import cn.sylatec.aspirin.mvp.presenter.PayPresenter;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.library.alipay.AlipayHelper;
import cn.sylatec.library.alipay.AlipayListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnifiedPayActivity extends AppCompatActivity implements PayCallback {

    private PayPresenter payPresenter;
    /**
     * Static so the caller's listener survives the trip through startActivity. Only one listener
     * is held at a time, and a newer start replaces it.
     */
    private static PayResultListener sListener;


    public interface PayResultListener {
        void onPaySuccess(EnumPayStyle style);

        /**
         * 支付失败
         * */
        void onPayFailure(EnumPayStyle style);

        /**
         * 支付出错
         * */
        void onPayError();

        void onPayCancel(EnumPayStyle style);

        /**
         * 支付方式弹窗关闭
         * */
        void onPayDialogClosed();
    }

    /**
     * The "only_wechat_pay" flag sends onCreate down the WeChat-only path, with the goods id in
     * the "id" extra.
     */
    public static void startWechatPay(Context context, int goodsId, PayResultListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, UnifiedPayActivity.class);
        intent.putExtra("id", goodsId);
        intent.putExtra("only_wechat_pay", true);
        context.startActivity(intent);
    }

    /**
     * The order id and price are handed to PayStyleDialog, which returns the order id together
     * with the chosen style.
     */
    public static void startOrderPay(Context context, long orderId, int price, PayResultListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, UnifiedPayActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(this);
        payPresenter = new PayPresenter(this, this);
        if (getIntent().getBooleanExtra("only_wechat_pay", false)) {
            // Without WeChat installed, the caller gets onPayError and the screen closes before
            // any request is made.
            if (!AppUtils.isWechatInstalled(this)) {
                Toast.makeText(this, "支持微信支付，没有安装微信", Toast.LENGTH_SHORT).show();
                if (sListener != null) {
                    sListener.onPayError();
                }
                finish();
                return;
            }
            int goodId = getIntent().getIntExtra("id", 0);
            payPresenter.checkPayStatus(goodId, "6");
        } else {
            long orderId = getIntent().getLongExtra("order_id", 0);
            int price = getIntent().getIntExtra("price", 0);
            // The order path stops only when neither Alipay nor WeChat is installed.
            if (!AppUtils.isAlipayInstalled(this) && !AppUtils.isWechatInstalled(this)) {
                Toast.makeText(this, "支持微信、支付宝支付，请确认支付方式", Toast.LENGTH_SHORT).show();
                if (sListener != null) {
                    sListener.onPayError();
                }
                finish();
                return;
            }
            PayStyleDialog payStyleDialog = PayStyleDialog.newInstance(price, orderId);
            payStyleDialog.setListener(new PayStyleDialog.PayStyleListener() {
                @Override
                public void onPay(EnumPayStyle style, long orderId) {
                    // Any style other than ALI is treated as WeChat.
                    if (EnumPayStyle.ALI == style) {
                        payPresenter.requestAlipayOrder(orderId);
                    } else {
                        payPresenter.requestWxPayOrder(orderId);
                    }
                }

                @Override
                public void onClose(boolean userClose) {
                    if (sListener != null) {
                        sListener.onPayDialogClosed();
                    }
                    finish();
                }
            });
            payStyleDialog.show(getSupportFragmentManager(), "PayDialogFragment");
        }
        // Registration comes after both early-exit paths. Because the subscriber is sticky, a
        // WxResponseWrapper that was already posted is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWxPayParams(WxPayParamsBean wxPayParamsBean) {
        // When WeChat is not installed nothing is sent and the screen stays open.
        if (AppUtils.isWechatInstalled(this)) {
            AppUtils.payWithWechat(this, wxPayParamsBean);
        }
    }

    @Override
    public void onPayFailed(String msg) {
        // The message string is handed to AlipayHelper. Its listener maps success, failure and
        // cancel to the matching ALI callbacks, and each one closes the screen.
        new AlipayHelper(this, msg).pay(new AlipayListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showStringRes(R.string.str_pay_success);
                if (sListener != null) {
                    sListener.onPaySuccess(EnumPayStyle.ALI);
                }
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(message);
                if (sListener != null) {
                    sListener.onPayFailure(EnumPayStyle.ALI);
                }
                finish();
            }

            @Override
            public void onCancel() {
                ToastUtils.showStringRes(R.string.str_pay_cancel);
                if (sListener != null) {
                    sListener.onPayCancel(EnumPayStyle.ALI);
                }
                finish();
            }
        });
    }

    @Override
    public void onPayResult(String msg) {
        // Joining with an empty string gives non-null text, "null" when msg is null; the caller is
        // then told onPayError and the screen closes.
        ToastUtils.showToast("" + msg);
        if (sListener != null) {
            sListener.onPayError();
        }
        finish();
    }

    @Override
    public void showToastMessage(String msg) {

    }

    /**
     * WeChat uses errCode 0 for success, -1 for failure and -2 for user cancel, and each is
     * reported with WECHAT; any other code reports nothing. The sticky event is removed so a later
     * pay screen does not receive it again. The screen finishes even for a null wrapper.
     */
    @Subscribe(sticky = true)
    public void onEvent(WxResponseWrapper wx) {
        if (wx != null && wx.response != null) {
            switch (wx.response.errCode) {
                case -2:
                    ToastUtils.showStringRes(R.string.str_pay_cancel);
                    if (sListener != null) {
                        sListener.onPayCancel(EnumPayStyle.WECHAT);
                    }
                    break;
                case -1:
                    if (!TextUtils.isEmpty(wx.response.errStr)) {
                        ToastUtils.showToast(wx.response.errStr);
                    }
                    if (sListener != null) {
                        sListener.onPayFailure(EnumPayStyle.WECHAT);
                    }
                    break;
                case 0:
                    ToastUtils.showStringRes(R.string.str_pay_success);
                    if (sListener != null) {
                        sListener.onPaySuccess(EnumPayStyle.WECHAT);
                    }
                    break;
            }
            EventBus.getDefault().removeStickyEvent(wx);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener so it no longer holds the caller once this screen is gone.
        sListener = null;
        EventBus.getDefault().unregister(this);
    }


    /**
     * Has effect only from Lollipop on, where setStatusBarColor exists and needs
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect; earlier versions keep the default bar.
     */
    private static void setTransparentStatusBar(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            //设置透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
