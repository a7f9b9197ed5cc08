/*
 * RecyclerView adapter over RecommendTag items whose checked flag is the selection state. Binding
 * prefixes checked tags with a check mark and marks their cell selected. A tap flips the flag in
 * the shared list and rebinds only that cell. If a listener exists, it then gets onTagClick,
 * followed by onTagClickChecked with a new list of every checked tag in list order. A null tag
 * list shows no cells.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.article.RecommendTag;

/**
 * The recommended tags as checkable cells; each tap toggles a tag and reports the checked ones.
 */
public class RecommendTagAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private final Context context;
    private final List<RecommendTag> tags;
    private final RecommendTagListener listener;

    public RecommendTagAdapter(Context context, List<RecommendTag> tags, RecommendTagListener listener) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_oldarticle, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        RecommendTag tag = tags.get(position);
        TextView text = holder.getView(R.id.oldarticle_text);
        text.setText(tag.checked ? "✓ " + tag.tagName : tag.tagName);
        text.setSelected(tag.checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter position at tap time, not the bound position, so a tap after
                // insertions or removals toggles the right tag. NO_POSITION means the row has no
                // current position, and the tap is dropped.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) return;
                tags.get(at).checked = !tags.get(at).checked;
                // Rebinding redraws the check mark and the selected state from the flipped flag.
                notifyItemChanged(at);
                if (listener != null) {
                    listener.onTagClick();
                    // Example: for tags A, B and C with only B checked, tapping C reports [B, C].
                    List<RecommendTag> selected = new ArrayList<>();
                    for (RecommendTag t : tags) {
                        if (t.checked) selected.add(t);
                    }
                    listener.onTagClickChecked(selected);
                }
            }
        });
    }
}
