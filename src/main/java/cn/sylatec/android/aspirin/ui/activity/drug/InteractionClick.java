/*
 * Click listener for one interaction row of the drug detail; it holds that row's DrugAction.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;
import android.view.View;

import cn.sylatec.android.aspirin.entity.drug.DrugAction;

/** An interaction row tapped: the notes on the two drugs open. */
final class InteractionClick implements View.OnClickListener {

    private final DrugMultipleActivity activity;
    /**
     * The action this row was built for, fixed for the life of the listener.
     */
    private final DrugAction action;

    InteractionClick(DrugMultipleActivity activity, DrugAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DrugToActionDetailActivity.class);
        // The DrugAction goes whole under the "action" key, which requires it to be Serializable
        // or Parcelable.
        intent.putExtra("action", action);
        activity.openActivity(intent);
    }
}
