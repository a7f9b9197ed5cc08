/*
 * Text view that counts down to a deadline and rewrites its own text once per second, in one of
 * four formats chosen by a type code. start stores the type and replaces any running TickTimer.
 * Each tick calls updateCountText, and when the count ends the optional listener is notified.
 * showStaticText and detaching from the window both cancel the timer, so ticks cannot overwrite
 * later text or keep running for a view that is gone.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import cn.sylatec.aspirin.feature.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CountDownView extends AppCompatTextView {

    /**
     * Format selector read on every tick. Codes 0 and 1 give plain minute and hour formats, and 2
     * and 3 feed an HTML template. Any other value leaves the text untouched.
     */
    private int type;
    private TickTimer timer;
    private OnCountFinishListener finishListener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateCountText(long millisUntilFinished) {
        String text;
        switch (type) {
            case 0:
                //普通订单
                long m = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                long s = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(m);
                text = String.format(Locale.CHINA, "%02d分%02d秒", m, s);
                setText(getContext().getString(R.string.order_waiting_for_pay, text));
                break;
            case 1:
                //处方订单
                long Hm = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                // Minutes are the remainder after whole hours, and seconds are the remainder after
                // whole minutes. For example, 3725000 ms gives 1, 62 - 60 = 2 and 3725 - 3720 = 5,
                // so "01:02:05".
                long mm = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(Hm);
                long ss = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                text = String.format(Locale.CHINA, "%02d:%02d:%02d", Hm, mm, ss);
                setText(getContext().getString(R.string.prescription_waiting_for_pay, text));
                break;
            case 2:
                //优惠券倒计时
                long hM = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long mM = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hM);
                long sS = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                // The three numbers go into the string resource as format arguments, and the
                // formatted result is parsed with Html.fromHtml before being shown.
                setText(Html.fromHtml(getContext().getString(R.string.coupon_waiting_ask_tips, hM, mM, sS)));
                break;
            case 3:
                //优惠券未开始
                long hmm = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long mmm = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hmm);
                long sss = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                setText(Html.fromHtml(getContext().getString(R.string.coupon_not_begin_tips, hmm, mmm, sss)));
                break;
            default:
                break;
        }
    }

    private class TickTimer extends CountDownTimer {

        TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateCountText(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            if (finishListener != null) {
                finishListener.onFinish2();
            }
        }
    }

    public void showStaticText(String text){
        if (timer != null) {
            timer.cancel();
        }
        setText(text);
    }

    public void start(long stopTimeInFuture,int type) {
        this.type = type;
        if (timer != null) {
            timer.cancel();
        }
        // stopTimeInFuture is a duration counted down from now, not an absolute time, and ticks
        // are fixed at 1000 ms.
        timer = new TickTimer(stopTimeInFuture, 1000);
        timer.start();
    }

    public void setOnCountFinishListener(OnCountFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface OnCountFinishListener {

        void onFinish2();
    }
}
