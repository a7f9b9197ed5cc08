/*
 * LinearLayout search bar built from widget_search_view, holding an EditText, a tappable search
 * area and an optional icon. A search starts either when the area is tapped or when the keyboard's
 * search action or search key fires. In both cases, non-empty text hides the soft keyboard and,
 * when a SearchViewLiseter is set, the trimmed text goes to onSearch. Setters change the text,
 * hint and icon, and callers can attach TextWatchers or take the EditText itself.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class SearchView extends LinearLayout {
    private static final String TAG = SearchView.class.getSimpleName();
    @Bind(R.id.iv_search)
    ImageView mIvSearch;
    @Bind(R.id.ll_search)
    LinearLayout mLlSearch;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.search_icon)
    ImageView mSearchIcon;
    /**
     * Optional; while it is null, a search only hides the keyboard.
     */
    private SearchViewLiseter mSearchViewLiseter;

    public void setSearchViewLiseter(SearchViewLiseter searchViewLiseter) {
        this.mSearchViewLiseter = searchViewLiseter;
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.widget_search_view, this);
        // Binding must follow inflate so the @Bind fields resolve against the inflated children.
        ButterKnife.bind(this);
        mLlSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the raw text is tested, so input made only of whitespace passes this check
                // and reaches onSearch as an empty string after trim().
                if (!TextUtils.isEmpty(mEtSearch.getText())) {
                    hideSoftInput(context, mEtSearch);
                    if (null != mSearchViewLiseter) {
                        // Moves the cursor to the end of the text before reporting; the
                        // keyboard-action path doesn't do this.
                        mEtSearch.setSelection(mEtSearch.getText().length());
                        mSearchViewLiseter.onSearch(mEtSearch.getText().toString().trim());
                    }
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for plain IME actions, so the null check lets the IME search
                // action through while still accepting a hardware search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    // 搜索
                    if (!TextUtils.isEmpty(mEtSearch.getText())) {
                        hideSoftInput(context, mEtSearch);
                        if (null != mSearchViewLiseter) {
                            mSearchViewLiseter.onSearch(mEtSearch.getText().toString().trim());
                        }
                    }
                }
                // Returning true consumes every editor action, including non-search ones such as
                // next or done, so the default handling for those never runs.
                return true;
            }
        });
    }

    public void hideSoftInput(Context context, EditText input_email) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The parameterless isActive() checks whether the input method is active at all, and the
        // hide request uses the given field's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(input_email.getWindowToken(), 0);
        }
    }

    /**
     * Null or empty values are ignored, so this can't clear the field; clearing it needs
     * getEditText().
     */
    public void setEditText(String filter) {
        if (!TextUtils.isEmpty(filter)) {
            mEtSearch.setText(filter);
        }
    }

    /**
     * Null or empty hints are ignored, leaving the current hint in place.
     */
    public void setEditHint(String filter) {
        if (!TextUtils.isEmpty(filter)) {
            mEtSearch.setHint(filter);
        }
    }

    /**
     * Shows the icon every time it is called; nothing in this class hides it again.
     */
    public void setSearchIcon(int resId) {
        mSearchIcon.setVisibility(VISIBLE);
        mSearchIcon.setImageResource(resId);
    }

    /**
     * 添加输入框文本监听
     *
     * @param textWatcher 文本监听器
     */
    public void addEditTextWatcher(TextWatcher textWatcher) {
        mEtSearch.addTextChangedListener(textWatcher);
    }

    public EditText getEditText() {
        return mEtSearch;
    }

    public interface SearchViewLiseter {
        void onSearch(String serachString);
    }
}
