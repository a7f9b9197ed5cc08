/*
 * Click handler that starts SearchDrugActivity for a result, with request code 1024, through
 * OftenDrugActivity's launchForResult.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.content.Intent;
import android.view.View;

import cn.sylatec.android.aspirin.ui.activity.search.SearchDrugActivity;

/** "Add a drug" opens the drug search; the picked drug comes back to onActivityResult (1024 / 2048). */
class OftenDrugAddClickListener implements View.OnClickListener {

    private final OftenDrugActivity activity;

    OftenDrugAddClickListener(OftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchDrugActivity.class);
        // Read by SearchDrugActivity: source 5, history shown, hot history hidden, the same as the
        // other add-drug listener.
        intent.putExtra("source", 5);
        intent.putExtra("isShowHistory", true);
        intent.putExtra("isShowHotHistory", false);
        // The picked drug returns to this activity under code 1024, which its result handling has
        // to match.
        activity.launchForResult(intent, 1024);
    }
}
