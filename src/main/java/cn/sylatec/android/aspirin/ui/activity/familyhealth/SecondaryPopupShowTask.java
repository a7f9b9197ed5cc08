package cn.sylatec.android.aspirin.ui.activity.familyhealth;

/** Shows the drug box drug's popup once its anchor is laid out. */
class SecondaryPopupShowTask implements Runnable {

    private final OftenDrugActivity activity;

    SecondaryPopupShowTask(OftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.secondaryPopup.show();
    }
}
