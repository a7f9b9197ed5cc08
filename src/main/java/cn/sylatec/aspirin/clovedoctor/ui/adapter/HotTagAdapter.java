/*
 * Shows hot-tag strings as rows in a MultiType list. Tapping one runs a search for the tag text
 * with source code 6 and logs the tap with a "hottag" label plus the tag. It splits creating and
 * binding the same way as the other binders: inflate a holder, then cast the item to String and
 * fill it.
 */
package cn.sylatec.aspirin.clovedoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorSettings;
import me.drakeet.multitype.ItemViewBinder;

public class HotTagAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items must be Strings; other types throw ClassCastException.
        bindTag((TagViewHolder) holder, (String) item);
    }

    protected TagViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_disease_two_item, parent, false);
        return new TagViewHolder(view);
    }

    protected void bindTag(TagViewHolder holder, String item) {
        Context context = holder.itemView.getContext();
        holder.tagTitle.setText(item);
        holder.itemView.setOnClickListener(v -> {
            // Source code 6 here differs from the 5 that CommonDrugAdapter sends on the same
            // search route.
            ARouter.getInstance().build("/search/result")
                    .withString("query", item)
                    .withInt("from_source", 6)
                    .navigation();
            // Unlike the other binders' events, this one passes two values after the event name: a
            // fixed "hottag" label, then the tag.
            CloveDoctorSettings.onEvent(context,
                    "event_finddrugs_hotdrugs_list_click",
                    "hottag",
                    item);
        });
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {

        private final TextView tagTitle;

        TagViewHolder(View itemView) {
            super(itemView);
            tagTitle = itemView.findViewById(R.id.tv_list_item_title);
        }
    }
}
