/*
 * Shows a small prompt docked to the bottom of the screen whose two buttons both close it and then
 * open RateAppDialog: the ok button passes true and the no button passes false. Tapping outside
 * closes the prompt without opening anything.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sylatec.aspirin.feature.R;

public class AskDialogFragment extends BaseDialogFragment {

  public static AskDialogFragment newInstance() {
    Bundle args = new Bundle();
    AskDialogFragment fragment = new AskDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view =
        LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_fragment, container, false);
    // Dismissal comes first and allows state loss, so a tap after the host saved its state does
    // not throw; the rating dialog then goes into the activity's manager.
    view.findViewById(R.id.dialog_ask_no_btn).setOnClickListener(v -> {
      dismissAllowingStateLoss();
      showEvaluationDialog(false);
    });
    view.findViewById(R.id.dialog_ask_ok_btn).setOnClickListener(v -> {
      dismissAllowingStateLoss();
      showEvaluationDialog(true);
    });
    return view;
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);

    final Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams lp = window.getAttributes();
      window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      // With bottom gravity, y is the offset in pixels up from the bottom edge, so the prompt
      // floats 32 pixels above it.
      lp.y = 32;
      window.setAttributes(lp);
    }
    return dialog;
  }

  private void showEvaluationDialog(boolean canRate) {
    if (getActivity() == null) return;
    RateAppDialog evaluationDialogFragment = RateAppDialog.newInstance(canRate);
    // The rating dialog cannot be closed by back or by an outside tap.
    evaluationDialogFragment.setCancelable(false);
    evaluationDialogFragment.show(getActivity().getSupportFragmentManager(),
        "EvaluationDialogFragment");
  }
}
