package cn.sylatec.android.aspirin.ui.activity.doseremind;

/** Shows the patient popup once its anchor is set. */
class ShowDrugPopupRunnable implements Runnable {

    private final AddRemindActivity activity;

    ShowDrugPopupRunnable(AddRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drugPopup.show();
    }
}
