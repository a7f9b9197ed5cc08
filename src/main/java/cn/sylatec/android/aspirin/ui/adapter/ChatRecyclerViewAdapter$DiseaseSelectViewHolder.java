/*
 * Holds one disease-select row and fills its list container with one tappable text row per result,
 * inflating each row with the adapter's context. The adapter calls renderItems on every bind of
 * this holder. createItemView builds one row and gives its text view a ResultClickListener tied to
 * this holder.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;

import java.util.List;

class ChatRecyclerViewAdapter$DiseaseSelectViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.advisory_select_list)
    LinearLayout mItemText;
    /**
     * Owning adapter; only its context is used here, to inflate the item rows.
     */
    final ChatRecyclerViewAdapter adapter;

    public ChatRecyclerViewAdapter$DiseaseSelectViewHolder(ChatRecyclerViewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }

    private View createItemView(AdvisoryMessageBean$ResultList resultList, boolean isLast) {
        // Inflating against mItemText with attach set to false gives the row that parent's layout
        // params but leaves adding it to renderItems.
        View v = LayoutInflater.from(adapter.context).inflate(R.layout.chat_row_disease_item, mItemText, false);
        // Padding is in pixels. With three results, the first two rows get 16 on the left and
        // right and the third gets none.
        if (isLast) {
            v.setPadding(0, 0, 0, 0);
        } else {
            v.setPadding(16, 0, 16, 0);
        }
        TextView textView = (TextView) v.findViewById(R.id.advisory_result_item_text);
        textView.setText(resultList.getText());
        textView.setOnClickListener(new ResultClickListener(this));
        return v;
    }

    public void renderItems(List<AdvisoryMessageBean$ResultList> resultLists) {
        // Clearing first keeps rows from stacking when the holder is bound again, and a null list
        // shows no rows.
        mItemText.removeAllViews();
        if (resultLists == null)
            return;
        for (int i = 0; i < resultLists.size(); i++) {
            View v;
            if (i == resultLists.size() - 1) {
                v = createItemView(resultLists.get(i), true);
            } else {
                v = createItemView(resultLists.get(i), false);
            }
            mItemText.addView(v);
        }
    }
}
