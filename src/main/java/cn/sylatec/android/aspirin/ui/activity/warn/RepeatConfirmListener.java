/*
 * Reads the dialog's radio buttons in order and sets the warn's repeat and the button label from
 * the checked one. It then rebuilds the summary from both buttons and closes the dialog.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.view.View;
import android.widget.RadioButton;

/** OK takes the checked choice n (1 to 7) as every n days. */
class RepeatConfirmListener implements View.OnClickListener {

    private final AddWarnActivity activity;
    private final RadioButton[] choices;

    RepeatConfirmListener(AddWarnActivity activity, RadioButton... choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(View v) {
        // The loop does not stop at a match; with no button checked, repeat and its label keep
        // their old values.
        for (int i = 0; i < choices.length; i++) {
            if (choices[i].isChecked()) {
                activity.warn.repeat = String.valueOf(i + 1);
                activity.repeatButton.setText(i == 0 ? "每天" : "每" + (i + 1) + "天");
            }
        }
        activity.summaryText.setText(activity.repeatButton.getText().toString() + activity.timesButton.getText().toString());
        activity.repeatDialog.dismiss();
    }
}
