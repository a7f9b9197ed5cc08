/*
 * Shows the verification-code screen for a phone number passed in the arguments, with the number
 * highlighted in the prompt. Subclasses decide how a code is requested and submitted. This class
 * calls submitPhoneCode only with a non-empty code, and calls getPhoneCode from the retry button.
 * A 60-second countdown starts each time the view is created and whenever a subclass calls
 * startCountDown; it keeps the retry button disabled until it finishes and is cancelled in
 * onDestroyView.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSOUplinkSMSActivity;
import cn.sylatec.sso.v2.util.IMEUtil;
import cn.sylatec.sso.v2.util.StaticsUtils;
import cn.sylatec.sso.v2.widget.MutableEditText;

/**
 * 输入手机验证码.
 */
public abstract class PhoneS2BaseFragment extends Fragment {
    private Button mRetryBT;
    private TextView mInvalidTipTV;
    private MutableEditText mCodeET;
    private String phone;
    /**
     * Read from the arguments; it only decides whether the link to the uplink SMS screen is shown,
     * and it is forwarded to that screen.
     */
    private int from;
    private RelativeLayout mRl;
    /**
     * Holds at most one running timer, because startCountDown cancels the previous one before
     * replacing it.
     */
    private MyCounter mCounter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set. A missing "from" reads as 0, and a missing "phone" reads as
        // null, which later fails when the number is formatted.
        from = getArguments().getInt("from");
        phone = getArguments().getString("phone");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_phone_s2, container, false);
        mRl = (RelativeLayout) view.findViewById(R.id.ll_phone_base2);
        TextView mTipTV = (TextView) view.findViewById(R.id.phone_step2_tip);
        mInvalidTipTV = (TextView) view.findViewById(R.id.phone_step2_invalid);
        mCodeET = (MutableEditText) view.findViewById(R.id.phone_step2_verify_code);
        Button mNextBT = (Button) view.findViewById(R.id.phone_step2_next);
        mRetryBT = (Button) view.findViewById(R.id.phone_step_retry);
        //根据应用名设置padding值
        if (DXYBaseSDK.getAppName(getContext()).contains("idxyer")) {
            mRl.setPadding(32, 120, 32, 0);
        } else {
            mRl.setPadding(32, 60, 32, 0);
        }
        mNextBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMEUtil.hideIME(mCodeET);
                String code = mCodeET.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    mInvalidTipTV.setText(R.string.sso_tip_error_code);
                } else {
                    submitPhoneCode(code);
                    // The statistics broadcast is sent once submitPhoneCode returns, that is, once
                    // the request has started and not when it succeeds. It always reports the
                    // registration page name, whichever subclass is in use.
                    StaticsUtils.sendBroadcast(getContext(), StaticsUtils.EVENT_ID_MOBILE_CODE, StaticsUtils.PAGE_NAME_REG);
                }
            }
        });
        mRetryBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only asks the subclass for a new code; restarting the countdown is left to
                // the subclass, for example after a successful response.
                getPhoneCode();
            }
        });
        TextView getCodeErrorView = (TextView) view.findViewById(R.id.phone_step2_get_code_error);
        getCodeErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSOUplinkSMSActivity.start(getContext(), from, phone);
            }
        });

        // The link is hidden when from is 2, the value PhoneS2CompleteFragment passes; any other
        // value, including a missing key read as 0, shows it.
        if (from == 2) {
            getCodeErrorView.setVisibility(View.GONE);
        } else {
            getCodeErrorView.setVisibility(View.VISIBLE);
        }
        // Groups the number as 3, 4 and the rest, so "12345678901" becomes "123 4567 8901". A
        // phone shorter than 7 characters makes substring throw.
        String phoneFormat = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
        SpannableString spannable = new SpannableString(getString(R.string.sso_tip_input_code, phoneFormat));
        // Finds where the formatted number sits inside the localized prompt so that only that
        // range is enlarged 1.5 times and coloured. The string resource must include the formatted
        // number for this offset to be valid.
        int start = spannable.toString().indexOf(phoneFormat);
        spannable.setSpan(new RelativeSizeSpan(1.5f), start, start + phoneFormat.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.sso_tips_warning)), start, start + phoneFormat.length(), 0);
        mTipTV.setText(spannable);

        mCodeET.setTextChangeCallback(new MutableEditText.TextChangeCallback() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit clears the error tip, so an old message disappears as soon as the user
                // changes the code.
                mInvalidTipTV.setText(R.string.sso_msg_empty);
            }
        });

        mCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String code = mCodeET.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        mInvalidTipTV.setText(R.string.sso_tip_error_code);
                    }
                }
            }
        });
        // The retry button starts disabled for the full interval each time the view is created,
        // including when the view is created again for the same fragment.
        startCountDown();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from writing to a button whose view has been destroyed.
        if (mCounter != null) {
            mCounter.cancel();
            mCounter = null;
        }
        super.onDestroyView();
    }

    void startCountDown() {
        // The button is disabled before the new timer starts, and only onFinish enables it again,
        // so a timer cancelled early leaves the button disabled.
        mRetryBT.setEnabled(false);
        if (mCounter != null) {
            mCounter.cancel();
        }
        // 60 000 ms in total, with a tick every 1 000 ms.
        mCounter = new MyCounter(60 * 1000, 1000);
        mCounter.start();
    }

    abstract void getPhoneCode();

    abstract void submitPhoneCode(String code);

    private class MyCounter extends CountDownTimer {

        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The timer is cancelled with the view; this guard keeps getString from throwing
            // if the fragment is no longer attached.
            if (isAdded()) {
                // Shows the whole seconds left, truncated, so 42 300 ms shows 42.
                mRetryBT.setText(getString(R.string.sso_retry_after_seconds, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (isAdded()) {
                mRetryBT.setEnabled(true);
                mRetryBT.setText(getString(R.string.sso_retry_code));
            }
        }
    }
}
