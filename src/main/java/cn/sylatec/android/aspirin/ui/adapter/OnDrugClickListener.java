package cn.sylatec.android.aspirin.ui.adapter;

/**
 * Told when a row of a {@link DrugListAdapter} built over another kind of drug (for example the
 * vaccine screen's drugs) is tapped; drug is that row's item.
 */
public interface OnDrugClickListener {
    void onDrugClick(int position, Object drug);
}
