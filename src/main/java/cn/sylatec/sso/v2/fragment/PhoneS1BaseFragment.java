/*
 * Provides the shared phone-entry screen: a phone field, an invalid-number tip and a button that
 * requests a code. The button hides the keyboard and takes the value from getOnlyNumber. When
 * StringUtil.isMobile accepts it, the button passes it to the subclass through getPhoneCode. Each
 * text change toggles a clear icon on the field and lets UiUtil restyle the field and its tip, and
 * tapping the icon empties the field. Losing focus removes the icon and validates the number,
 * which can show the error tip but never requests a code.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.util.IMEUtil;
import cn.sylatec.sso.v2.util.StringUtil;
import cn.sylatec.sso.v2.util.UiUtil;
import cn.sylatec.sso.v2.widget.MutableEditText;
import cn.sylatec.sso.v2.widget.PhoneEditText;

public abstract class PhoneS1BaseFragment extends Fragment {

    private LinearLayout mLl;
    private PhoneEditText mPhoneNumberET;
    private TextView mInvalidTip;
    private Button mGetCodeBT;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_phone_s1, container, false);
        mLl = (LinearLayout) view.findViewById(R.id.ll_phone_base1);
        mPhoneNumberET = (PhoneEditText) view.findViewById(R.id.register_phone);
        mInvalidTip = (TextView) view.findViewById(R.id.register_phone_invalid);
        mGetCodeBT = (Button) view.findViewById(R.id.register_phone_get_code);

        // 根据应用名区分样式：idxyer 应用使用更大的顶部内边距
        if (DXYBaseSDK.getAppName(getContext()).contains("idxyer")) {
            mLl.setPadding(0,120,0,0);
        } else {
            mLl.setPadding(0,60,0,0);
        }



        mGetCodeBT.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Hides the keyboard before validation, even when the number then turns out
                // invalid.
                IMEUtil.hideIME(mPhoneNumberET);

                final String phone = mPhoneNumberET.getOnlyNumber();
                if (isPhoneValid(phone)) {
                    getPhoneCode(phone);
                }
            }
        });

        mPhoneNumberET.setTextChangeCallback(new MutableEditText.TextChangeCallback() {
            @Override public void onTextChanged(CharSequence charSequence, int start,
                                                int before, int count) {
                // 不为空，显示cleardrawable
                int rightDrawable = 0;
                if (charSequence.length() > 0) {
                    rightDrawable = R.drawable.sso_del_icon;
                }
                // Passing 0 for a side removes that side's drawable, which is how the icon
                // disappears when the text becomes empty.
                mPhoneNumberET.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);

                // Runs after the icon update on every text change, so UiUtil recomputes the field
                // background and tip as the user types.
                UiUtil.processInputBackgroundAndTipsView(getActivity(), mPhoneNumberET, mInvalidTip);
            }
        });

        mPhoneNumberET.setDrawableClickListener(new MutableEditText.DrawableClickListener() {
            @Override public void onRightDrawableClick() {
                mPhoneNumberET.setText("");
            }
        });

        // On focus the clear icon appears only if the field has text; on blur it is always
        // removed.
        mPhoneNumberET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int rightDrawable = 0;
                    if (mPhoneNumberET.getText().length() > 0) {
                        rightDrawable = R.drawable.sso_del_icon;
                    }
                    mPhoneNumberET.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
                } else {
                    mPhoneNumberET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                if (!hasFocus) {
                    String phone = mPhoneNumberET.getOnlyNumber();
                    // The result is ignored: this check only shows the error tip.
                    isPhoneValid(phone);
                }
            }
        });

        return view;
    }

    /**
     * Returns true when StringUtil.isMobile accepts the number. Otherwise it marks the field with
     * the invalid-phone warning and returns false; a valid number does not clear an earlier
     * warning here.
     */
    private boolean isPhoneValid(String phone) {
        boolean isPhoneValid = true;
        if (!StringUtil.isMobile(phone)) {
            UiUtil.setInputErrorWarning(getActivity(), mPhoneNumberET, mInvalidTip, R.string.sso_tip_error_phone);
            isPhoneValid = false;
        }
        return isPhoneValid;
    }

    /**
     * Called only with a number that passed isPhoneValid; subclasses perform the actual request.
     */
    public abstract void getPhoneCode(String phone);
}
