/*
 * TextView that counts down whole seconds and shows the remaining time, either as formatted
 * elapsed time or, for types 1 and 2, inside an HTML string resource. setBaseSeconds loads the
 * starting value and start() marks the timer as started. Ticks run on a Handler bound to the
 * constructing thread's Looper, and only while the window is visible and the timer is started.
 * Each tick decrements the count, redraws the text and notifies the OnTickChangeListener, and the
 * ticks stop at zero. Hiding or detaching the window pauses the countdown, and showing it again
 * resumes from the remaining value.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Chronometer;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;

public class ChronometerView extends TextView {
    // 计时器类型
    private int mType;
    // 开始时间
    private long mBase;
    /**
     * Seconds still to show; the handler decrements it once per tick and stops before it goes
     * below zero.
     */
    private long mRemainSeconds;
    /**
     * Set by start() and never cleared here, so once started, later setBaseSeconds calls leave the
     * countdown unchanged.
     */
    private boolean mStarted;
    // 重新启动
    private boolean mReStart;
    /**
     * Tracks window visibility; detaching clears it so a detached view stops ticking.
     */
    private boolean mVisible;
    // 是否运行状态
    private boolean mIsEnable;

    private OnTickChangeListener mTickListener;
    /**
     * Message what=1 is the only tick; each handled tick posts the next one a second later, so the
     * chain ends by itself at zero or when updateStatus removes the pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: with 3 seconds left, the text shows 2, 1 and then 0 about a second apart,
            // the listener receives the same values, and at 0 no further tick is posted.
            if (mRemainSeconds > 0) {
                updateText(--mRemainSeconds);
                dispatchTickListener();
                sendMessageDelayed(Message.obtain(this, 1), 1000);
            }
        }
    };
    private Context mContext;

    public ChronometerView(Context context) {
        this(context, null);
    }

    public ChronometerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChronometerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Renders 0 at construction so the text is never empty; mType is still 0 here, so the
        // plain format is used.
        updateText(mRemainSeconds);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        updateStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVisible = false;
        updateStatus();
    }

    public void start() {
        // mReStart is read only here: when it is true and the timer hasn't started, the countdown
        // resets to mBase first.
        if (mReStart && !mStarted) {
            mRemainSeconds = mBase;
        }
        mStarted = true;
        updateStatus();
    }

    /**
     * 更新计时器的状态
     */
    private void updateStatus() {
        // mIsEnable records the last run decision, so repeated calls with the same state don't
        // start a second tick chain.
        boolean visible = mVisible && mStarted;
        if (mIsEnable != visible) {
            if (visible) {
                // The first tick is delayed a full second so the value already shown stays visible
                // for that long.
                mHandler.sendMessageDelayed(Message.obtain(mHandler, 1), 1000);
            } else {
                // Dropping the pending tick pauses the countdown at its current value; it resumes
                // when both conditions hold again.
                mHandler.removeMessages(1);
            }
            mIsEnable = visible;
        }
    }

    /**
     * 设置计时器类型
     *
     * @param type 计时器类型
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * 更新计时器文本
     *
     * @param now 剩余秒数
     */
    private void updateText(long now) {
        // formatElapsedTime gives "MM:SS" under an hour and "H:MM:SS" from an hour up; for
        // example, 3725 seconds gives "1:02:05", which splits into hour 1, minutes 2 and seconds
        // 5.
        String text = DateUtils.formatElapsedTime(now);
        int hour = 0;
        int minutes = 0;
        int seconds = 0;
        if (text.contains(":")) {
            String[] str = text.split(":");
            int length = str.length;
            if (length == 3) {
                hour = Integer.valueOf(str[0]);
                minutes = Integer.valueOf(str[1]);
                seconds = Integer.valueOf(str[2]);
            } else if (length == 2) {
                minutes = Integer.valueOf(str[0]);
                seconds = Integer.valueOf(str[1]);
            } else if (length == 1) {
                seconds = Integer.valueOf(str[0]);
            }
        }
        // Types 1 and 2 pass hour, minutes and seconds as three format arguments and parse the
        // result as HTML; other types show the formatted time as it is. setType doesn't redraw, so
        // a new type appears at the next tick or setBaseSeconds.
        if (mType == 1) {
            setText(Html.fromHtml(mContext.getString(R.string.coupon_waiting_ask_tips, hour, minutes, seconds)));
        } else if (mType == 2) {
            setText(Html.fromHtml(mContext.getString(R.string.coupon_not_begin_tips, hour, minutes, seconds)));
        } else {
            setText(text);
        }
    }

    /**
     * 设置计时器开始时间
     *
     * @param seconds 秒数
     */
    public void setBaseSeconds(long seconds) {
        // Ignores zero, negative and unchanged values, and any value once start() has run;
        // otherwise it sets both the remaining and the base seconds and redraws at once.
        if (seconds > 0 && seconds != mBase) {
            if (!mStarted) {
                mRemainSeconds = seconds;
                mBase = seconds;
                updateText(mRemainSeconds);
            }
        }
    }

    /**
     * 获取计时器当前剩余时间
     *
     * @return 剩余秒数
     */
    public long getRemainSeconds() {
        return mRemainSeconds;
    }

    /**
     * 计数监听器
     *
     * @param tickListener 监听器
     */
    public void setOnTickChangeListener(OnTickChangeListener tickListener) {
        this.mTickListener = tickListener;
    }

    /**
     * 返回计数监听器
     *
     * @return 监听器
     */
    public OnTickChangeListener getTickListener() {
        return this.mTickListener;
    }

    /**
     * 监听器回调
     */
    private void dispatchTickListener() {
        if (mTickListener != null) {
            // Called after the decrement and redraw, so the listener receives the value now
            // displayed.
            mTickListener.onTickChanged(this, getRemainSeconds());
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(ChronometerView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Chronometer.class.getName());
    }

    /**
     * 计数监听器
     */
    public interface OnTickChangeListener {
        void onTickChanged(ChronometerView chronometerView, long remainSeconds);
    }
}
