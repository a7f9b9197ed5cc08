package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Click on one disease of a type 6 chat row: the chosen text goes to the screen listener.
 */
class ResultClickListener implements View.OnClickListener {

    private final ChatRecyclerViewAdapter$DiseaseSelectViewHolder holder;

    ResultClickListener(ChatRecyclerViewAdapter$DiseaseSelectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.tipsListener.onResultSelected(((TextView) v).getText().toString());
    }
}
