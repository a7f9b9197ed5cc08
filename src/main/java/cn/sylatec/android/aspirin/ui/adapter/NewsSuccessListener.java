/*
 * Adapter for a RecyclerView of Warn reminders. Each row is built in code as a vertical
 * LinearLayout holding two TextViews, which the Holder constructor creates. onBindViewHolder fills
 * them from the Warn at that position. The Warn list is held by reference, so the count and the
 * row contents follow the caller's changes to that list once the caller sends a matching notify
 * call. A tap passes the bound Warn to the RetryClickListener given to the constructor, if that
 * listener is not null.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;

import java.util.List;

/**
 * The dose reminder list: one row per reminder with the person, the drug and how often it is
 * taken; a tap goes to the RetryClickListener.
 */
public class NewsSuccessListener extends RecyclerView.Adapter<NewsSuccessListener.Holder> {

    private final Context context;
    private final List<Warn> warns;
    private final RetryClickListener listener;

    public NewsSuccessListener(Context context, List<Warn> warns, RetryClickListener listener) {
        this.context = context;
        this.warns = warns;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels by screen density. At density 2.0 this gives 32 px on the sides
        // and 16 px at the top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        // RecyclerView.LayoutParams make the row fill the list width and wrap its two lines of
        // text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The Warn is held in a final local, so the click listener reports the item bound here and
        // not whatever item this position holds later.
        final Warn warn = warns.get(position);
        holder.title.setText(warn.person + "：" + warn.drugName);
        // The summary joins the repeat interval in days, the times per day and each entry of
        // timeList, separated by spaces.
        holder.summary.setText("每" + warn.repeat + "天服用" + warn.times + "次 " + android.text.TextUtils.join(" ", warn.timeList));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, warn);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return warns.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;

        /**
         * Title is added before summary, so the title is the upper line of the row.
         */
        Holder(LinearLayout row) {
            super(row);
            title = new TextView(row.getContext());
            summary = new TextView(row.getContext());
            row.addView(title);
            row.addView(summary);
        }
    }
}
