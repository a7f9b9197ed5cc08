package cn.sylatec.android.aspirin.ui.fragment;

/** What the dose times picker (ImageLoadCallback) reports to its activity. */
public interface NewsErrorListener {
    /** The number of doses a day was picked; the activity asks for the first time next. */
    void onTimesPerDayPicked(int times);

    /** The dose times of the day were worked out from the picked first time. */
    void onTimesChanged(int count, String[] times);
}
