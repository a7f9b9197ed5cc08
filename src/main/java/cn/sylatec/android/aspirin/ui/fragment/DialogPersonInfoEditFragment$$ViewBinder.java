/*
 * Copies the six views of DialogPersonInfoEditFragment out of an inflated layout into the
 * fragment's fields on bind, and clears them again on unbind. ButterKnife.bind and
 * ButterKnife.unbind in the fragment drive these two calls.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

public class DialogPersonInfoEditFragment$$ViewBinder<T extends DialogPersonInfoEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is optional, so an id that is absent from the layout leaves its field null
    // instead of failing. This lets one binder serve both the nickname layout and the sex layout.
    view = finder.findOptionalView(source, R.id.et_dialog_edit_nickname, null);
    // The quoted field name only feeds castView's error text, used if the found view is not of the
    // field's type.
    target.etDialogEditNickname = finder.castView(view, R.id.et_dialog_edit_nickname, "field 'etDialogEditNickname'");
    view = finder.findOptionalView(source, R.id.tv_dialog_person_info_cancel, null);
    target.tvDialogPersonInfoCancel = finder.castView(view, R.id.tv_dialog_person_info_cancel, "field 'tvDialogPersonInfoCancel'");
    view = finder.findOptionalView(source, R.id.tv_dialog_person_info_ok, null);
    target.tvDialogPersonInfoOk = finder.castView(view, R.id.tv_dialog_person_info_ok, "field 'tvDialogPersonInfoOk'");
    view = finder.findOptionalView(source, R.id.rb_dialog_sex_man, null);
    target.rbDialogSexMan = finder.castView(view, R.id.rb_dialog_sex_man, "field 'rbDialogSexMan'");
    view = finder.findOptionalView(source, R.id.rb_dialog_sex_mail, null);
    target.rbDialogSexMail = finder.castView(view, R.id.rb_dialog_sex_mail, "field 'rbDialogSexMail'");
    view = finder.findOptionalView(source, R.id.rg_select_sex, null);
    target.rgSelectSex = finder.castView(view, R.id.rg_select_sex, "field 'rgSelectSex'");
  }

  @Override public void unbind(T target) {
    // Clears the same six fields that bind sets, so the fragment keeps no reference to a destroyed
    // view.
    target.etDialogEditNickname = null;
    target.tvDialogPersonInfoCancel = null;
    target.tvDialogPersonInfoOk = null;
    target.rbDialogSexMan = null;
    target.rbDialogSexMail = null;
    target.rgSelectSex = null;
  }
}
