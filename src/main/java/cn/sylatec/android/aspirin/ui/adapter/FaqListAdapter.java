/*
 * Binds Faq titles into R.layout.item_text_oldarticle rows through CommonViewHolder and passes the
 * tapped Faq to a FaqClickListener.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.faq.Faq;

/**
 * The common-question rows (48dp each) of the drug, disease, vaccine and related-FAQ screens.
 * With numbered, each title is prefixed by its position ("1. ").
 */
public class FaqListAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private final Context context;
    private final List<Faq> faqs;
    private final boolean numbered;
    private final FaqClickListener listener;

    public FaqListAdapter(Context context, List<Faq> faqs, boolean numbered, FaqClickListener listener) {
        this.context = context;
        this.faqs = faqs;
        this.numbered = numbered;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return faqs == null ? 0 : faqs.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from construction rather than the parent's.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_oldarticle, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        final Faq faq = faqs.get(position);
        // Example: with numbered set, the item at position 0 titled "Dosage" shows "1. Dosage".
        // Numbers follow adapter positions, so they shift when items are inserted above.
        holder.setText(R.id.oldarticle_text, numbered ? (position + 1) + ". " + faq.title : faq.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, rows take taps but report nothing; the Faq captured at
                // bind time is the one reported.
                if (listener != null) listener.onFaqClick(faq);
            }
        });
    }
}
