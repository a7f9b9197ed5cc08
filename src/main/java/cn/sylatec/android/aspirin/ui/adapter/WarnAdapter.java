/*
 * Binds a list of drug warnings to two-line recycler rows and passes a tap on a row to the
 * WarnClickListener, along with that row's warning. The holder looks up the two text views once,
 * and onBindViewHolder fills them for each position.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.entity.warning.DrugWarning;

import java.util.List;

/** A drug's safety warnings: the title over the date and summary. */
public class WarnAdapter extends RecyclerView.Adapter<WarnAdapter.ViewHolder> {

    private final Context context;
    private final List<DrugWarning> warnings;
    private final WarnClickListener listener;

    public WarnAdapter(Context context, List<DrugWarning> warnings, WarnClickListener listener) {
        this.context = context;
        this.warnings = warnings;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DrugWarning warning = warnings.get(position);
        holder.title.setText(warning.title);
        // A null summary becomes empty, so the joined text never shows the word null. A missing or
        // empty date leaves just the summary; otherwise date X and summary Y show as "X  Y", with
        // two spaces.
        String summary = warning.summary == null ? "" : warning.summary;
        holder.summary.setText(TextUtils.isEmpty(warning.date) ? summary : warning.date + "  " + summary);
        // The listener is set again on every bind, so a recycled row reports the warning now bound
        // to it and not the one it showed before. With a null listener, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWarnClick(warning);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return warnings == null ? 0 : warnings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            summary = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
