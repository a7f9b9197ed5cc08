/*
 * Shows a bottom-anchored dialog where the user types a reason for cancelling a question and hands
 * the trimmed text to a listener. While the user types, a text watcher updates a "length/max"
 * counter and colours the length part red once the text is longer than maxLength. The close icon
 * hides the keyboard and dismisses the dialog. The submit row checks the trimmed text and, if it
 * is accepted, dismisses the dialog and calls the OnSubmitListener. A caller must call
 * setOnSubmitListener before submitting, or a valid submit does nothing.
 */
package cn.sylatec.aspirin.askdoctor.ui.filter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.feature.ui.dialog.BaseDialogFragment;
import cn.sylatec.aspirin.util.DensityUtils;

public class CancelQuestionDialog extends BaseDialogFragment {

  EditText reasonInput;
  TextView countView;
  String reason;

  /**
   * Only the counter text and its red colouring use this limit. The submit check in clickListener
   * compares against its own literal 500.
   */
  int maxLength = 500;

  TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      if (s != null) {
        int length = s.length();
        // A negative value means the text is over the limit. For example, 512 characters gives
        // "512/500" and remains is -12.
        int remains = maxLength - length;
        String countString = String.format("%s/%s", length, maxLength);
        if (remains < 0) {
          SpannableStringBuilder ssb = new SpannableStringBuilder(countString);
          // The span runs from 0 up to, but not including, the slash, so only the current length
          // ("512") turns red.
          int index = countString.indexOf("/");
          ssb.setSpan(
              new ForegroundColorSpan(getResources().getColor(R.color.color_f76260)),
              0,
              index,
              Spannable.SPAN_EXCLUSIVE_INCLUSIVE
          );
          countView.setText(ssb);
        } else {
          countView.setText(countString);
        }
      }
    }
  };

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // The window is sized each time the dialog starts: full width, with a height of 331.5 passed
      // through DensityUtils.dp2px.
      dialog.getWindow().setLayout(
          ViewGroup.LayoutParams.MATCH_PARENT,
          DensityUtils.dp2px(getActivity(), 331.5F)
      );
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated with a null parent, so its root layout params come from the layout
    // and not from a container.
    View view = LayoutInflater.from(getActivity())
        .inflate(R.layout.fragment_dialog_cancel_question, null);

    ImageView closeView = view.findViewById(R.id.iv_cancel_question_close);
    LinearLayout linearLayout = view.findViewById(R.id.ll_cancel_question_submit);
    reasonInput = view.findViewById(R.id.et_cancel_question_reason);
    countView = view.findViewById(R.id.tv_cancel_question_count);

    closeView.setOnClickListener(clickListener);
    linearLayout.setOnClickListener(clickListener);

    // The watcher is attached only after countView is looked up, because afterTextChanged writes
    // to countView.
    reasonInput.addTextChangedListener(textWatcher);
    return view;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // A tap outside the dialog cancels it.
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.windowAnimations = R.style.DialogAnimation;
    // The window sits at the bottom and uses the DialogAnimation style for enter and exit.
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    window.setAttributes(lp);
    return dialog;
  }

  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.iv_cancel_question_close) {
        // The keyboard is hidden before dismiss so it does not stay open over the underlying
        // screen.
        hideKeyboard(reasonInput);
        dismiss();
      } else if (id == R.id.ll_cancel_question_submit) {
        // Empty or whitespace-only input shows a toast. A trimmed reason over 500 characters does
        // nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(reasonInput.getEditableText().toString().trim())) {
          // The reason field keeps the last trimmed text that passed the emptiness check.
          reason = reasonInput.getEditableText().toString().trim();
          if (reason.length() <= 500 && submitListener != null) {
            // The dialog is dismissed before the listener runs, so the listener never sees this
            // dialog still open.
            dismiss();
            submitListener.onSubmit(reason);
          }
        } else {
          Toast.makeText(
              getActivity(),
              getString(R.string.cancel_question_no_input_tips),
              Toast.LENGTH_SHORT
          ).show();
        }
      }
    }
  };

  private void hideKeyboard(EditText editText) {
    InputMethodManager imm = (InputMethodManager)
        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The hide request is skipped when the input method manager reports that it is not active.
    if (imm.isActive()) {
      imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }

  /**
   * This is the callback that receives the accepted cancel reason, already trimmed and no longer
   * than 500 characters.
   */
  public interface OnSubmitListener {
    void onSubmit(String content);
  }

  private OnSubmitListener submitListener;

  public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
    submitListener = onSubmitListener;
  }
}
