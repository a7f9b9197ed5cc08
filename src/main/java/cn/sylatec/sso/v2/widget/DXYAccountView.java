/*
 * An account field that suggests email domains. Once the text contains "@", the part from "@"
 * onward filters a fixed suffix list. Each suggestion is shown as the typed name plus the suffix,
 * and picking one sets the text to that name and suffix. The view listens to its own text and
 * focus changes to drive an optional error TextView and its activated state, which marks an empty
 * account.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;

/**
 * 帐户输入框
 */
public class DXYAccountView extends AppCompatAutoCompleteTextView
        implements TextWatcher, View.OnFocusChangeListener {
    // 自动补全邮箱后缀列表
    private String[] suffixes = new String[]{
            "@qq.com", "@163.com", "@126.com", "@sina.com", "@hotmail.com",
            "@gmail.com", "@souhu.com", "@yeah.net", "@vip.qq.com", "@139.com"};
    /**
     * Optional; while it is null, every error-tip update does nothing.
     */
    private TextView errorTipView;
    /**
     * When true, text without "@" closes the suggestion list; when false, such text filters with
     * "@" so every suffix is offered.
     */
    private boolean hideWithoutAt = true;

    public DXYAccountView(Context context) {
        this(context, null);
    }

    public DXYAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public DXYAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * 初始化
     */
    private void setup(Context context) {
        // 设置最小匹配字数
        setThreshold(1);
        // The adapter items are bare suffixes; getView and replaceText put the typed name in front
        // of them.
        AccountAdapter adapter = new AccountAdapter(context,
                R.layout.sso_custom_view_autocomplete_item, suffixes);
        setAdapter(adapter);
        // 文本变化监听
        addTextChangedListener(this);
        // 焦点变化监听
        setOnFocusChangeListener(this);
    }

    /**
     * Shows each suffix as name plus suffix through the sso_autocomplete string, inflating its own
     * row layout only when there is no convertView to reuse.
     */
    private class AccountAdapter extends ArrayAdapter<String> {
        public AccountAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.sso_custom_view_autocomplete_item, parent, false);
            }
            TextView tvSuffix = (TextView) convertView.findViewById(R.id.tv);
            // getText() resolves to the enclosing view's text because ArrayAdapter has no such
            // method; the name is everything before the first "@", or the whole text when there is
            // none.
            String currentText = getText().toString();
            int index = currentText.indexOf("@");
            // 截取@符号之前的字符串
            String prix;
            if (index != -1) {
                prix = currentText.substring(0, index);
            } else {
                prix = currentText;
            }
            // @sina.com
            String suffix = getItem(position);
            tvSuffix.setText(getContext().getString(R.string.sso_autocomplete, prix, suffix));
            return convertView;
        }
    }

    /**
     * 自动补全
     */
    @Override
    protected void replaceText(CharSequence text) {
        CharSequence resultText;
        String currentText = getText().toString();
        int index = currentText.indexOf("@");
        String suffix;
        if (index != -1) {
            suffix = currentText.substring(0, index);
        } else {
            suffix = currentText;
        }
        resultText = suffix + text;
        super.replaceText(resultText);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        // 以@符作为自动补全的事件
        int index = filterText.indexOf("@");
        // ArrayAdapter's default filter matches items by prefix, so "abc@16" filters with "@16"
        // and keeps "@163.com", while "abc@" filters with "@" and keeps every suffix.
        if (hideWithoutAt && index == -1) {
            dismissDropDown();
        } else if (index == -1) {
            super.performFiltering("@", keyCode);
        } else {
            String suffix = filterText.substring(index);
            super.performFiltering(suffix, keyCode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only raw emptiness is tested here, so typed spaces hide the tip even though getAccount
        // trims them and losing focus then reports an empty account.
        boolean empty = TextUtils.isEmpty(s);
        showErrorTip(empty);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置error tip view，使得输入框在为空的情况下显示提示
     */
    public void setErrorTipView(TextView tipView) {
        this.errorTipView = tipView;
    }

    /**
     * 标示当前输入无效，显示错误提示
     */
    public void markInvalid() {
        // Forces both the activated state and the tip on, whatever the current text.
        setActivated(true);
        showErrorTip(true);
    }

    /**
     * 焦点变化
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks only when focus leaves: a non-empty trimmed account clears the activated state
        // and hides the tip, an empty one sets both.
        if (!hasFocus) {
            String account = getAccount();
            boolean valid = !TextUtils.isEmpty(account);
            showErrorTip(!valid);
            setActivated(valid ? false : true);
        }
    }

    /**
     * true shows the username error text; false makes the tip INVISIBLE, so the layout keeps its
     * space.
     */
    private void showErrorTip(boolean empty) {
        if (errorTipView != null) {
            if (empty) {
                errorTipView.setVisibility(VISIBLE);
                errorTipView.setText(R.string.sso_msg_error_username);
            } else {
                errorTipView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 获取输入框帐号
     */
    public String getAccount() {
        return getText().toString().trim();
    }
}
