/*
 * Binds a disease title row in a multi-type list. Tapping it opens the disease detail page and
 * logs a click event. Each bind sets the text and installs a click handler that uses that row's
 * bean id and title.
 */
package cn.sylatec.aspirin.disease.ui.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.disease.DiseaseTagTitleBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;

import me.drakeet.multitype.ItemViewBinder;

public class DiseaseTagTitleAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // The item must be a DiseaseTagTitleBean and the holder must come from
        // createTitleViewHolder, or these casts throw.
        bindTitle((TagTitleViewHolder) viewHolder, (DiseaseTagTitleBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createTitleViewHolder(layoutInflater, viewGroup);
    }

    protected TagTitleViewHolder createTitleViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.adapter_multitype_disease_child, parent, false);
        return new TagTitleViewHolder(view);
    }

    protected void bindTitle(TagTitleViewHolder holder, DiseaseTagTitleBean titleBean) {
        // The context is saved here so the click handler can log the event with it.
        final Context context = holder.itemView.getContext();

        holder.titleView.setText(titleBean.title);

        holder.itemView.setOnClickListener(v -> {
            // The detail route gets the id as the int "dis_id" and the name as the string
            // "diseaseName", both taken from the bean bound to this row.
            ARouter.getInstance().build("/disease/detail")
                    .withInt("dis_id", titleBean.id)
                    .withString("diseaseName", titleBean.title)
                    .navigation();
            // The event is logged after navigation starts. The disease title is passed as its
            // extra value.
            DiseaseEventTracker.onEvent(context, "event_lookdisease_list_click", titleBean.title);
        });
    }

    static class TagTitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        TagTitleViewHolder(View itemView) {
            super(itemView);
            // The layout must contain a TextView with id "name".
            titleView = itemView.findViewById(R.id.name);
        }
    }
}
