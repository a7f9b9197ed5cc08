package cn.sylatec.aspirin.feature.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseDialogFragment extends DialogFragment {

  /**
   * Adds this dialog under tag in a single transaction.
   */
  @Override public void show(FragmentManager manager, String tag) {
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();
  }

  /** The name the screens call; same as show. */
  public void showDialog(FragmentManager manager, String tag) {
    show(manager, tag);
  }

  /** Closes the dialog, also after the host's state was saved. */
  public void dismissDialog() {
    dismissAllowingStateLoss();
  }

  /** The dialog this fragment currently shows, or null. */
  public android.app.Dialog getCurrentDialog() {
    return getDialog();
  }
}
