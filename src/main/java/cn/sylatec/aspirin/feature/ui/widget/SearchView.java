/*
 * Toolbar search bar that switches between an editing state and a finished state. While editing,
 * the back area is hidden, the bar gets a 15dp left padding and the right side shows cancel. After
 * a search, dismissSearch shows the back area and then either share or cancel, as chosen by
 * showCancelButton. The text watcher returns the bar to editing on every text change and reports
 * non-empty text through onTextChanged2. submitSearch uses ignoreTextChange to keep its own
 * setText from reaching that callback.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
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

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.DensityUtils;

public class SearchView extends LinearLayout {

    private View clearView, backView;
    private EditText searchEditText;
    private ImageView shareView;
    private TextView cancelView;
    private LinearLayout rightLayout;
    private SearchViewListener listener;
    /**
     * 由于外部输入完自动会触发 TextChanged，重复调用 API，这里进行忽略
     */
    private boolean ignoreTextChange = false;
    /* 为 true 时，搜索结束后右侧显示取消按钮，否则显示分享按钮 */
    private boolean cancelVisible = false;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while there is text. Any change, including one from
            // setText, also puts the bar back into the editing state.
            if (s != null && s.length() > 0) {
                setClearIcon(true);
            } else {
                setClearIcon(false);
            }

            setDisplaySearchLeft(false);
            setDisplayRightShareOrCancel(false);

            // Empty text is never reported. Once submitSearch sets ignoreTextChange, later edits
            // stay unreported until clearInput, setStatusStart or a focus gain with text sets it
            // back to false.
            if (listener != null && !TextUtils.isEmpty(s) && !ignoreTextChange) {
                listener.onTextChanged2(s.toString());
                ignoreTextChange = false;
            }
        }
    };

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_toolbar_search, this);
        initViews();

        // Clear and back both notify the listener before clearInput, so the listener still sees
        // the old text in the field.
        clearView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClear();
            }

            clearInput();
        });

        backView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onBack();
            }

            clearInput();
        });

        shareView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onShare();
            }
        });
        cancelView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // The watcher is added here and again in onAttachedToWindow, which removes it first so it
        // is never registered twice.
        searchEditText.addTextChangedListener(textWatcher);
        //事件的监听搜索按钮回车事件
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the IME search action or a search key event. The lambda returns true for
            // every action, so the editor never handles any action itself.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event
                    .getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                // Whitespace-only text counts as non-empty here, so onSearch can receive an empty
                // string after trim.
                if (!TextUtils.isEmpty(searchEditText.getText())) {
                    if (listener != null) {
                        listener.onSearch(searchEditText.getText().toString().trim());
                    }

                    dismissSearch();
                } else {
                    // With empty text the hint is sent through onEmptySearch, and the bar stays in
                    // the editing state.
                    String hint = searchEditText.getHint().toString();

                    if (!TextUtils.isEmpty(hint) && listener != null) {
                        listener.onEmptySearch(hint);
                    }
                }
            }

            return true;
        });
        searchEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                String fcsText = searchEditText.getText().toString();

                // 获得焦点且已有文字时，手动触发一次文字变化回调
                if (listener != null && !TextUtils.isEmpty(fcsText)) {
                    // Existing text is reported on focus without checking ignoreTextChange, and
                    // that flag is then cleared.
                    listener.onTextChanged2(fcsText);
                    ignoreTextChange = false;
                }
            }
        });
    }

    /**
     * 关闭搜索框
     */
    public void dismissSearch() {
        // Clears focus, hides the keyboard, then switches to the finished state. submitSearch and
        // the editor action call this last, so the finished state overrides the editing state set
        // by the text watcher.
        searchEditText.clearFocus();
        hideKeyboard(getContext(), searchEditText);
        setDisplaySearchLeft(true);
        setDisplayRightShareOrCancel(true);
    }

    /**
     * 清除 EditText 的输入,
     */
    public void clearInput() {
        // Resetting the flag first means later typing is reported again. Setting empty text fires
        // the watcher, which hides the clear button but reports nothing.
        ignoreTextChange = false;
        searchEditText.setText("");
        searchEditText.requestFocus();
        showKeyboard(getContext(), searchEditText);
        setDisplaySearchLeft(false);
        setDisplayRightShareOrCancel(false);
    }

    public void setStatusStart(String searchWords) {
        // Works like clearInput but fills in the given words. With the flag reset, that setText
        // reaches onTextChanged2 when the words are not empty.
        ignoreTextChange = false;
        searchEditText.setText(searchWords);
        searchEditText.requestFocus();
        showKeyboard(getContext(), searchEditText);
        setDisplaySearchLeft(false);
        setDisplayRightShareOrCancel(false);
    }

    /**
     * 显示左侧返回区域
     *
     * @param visible 是否显示
     */
    public void setDisplaySearchLeft(boolean visible) {
        if (visible) {
            backView.setVisibility(VISIBLE);
            this.setPadding(0, 0, 0, 0);
        } else {
            backView.setVisibility(GONE);
            // Without the back area the bar keeps a 15dp left inset.
            this.setPadding(DensityUtils.dp2px(getContext(), 15), 0, 0, 0);
        }
    }

    /**
     * 设置右侧分享或取消按钮的显示
     *
     * @param visible 是否为搜索结束后的状态
     */
    public void setDisplayRightShareOrCancel(boolean visible) {
        // The right area is always made visible. false selects the editing layout with cancel
        // shown; true selects the finished layout, where cancelVisible picks cancel or share.
        rightLayout.setVisibility(View.VISIBLE);

        if (visible) {
            if (cancelVisible) {
                shareView.setVisibility(GONE);
                cancelView.setVisibility(View.VISIBLE);
            } else {
                shareView.setVisibility(VISIBLE);
                cancelView.setVisibility(GONE);
            }
        } else {
            shareView.setVisibility(GONE);
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交搜索文字
     *
     * @param searchWords 搜索文字
     */
    public void submitSearch(String searchWords) {
        // Empty or null words do nothing. The flag is set before setText so the watcher does not
        // also fire onTextChanged2. onSearch receives the trimmed text read back from the field.
        if (!TextUtils.isEmpty(searchWords)) {
            ignoreTextChange = true;
            searchEditText.setText(searchWords);

            if (listener != null) {
                listener.onSearch(searchEditText.getText().toString().trim());
            }

            // 搜索发生时，收起键盘并显示 left 和 right 区域
            dismissSearch();
        }
    }

    public void setEditHint(String hint) {
        // An empty or null hint is ignored, and the previous hint is kept.
        if (!TextUtils.isEmpty(hint)) {
            searchEditText.setHint(hint);
        }
    }

    /**
     * 搜索结束后显示取消按钮而不是分享按钮
     */
    public void showCancelButton() {
        // Takes effect at the next finished state. No call sets it back to false.
        cancelVisible = true;
    }

    private void initViews() {
        searchEditText = findViewById(R.id.et_searchBar_text);
        clearView = findViewById(R.id.ll_searchBar_clear);
        backView = findViewById(R.id.ll_searchBar_back);
        rightLayout = findViewById(R.id.ll_searchBar_right);
        shareView = findViewById(R.id.iv_searchBar_share);
        cancelView = findViewById(R.id.tv_searchBar_cancel);
    }

    private void setClearIcon(boolean isVisibility) {
        Resources res = getResources();
        // The left padding stays pl. The right padding is pr while the clear button shows and fpr
        // while it is hidden.
        int pl = res.getDimensionPixelOffset(R.dimen.ToolbarDozeEditTextPaddingLeft);
        //edittext的右padding
        int pr = res.getDimensionPixelOffset(R.dimen.ToolbarDozeEditTextPaddingRight);
        //无清除按钮时 edittext 的右padding
        int fpr = res.getDimensionPixelOffset(R.dimen.ToolbarDozeEditTextFakePaddingRight);

        if (isVisibility) {
            clearView.setVisibility(VISIBLE);
            searchEditText.setPadding(pl, 0, pr, 0);
        } else {
            clearView.setVisibility(GONE);
            searchEditText.setPadding(pl, 0, fpr, 0);
        }
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public void showKeyboard(Context context, View view) {
        if (context != null) {
            // The keyboard is requested only if the view actually took focus. SHOW_IMPLICIT marks
            // the request as not made explicitly by the user.
            boolean focusResult = view.requestFocus();

            if (focusResult) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    public static void hideKeyboard(Context context, EditText view) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (searchEditText != null) {
            // Removing before adding keeps a single registration, even though the constructor
            // already added the watcher. onDetachedFromWindow removes it, so a detached view sends
            // no text callbacks.
            searchEditText.removeTextChangedListener(textWatcher);
            searchEditText.addTextChangedListener(textWatcher);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (searchEditText != null) {
            searchEditText.removeTextChangedListener(textWatcher);
        }
    }

    public interface SearchViewListener {

        /**
         * 文字改变时调用
         *
         * @param text 输入文字
         */
        void onTextChanged2(String text);

        /**
         * 开始搜索时调用，请在此处完成搜索逻辑
         *
         * @param text 输入文字
         */
        void onSearch(String text);

        /**
         * 空搜索时调用
         */
        void onEmptySearch(String hint);

        /**
         * 点击清除触发
         */
        void onClear();

        /**
         * 点击返回触发
         */
        void onBack();


        /**
         * 点击分享触发
         */
        void onShare();

        /**
         * 点击取消触发
         */
        void onCancel();
    }
}
