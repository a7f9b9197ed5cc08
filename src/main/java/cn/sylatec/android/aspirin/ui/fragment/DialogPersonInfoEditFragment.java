/*
 * Shows a centered dialog that edits either a nickname or a sex value, chosen by the type passed
 * to newInstance. onCreate reads the type and the default from the arguments. onCreateView
 * inflates the matching layout and binds its views, and onViewCreated fills in the default and
 * wires the buttons. On OK, the type and the new value go to the DialogButtonClickListener set
 * through setOnClickListener. The type string in mType is shared by every step and picks the
 * branch each time.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑昵称或性别对话框
 */
public class DialogPersonInfoEditFragment extends DialogFragment {

    /**
     * These fields are nullable because only views present in the inflated layout get bound; the
     * rest stay null.
     */
    @Nullable
    @Bind(R.id.et_dialog_edit_nickname)
    EditText etDialogEditNickname;
    @Nullable
    @Bind(R.id.tv_dialog_person_info_cancel)
    TextView tvDialogPersonInfoCancel;
    @Nullable
    @Bind(R.id.tv_dialog_person_info_ok)
    TextView tvDialogPersonInfoOk;
    @Nullable
    @Bind(R.id.rb_dialog_sex_man)
    RadioButton rbDialogSexMan;
    @Nullable
    @Bind(R.id.rb_dialog_sex_mail)
    RadioButton rbDialogSexMail;
    @Nullable
    @Bind(R.id.rg_select_sex)
    RadioGroup rgSelectSex;
    /**
     * This is the argument key for the type; the default value travels under "key_default".
     */
    private static String KEY_TYPE = "edit_type";
    //传入类型
    private String mType = "nick_name";
    private DialogButtonClickListener mOnClickListener;
    //nick默认值,或则sex默认值
    private String defaultValue = "";

    private View view;
    //性别
    private String sexValue = "";

    /**
     * @param type         nick_name , sex
     */
    public static DialogPersonInfoEditFragment newInstance(String type, String defaultValue) {
        // Both values go into the arguments Bundle so that onCreate can read them back, including
        // when the system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString("key_default", defaultValue);
        DialogPersonInfoEditFragment fragment = new DialogPersonInfoEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // This replaces the field's initial "nick_name" with whatever type was passed.
        mType = bundle.getString(KEY_TYPE);
        defaultValue = bundle.getString("key_default");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp;
        Window window = dialog.getWindow();
        lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // This must run before the dialog's content is set, which DialogFragment does after this
        // method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only "nick_name" and "sex" select a layout; the same ViewBinder is then applied to
        // whichever layout was inflated.
        switch (mType) {
            case "nick_name":
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_personinfo_nickname, null);
                break;
            case "sex":
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_personinfo_sex, null);
                break;
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both buttons are wired for either type, so each layout has to contain both of them.
        if (view != null) {
            tvDialogPersonInfoCancel.setOnClickListener(viewOnClickListener);
            tvDialogPersonInfoOk.setOnClickListener(viewOnClickListener);
        }
        switch (mType) {
            case "nick_name":
                if (!TextUtils.isEmpty(defaultValue)) {
                    etDialogEditNickname.setText(defaultValue);
                }
                break;
            case "sex":
                if (!TextUtils.isEmpty(defaultValue)) {
                    // A value of "1" preselects the man button; any other non-empty value
                    // preselects rb_dialog_sex_mail, which the listener below maps to "0".
                    if (defaultValue.equals("1")) {
                        rgSelectSex.check(R.id.rb_dialog_sex_man);
                    } else {
                        rgSelectSex.check(R.id.rb_dialog_sex_mail);
                    }
                }
                    // The listener is attached after the initial check(), so the preset choice
                    // never writes sexValue. Until the user picks a button, sexValue stays "",
                    // and OK only dismisses.
                    rgSelectSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int chanId) {
                            if (chanId == R.id.rb_dialog_sex_mail) {
                                sexValue = "0";
                            }
                            if (chanId == R.id.rb_dialog_sex_man) {
                                sexValue = "1";
                            }
                        }
                    });
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the value AppUtils reports minus 80 pixels, and the height wraps the
        // content; for example, a 1080-wide display gives a 1000-pixel dialog.
        Dialog d = getDialog();
        if (d != null) {
            d.getWindow().setLayout(AppUtils.getDisplayWidth(d.getWindow().getWindowManager()) - 80, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * @param str
     * @return true --昵称合法 ，false --昵称不合法
     */
    public static boolean isValidUserName(String str) {
        // Accepts 1 to 16 characters, each an ASCII letter, a digit, a hyphen, an underscore or a
        // character in the CJK ideograph range written here. For example, "abc_12" passes, "ab c"
        // fails on the space, and a 17-character name fails on length.
        Pattern p = Pattern.compile("^[a-z\\-A-Z_0-9\u4e00-\u9fa5]{1,16}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_dialog_person_info_cancel:
                    dismissAllowingStateLoss();
                    break;
                case R.id.tv_dialog_person_info_ok:
                    switch (mType) {
                        case "nick_name":
                            // The input is trimmed first, so surrounding spaces are dropped before
                            // validation instead of failing the pattern.
                            String nickName = etDialogEditNickname.getText().toString().trim();
                            //如果输入了合法的新昵称--返回新昵称
                            if (!TextUtils.isEmpty(nickName) && isValidUserName(nickName)) {
                                if (mOnClickListener != null) {
                                    mOnClickListener.onClickListener(mType, nickName);
                                }
                            } else {
                                //昵称为空或不合法-- 提示
                                Toast.makeText(getActivity(), R.string.tip_nick_edit, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case "sex":
                            // Example: with default "1", tapping the other button sets sexValue to
                            // "0", which differs, so "0" is reported. Switching back to man
                            // restores "1", which matches the default, so OK just closes.
                            if (!TextUtils.isEmpty(sexValue) && !defaultValue.equals(sexValue)) {
                                //如果选择性别有改动，则返回改动内容
                                mOnClickListener.onClickListener(mType, sexValue);
                            } else {
                                //没有改动则退出
                                dismissAllowingStateLoss();
                            }
                            break;
                    }
                    break;
            }
        }
    };

    public interface DialogButtonClickListener {
        /**
         * Callers in this class pass the type and exactly one value.
         */
        void onClickListener(String type, String... value);
    }

    public void setOnClickListener(DialogButtonClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated ViewBinder once the view is gone.
        ButterKnife.unbind(this);
    }
}
