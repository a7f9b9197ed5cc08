package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.List;

/** The often-drugs screen's drug rows (see BoxDrugAdapter); its callers pass the action listener first. */
public class CabinetAdapter extends BoxDrugAdapter {

    public CabinetAdapter(Context context, List<DrugItem> drugs, boolean compact, CabinetActionListener actionListener,
            CabinetItemListener itemListener) {
        super(context, drugs, compact, itemListener, actionListener);
    }
}
