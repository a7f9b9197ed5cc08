/*
 * Regroups typed digits into blocks of three, four and four, joined by a connector, while they
 * still look like a mobile number starting 13, 14, 15, 17 or 18. One watcher records the old text
 * and the edit position in beforeTextChanged. afterTextChanged rebuilds the text from its digits
 * and then moves the cursor back next to the edit. mSelfChange and mFormatting stop the nested
 * callbacks fired by the watcher's own setText from formatting again. mStopFormatting pauses
 * formatting once the digits no longer match that prefix.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据输入处理格式为 111 1111 1111
 */
public class PhoneEditText extends MutableEditText {

    private int mRememberedPos;
    private boolean mFormatting, mSelfChange; // flags which prevent re-entering the watcher during setText
    private boolean mStopFormatting; // this flag is for removing redundant
    // formatting job
    private String mBeforeText;
    /**
     * Extra cursor shift for a deletion: the removed count when a lone connector is backspaced or
     * several characters go at once; reset to 0 after each deletion is handled.
     */
    private int delOffset;
    private String mDefaultConnector = " ";
    private boolean mWatcherAdded; // no initializer, so a value set during the super constructor is kept


    public PhoneEditText(Context context) {
        super(context);
        // This call repeats one the super constructor already made on the override, and the
        // mWatcherAdded guard keeps it from adding a second watcher.
        initEditText();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    @Override
    protected void initEditText() {
        if (mWatcherAdded) {
            return;
        }
        mWatcherAdded = true;
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // While paused, formatting resumes only when the field is empty, holds just "1",
                // or its digits match the prefix again; e.g. "133" stays paused, but typing an 8
                // to get "1338" resumes and yields "133 8".
                if (mStopFormatting) {
                    // special case: text is just "1"
                    mStopFormatting = s.length() != 0 && !(s.length() == 1 && s.toString().equals("1")) &&
                            !isPhonePrefix(getOnlyNumber());
                    if (mStopFormatting)
                        return;
                    mFormatting = false;
                    mSelfChange = false;
                }
                if (!mSelfChange && !mFormatting) {
                    // Start Formatting
                    mFormatting = true;
                    int curPos = mRememberedPos;
                    String beforeValue = mBeforeText;
                    String currentValue = s.toString();
                    // Set before setText so the callbacks it triggers see a self change and
                    // neither record positions nor format again.
                    mSelfChange = true;
                    String formattedString = formatTextToPhoneStyle(getOnlyNumber(), mDefaultConnector);
                    setText(formattedString);
                    // An insertion keeps the cursor at the same distance from the end. Example: in
                    // "138 1234", typing a 9 after "138" reformats to "138 9123 4", and 10 - (8 -
                    // 3) puts the cursor at 5, just after the 9.
                    if (currentValue.length() > beforeValue.length()) {
                        int setCursorPos = formattedString.length() - (beforeValue.length() - curPos);
                        setSelection(setCursorPos < 0 ? 0 : setCursorPos);
                    } else {
                        if (isInTouchMode()) {
                            ;
                        }
                        int setCursorPos = 0;
                        // A multi-character deletion puts the cursor at the start of the removed
                        // range. Otherwise the end-distance rule applies, minus delOffset.
                        // Example: backspacing the space in "138 1234" leaves "1381234",
                        // reformatting restores "138 1234", and 8 - (7 - 3) - 1 = 3 puts the
                        // cursor before the space, so the next backspace removes the 8.
                        if (delOffset > 1) {
                            setCursorPos = curPos;
                        } else {
                            setCursorPos = formattedString.length() - (currentValue.length() - curPos) - delOffset;
                        }
                        setSelection(setCursorPos < 0 ? 0 : setCursorPos);
                        delOffset = 0;
                    }

                    // Formatting pauses once the digits fail the prefix pattern, except for the
                    // lone "1" that every number starts with, since one digit can never match it.
                    if (isPhonePrefix(getOnlyNumber()) == false) {
                        mStopFormatting = true;
                    }

                    if (formattedString.length() == 1 && formattedString.equals("1")) {
                        mStopFormatting = false;
                    }
                    mFormatting = false;
                    mSelfChange = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!mSelfChange) {
                    mRememberedPos = start;
                    mBeforeText = s.toString();
                    // mBeforeText is a String, so subSequence yields a String and equals compares
                    // content; only a one-character connector can match. Insertions report count 0
                    // and leave delOffset unchanged.
                    if (count == 1 && mBeforeText.subSequence(start, start + count).equals(mDefaultConnector)) {
                        delOffset = count;
                    } else if (count > 1) {
                        delOffset = count;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeCallback != null) {
                    textChangeCallback.onTextChanged(s, start, before, count);
                }
            }

        });
    }

    public String getDefaultConnector() {
        return mDefaultConnector;
    }

    public void setDefaultConnector(String mDefaultConnector) {
        this.mDefaultConnector = mDefaultConnector;
    }

    /**
     * Matches 4 to 11 digits: a 1, then 3, 4, 5, 7 or 8, then at least two more, so "13" and "138"
     * fail while "1381" passes.
     */
    protected boolean isPhonePrefix(String phone) {
        final String regex = "^1[34578]\\d{2,9}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();

    }

    /**
     * Get only number.
     *
     * @return only number
     */
    public String getOnlyNumber() {
        StringBuffer mBuffer = new StringBuffer();
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(getText().toString());
        while (matcher.find()) {
            mBuffer.append(matcher.group(0));
        }
        return mBuffer.toString();
    }

    private String formatTextToPhoneStyle(String text, String sub) {
        String phone = text;
        // Outside the 4-to-11-digit pattern the bare digits come back, so a twelfth digit makes
        // setText strip every connector; "13812345678" becomes "138 1234 5678".
        if (isPhonePrefix(text) && phone.length() > 3) {

            if (phone.length() > 3 && phone.length() <= 7) {
                String pre = phone.substring(0, 3);
                String end = phone.substring(3, phone.length());
                phone = pre + sub + end;

            } else if (phone.length() > 7 && phone.length() <= 11) {
                String pre = phone.substring(0, 3);
                String mid = phone.substring(3, 7);
                String end = phone.substring(7, phone.length());
                phone = pre + sub + mid + sub + end;

            }
        }
        return phone;
    }
}
