/*
 * Builds a one-screen layout in code that asks the user to send an SMS from the given phone, then
 * on each tap of the button asks the SSO service whether that SMS arrived. The flow code and phone
 * come in as Intent extras set by start. The phone is both shown and sent to the server, while the
 * flow code is only carried into the posted event, so whoever subscribes to SSOUplinkEvent decides
 * what happens next.
 */
package cn.sylatec.sso.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.event.SSOUplinkEvent;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.util.UiUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Verification by uplink SMS, when the code SMS does not arrive: the user sends an SMS from the
 * phone, then taps "sent"; once the server confirms it (sms/isReceivedCode) an SSOUplinkEvent
 * carrying the flow (from) and the key from the reply is posted and the screen closes.
 */
public class SSOUplinkSMSActivity extends SSOBaseActivity {

    private int from;
    private String phone;

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void start(Context context, int from, String phone) {
        Intent starter = new Intent(context, SSOUplinkSMSActivity.class);
        starter.putExtra("from", from);
        starter.putExtra("phone", phone);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields flow 0 and a null phone.
        from = getIntent().getIntExtra("from", 0);
        phone = getIntent().getStringExtra("phone");
        // 16 dp converted to pixels: on a density-2.0 screen this gives 32 px of padding on each
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView tips = new TextView(this);
        tips.setText("请使用手机 " + phone + " 发送短信完成验证，发送后点击下方按钮。");
        root.addView(tips);
        Button sent = new Button(this);
        sent.setText(R.string.sso_btn_ok);
        sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkReceived();
            }
        });
        root.addView(sent);
        setContentView(root);
    }

    private void checkReceived() {
        // The check runs on the IO scheduler and reports on the main thread, so finish and the
        // error dialogs run on the UI thread; each tap starts a fresh request.
        RetrofitUtils.createSSOService(this).isReceivedCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SSOBaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the screen stays open so the user can tap again.
                        UiUtil.showNetworkError(SSOUplinkSMSActivity.this);
                    }

                    @Override
                    public void onNext(SSOBaseBean bean) {
                        // Only a non-null reply with success set closes the screen, and the
                        // reply's message is passed on as the event's key; a null reply shows the
                        // error with a null message.
                        if (bean != null && bean.success) {
                            EventBus.getDefault().post(new SSOUplinkEvent(from, bean.message));
                            finish();
                        } else {
                            UiUtil.showError(SSOUplinkSMSActivity.this,
                                    bean != null ? bean.message : null);
                        }
                    }
                });
    }
}
