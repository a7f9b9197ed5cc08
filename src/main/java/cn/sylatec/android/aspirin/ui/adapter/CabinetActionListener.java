package cn.sylatec.android.aspirin.ui.adapter;

/** The "…" button of a drug row of the often-drugs lists was tapped. */
public interface CabinetActionListener extends BoxDrugActionListener {
}
