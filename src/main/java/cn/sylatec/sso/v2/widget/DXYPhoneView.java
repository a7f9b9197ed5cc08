/*
 * Phone-number field that regroups typed digits into 3-4-4 blocks separated by spaces and drives
 * an optional external error TextView. beforeTextChanged snapshots the old text and edit start,
 * and afterTextChanged rebuilds the spaced text with setText and then restores the cursor.
 * isSettingText and isFormatting must bracket that setText because it re-enters this watcher.
 * While phoneInvalid is set, formatting pauses, so digits that fail the pattern stay as typed.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.util.PhoneValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DXYPhoneView extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

  private TextView errorTipView;

  /**
   * Width of the last edit when it removed a single space or replaced several characters; only the
   * shrink branch of afterTextChanged reads it and resets it to 0.
   */
  private int deletedCount;
  private int changeStart;
  private String textBeforeChange;
  private boolean isSettingText;
  private boolean isFormatting;
  private boolean phoneInvalid;

  public DXYPhoneView(Context context) {
    this(context, null);
  }

  public DXYPhoneView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public DXYPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  protected void init() {
    setFilters(new InputFilter[]{
        new InputFilter.LengthFilter(13) //13 = 11 位数字 + 2 个空格
    });
    addTextChangedListener(this);
    setOnFocusChangeListener(this);
  }

  /**
   * Joins every run of digits, so spaces and any other characters drop out: "138 0013 8" gives
   * "13800138".
   */
  public String getPhone() {
    StringBuilder tel = new StringBuilder();
    String reg = "\\d+";
    Pattern pat = Pattern.compile(reg);
    Matcher mat = pat.matcher(getText().toString());
    while (mat.find()) {
      tel.append(mat.group(0));
    }
    return tel.toString();
  }

  /**
   * Skipped during the view's own setText, so the snapshot describes the user's edit. A
   * one-character change counts only when it removes a space, and a pure insertion (count 0)
   * leaves deletedCount as it was.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (!isSettingText) {
      changeStart = start;
      textBeforeChange = s.toString();
      if (count == 1) {
        CharSequence next = textBeforeChange.subSequence(start, start + count);
        if (next.equals(" ")) {
          deletedCount = count;
        }
      } else if (count > 1) {
        deletedCount = count;
      }
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    setErrorTipVisible(TextUtils.isEmpty(s));
  }

  @Override
  public void afterTextChanged(Editable s) {
    // After a pass marked the digits invalid, formatting resumes only when the field is cleared,
    // holds just "1", or passes again; "13" stays invalid, then "1380" passes and becomes "138 0".
    if (phoneInvalid) {
      if (s.length() == 0 || (s.length() == 1 && s.toString().equals("1"))) {
        phoneInvalid = false;
      } else {
        String tel = getPhone();
        phoneInvalid = !isValidPhone(tel);
      }

      if (phoneInvalid) {
        return;
      }
      isFormatting = false;
      isSettingText = false;
    }
    if (!isSettingText && !isFormatting) {
      isFormatting = true;

      int selectionStart = changeStart;
      String tempBefore = textBeforeChange;
      String tempAfter = s.toString();

      //执行格式化
      isSettingText = true;
      String tel = getPhone();
      String telFormat = formatPhone(tel, " ");
      setText(telFormat);

      // Growth keeps the cursor's distance from the end of the old text: typing "8" at start 8 of
      // "138 0013" gives "138 0013 8" and a cursor of 10 - (8 - 8) = 10.
      if (tempAfter.length() > tempBefore.length()) {
        //增加的情况
        int last = telFormat.length() - (tempBefore.length() - selectionStart);
        setSelection(last < 0 ? 0 : last);
      } else {
        //减少的情况
        isInTouchMode();
        // A single delete measures from the end too, minus one if a space went: deleting the space
        // in "138 0013" (start 3) gives "1380013", reformatted "138 0013", cursor 8 - (7 - 3) - 1
        // = 3, so the next backspace removes the 8. Wider deletions keep the edit start.
        if (deletedCount <= 1) {
          //单个删除的情况
          selectionStart = telFormat.length() - (tempAfter.length() - selectionStart) - deletedCount;
        }
        setSelection(selectionStart < 0 ? 0 : selectionStart);
        deletedCount = 0;
      }

      // Flags the digits for the next edit; a lone "1" is exempt because every valid number begins
      // with it.
      if (!isValidPhone(tel)) {
        phoneInvalid = true;
      }
      if (telFormat.length() == 1 && telFormat.equals("1")) {
        phoneInvalid = false;
      }

      isFormatting = false;
      isSettingText = false;
    }
  }

  /**
   * 格式化手机号
   */
  private String formatPhone(String input, String character) {
    // Input failing the pattern, including anything under 4 digits, returns unspaced; 4 to 7
    // digits become 3 + rest, and 8 to 11 become 3 + 4 + rest: "13800138000" gives "138 0013
    // 8000".
    if (!isValidPhone(input)) {
      return input;
    }

    String result = input;

    if (input.length() > 3) {
      if (input.length() > 3 && input.length() <= 7) {
        result = input.substring(0, 3) + character + input
            .substring(3, input.length());
      } else if (input.length() > 7 && input.length() <= 11) {
        result = input.substring(0, 3) + character + input
            .substring(3, 7) + character + input.substring(7, input.length());
      }
    }

    return result;
  }

  public void setErrorTipView(TextView errorTipView) {
    this.errorTipView = errorTipView;
  }

  /**
   * Blur validation uses PhoneValidator rather than isValidPhone, and the activated state mirrors
   * the tip.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    //失去焦点
    if (!hasFocus) {
      boolean enable = PhoneValidator.isValid(getPhone());
      setErrorTipVisible(!enable);
      setActivated(!enable);
    }
  }

  public void showError() {
    setErrorTipVisible(true);
    setActivated(true);
  }

  /**
   * Does nothing until setErrorTipView is called; INVISIBLE keeps the tip's layout space.
   */
  private void setErrorTipVisible(boolean visible) {
    if (errorTipView != null) {
      if (visible) {
        errorTipView.setVisibility(View.VISIBLE);
        errorTipView.setText(R.string.sso_msg_error_phone);
      } else {
        errorTipView.setVisibility(INVISIBLE);
      }
    }
  }

  /**
   * The second digit must be 3 to 9, so "12345" fails and "1380" passes.
   */
  private boolean isValidPhone(final String phone) {
    String regExpression = "^1[3456789]\\d{2,9}$";
    //以 1 开头的 4 到 11 位数字
    Pattern p = Pattern.compile(regExpression);
    Matcher m = p.matcher(phone);
    return m.matches();
  }

}
