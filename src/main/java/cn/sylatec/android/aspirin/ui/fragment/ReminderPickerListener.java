package cn.sylatec.android.aspirin.ui.fragment;

/** What the drug picker (WarnItemClickListener) reports to its activity. */
public interface ReminderPickerListener {
    void onDrugNamePicked(String drugName);
}
