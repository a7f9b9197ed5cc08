package cn.sylatec.android.aspirin.ui.activity.drug;

import android.view.View;

/** The detail's floating button opens the full manual, as the "more" link does. */
final class FabClickListener implements View.OnClickListener {

    private final DrugMultipleActivity activity;

    FabClickListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View more = activity.findViewById(cn.sylatec.android.aspirin.R.id.display_more);
        if (more != null) {
            activity.onClick(more);
        }
    }
}
