/*
 * Handles a pick in the single-choice frequency dialog by writing the interval into the activity's
 * reminder and refreshing its frequency and summary labels.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/** Choice i of the frequency list sets the reminder to every i + 1 days. */
class FrequencyChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {

    private final AddRemindActivity activity;

    FrequencyChoiceCallback(AddRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The zero-based index becomes the stored day count as text, so the first item (0) stores
        // "1".
        activity.warn.repeat = String.valueOf(which + 1);
        activity.frequencyText.setText(text);
        // Given repeat "2" and times 3, the summary reads 每2天服用3次. Returning true accepts the
        // selection.
        activity.summaryText.setText("每" + activity.warn.repeat + "天服用" + activity.warn.times + "次");
        return true;
    }
}
