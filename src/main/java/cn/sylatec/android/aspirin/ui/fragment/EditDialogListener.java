package cn.sylatec.android.aspirin.ui.fragment;

/** The value confirmed in the person-info edit dialog, under its key ("nick_name" or "sex"). */
public interface EditDialogListener {
    void onEdited(String key, String value);
}
