/*
 * Shows a single string as a header row in a MultiType list. The holder is inflated from the
 * header layout, and each bind sets its text view to the item. It has no click handling.
 */
package cn.sylatec.aspirin.clovedoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.clovedoctor.R;
import me.drakeet.multitype.ItemViewBinder;

public class ContraindicationHeaderAdapter extends ItemViewBinder {

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHeader(inflater, parent);
    }

    @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The item must be a String; any other type fails this cast.
        bindHeader((HeaderViewHolder) holder, (String) item);
    }

    protected HeaderViewHolder inflateHeader(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, the view gets the parent's layout params but RecyclerView adds
        // it itself.
        return new HeaderViewHolder(inflater.inflate(R.layout.clove_activity_contraindication_header,
                parent, false));
    }

    protected void bindHeader(HeaderViewHolder holder, String item) {
        holder.warningView.setText(item);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView warningView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            warningView = (TextView) itemView.findViewById(R.id.drug_name_warning_header);
        }
    }
}
