/*
 * Makes the activity's input focusable by touch, focuses it, then asks the activity to open the
 * soft keyboard.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

/** Focuses DrugAdvisoryActivity's input and opens the keyboard for it. */
class ShowKeyboardRunnable implements Runnable {

    private final DrugAdvisoryActivity activity;

    ShowKeyboardRunnable(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set first, since in touch mode requestFocus fails on a view that is not focusable in
        // touch mode.
        activity.inputEdit.setFocusableInTouchMode(true);
        activity.inputEdit.requestFocus();
        activity.showSoftInput();
    }
}
