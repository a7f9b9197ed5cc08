package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.List;

/** The common drugs' rows of the often-drugs screen (see BoxDrugAdapter). */
public class CommonDrugAdapter extends BoxDrugAdapter {

    public CommonDrugAdapter(Context context, List<DrugItem> drugs, boolean compact, CommonDrugItemListener itemListener,
            CommonDrugActionListener actionListener) {
        super(context, drugs, compact, itemListener, actionListener);
    }
}
