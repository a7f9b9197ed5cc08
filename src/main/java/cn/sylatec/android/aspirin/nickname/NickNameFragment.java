/*
 * Lets the user edit a nickname. The field nickName is set by NickNameFragmentMembersInjector and
 * prefills the edit box when the view is created. onShare checks the text locally and, if it
 * passes, hands it to the presenter. The presenter then calls showEditSuccess, which returns the
 * name as the result and closes, or showEditError, which only shows a toast.
 */
package cn.sylatec.android.aspirin.nickname;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.feature.common.glide.KeyboardUtil;
import cn.sylatec.aspirin.feature.dsf.fragment.DsfPresenterFragment;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentWithShareActivity;
import cn.sylatec.aspirin.feature.ui.base.AConfig;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.aspirin.widget.EditTextForLeftTextAndClearButton;

import java.util.regex.Pattern;

@AConfig(
        title = "修改昵称",
        rightText = "保存"
)
public class NickNameFragment extends DsfPresenterFragment<NickNameContract.Presenter> implements NickNameContract.View2, SingleSupportFragmentWithShareActivity.ShareListener, SingleSupportFragmentWithShareActivity.ToolbarCallback {

    EditTextForLeftTextAndClearButton nickNameEdit;

    /**
     * Must be set before onViewCreated, because initView copies it into the edit box.
     */
    String nickName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_modify_nick_name_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        nickNameEdit = view.findViewById(R.id.edit_nickname);
        nickNameEdit.setTextString(nickName);
        KeyboardUtil.showKeyboard(getActivity(), nickNameEdit.getEditText(), true);

        // Append the length filter to any filters the edit text already has
        InputFilter[] filters = nickNameEdit.getEditText().getFilters();
        // Keeps any filters the edit text already has. For example, two existing filters give an
        // array of three, with the length filter at index 2.
        InputFilter[] newFilters = null;
        if(filters != null && filters.length > 0) {
            newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[newFilters.length - 1] = new NickNameLengthFilter();
        } else {
            newFilters = new InputFilter[] { new NickNameLengthFilter() };
        }
        nickNameEdit.getEditText().setFilters(newFilters);
    }

    @Override
    public void showEditSuccess(String nickName) {
        showToastMessage(getString(R.string.message_edit_success));
        setResultAndFinish(nickName);
    }

    @Override
    public void showEditError(String message) {
        showToastMessage(message);
    }

    @Override
    public void onToolbarCreated(ToolbarView toolbarView) {
    }

    @Override
    public void onShare() {
        String nickName = nickNameEdit.getTextString();
        // The length check runs before the pattern so that "" or a single character gets the "too
        // short" message instead of the special-characters one.
        if (nickName == null || nickName.length() <= 1) {
            ToastUtils.showToast("昵称过短，最少2个字符");
            return;
        }
        if (!isValidNickName(nickName)) {
            ToastUtils.showToast("昵称包含特殊字符，请重新输入");
            return;
        }
        // Runs after the pattern check, which accepts digits. For example, "12345" passes
        // isValidNickName but is rejected here.
        if(isAllDigits(nickName)) {
            ToastUtils.showToast("昵称不允许全为数字");
            return;
        }

        presenter.saveNickName(nickName);
    }

    public static boolean isAllDigits(String content) {
        // "*" also matches the empty string, so "" counts as all digits. The pattern is compiled
        // on every call.
        Pattern pattern = Pattern.compile("^[\\d]*$");
        return pattern.matcher(content).matches();
    }

    public static boolean isValidNickName(String content) {
        // Allows letters, digits, '-', '_' and CJK characters U+4E00 to U+9FA5, 2 to 16 of them.
        // "张三_01" matches; "a b" fails on the space.
        Pattern pattern = Pattern.compile("^[a-z\\-A-Z_0-9\u4E00-\u9FA5]{2,16}$");
        return pattern.matcher(content).matches();
    }

    public static class NickNameLengthFilter extends InputFilter.LengthFilter {
        /**
         * Not final and read only when a filter is constructed, so a later change affects only new
         * filters and the toast text.
         */
        public static int MAX_LENGTH = 16;

        public NickNameLengthFilter() {
            super(MAX_LENGTH);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // end > 0 skips deletions. The toast appears only when text is typed at or past
            // position 16, e.g. appending to a full 16-character name. The super call then drops
            // the input.
            if(end > 0 && dstart >= MAX_LENGTH) {
                ToastUtils.showToast(String.format("昵称过长，最多%d个字符", MAX_LENGTH));
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
}
