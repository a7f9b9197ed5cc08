package cn.sylatec.android.aspirin.ui.activity.familyhealth;

/** Shows the common drug's popup once its anchor is laid out. */
class ShowCommonPopupRunnable implements Runnable {

    private final IOftenDrugActivity activity;

    ShowCommonPopupRunnable(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commonPopup.show();
    }
}
