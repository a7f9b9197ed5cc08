/*
 * Opens the detail screen for a tapped history row by copying the stored scan entity into the API
 * drug model that the detail screen receives.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.entity.drug.Drug;
import cn.sylatec.android.aspirin.ui.activity.common.DrugDetailActivity;

/**
 * A scanned drug opens its detail (DrugDetailActivity loads it by id).
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    private final ScanBarCodeHistoryActivity activity;

    HistoryItemClickListener(ScanBarCodeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the list's adapter, which holds scan entities.
        Drug drug = (Drug) parent.getItemAtPosition(position);
        // Only the id, type, name and maker are copied; the expiry date and other scan data do not
        // reach the detail screen.
        cn.sylatec.android.aspirin.api.model.Drug detail = new cn.sylatec.android.aspirin.api.model.Drug();
        detail.id = drug.drugId;
        detail.type = drug.type;
        detail.showName = drug.showName;
        detail.company = drug.company;
        Intent intent = new Intent(activity, DrugDetailActivity.class);
        intent.putExtra("drug", detail);
        activity.startActivity(intent);
    }
}
