package cn.sylatec.android.aspirin.ui.adapter;

/** A drug row of the often-drugs lists was tapped. */
public interface CommonDrugItemListener extends BoxDrugItemListener {
}
