/*
 * Shows disease tags as text cells for a 4-column grid. The list is padded with blank tags so the
 * last row is full, and taps on real tags are reported to one optional listener.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.DiseaseTagBean;

import java.util.ArrayList;
import java.util.List;

public class FindDoctorDiseaseTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DiseaseTagBean> mList = new ArrayList<DiseaseTagBean>();

    private OnItemClickListener onItemClickListener;

    public FindDoctorDiseaseTagAdapter(Context context, List<DiseaseTagBean> list) {
        this.mContext = context;

        // pad the list with empty tags so the last grid row of 4 is full
        int count = list.size() % 4;
        // Example: 10 tags leave a remainder of 2, so 2 blanks are added for 12; 8 tags or an
        // empty list add none. The list passed in is changed in place and kept.
        if (count > 0) {
            for (int i = 0; i < 4 - count; i++) {
                DiseaseTagBean diseaseTagBean = new DiseaseTagBean();
                diseaseTagBean.id = 0;
                diseaseTagBean.name = "";
                list.add(diseaseTagBean);
            }
        }
        mList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(DiseaseTagBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_find_disease_tag_item, parent, false);

        return new TagsViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        TagsViewItemHolder tagsViewItemHolder = (TagsViewItemHolder) holder;

        // Each position maps straight to mList, padding included, so blank cells are drawn with
        // empty text.
        final DiseaseTagBean diseaseTagBean = mList.get(position);
        tagsViewItemHolder.tagView.setText(diseaseTagBean.name);
        // position is captured at bind time and passed to the listener with the tag.
        tagsViewItemHolder.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on padding cells are dropped because their names are empty, and a null
                // listener also drops the tap.
                if (onItemClickListener != null && !TextUtils.isEmpty(diseaseTagBean.name)) {
                    onItemClickListener.onItemClick(diseaseTagBean, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the single tag TextView, found by id once when the holder is created.
     */
    public static class TagsViewItemHolder extends RecyclerView.ViewHolder {

        TextView tagView;

        public TagsViewItemHolder(View itemView) {
            super(itemView);
            bindViewById(itemView);
        }

        void bindViewById(View view) {
            tagView = (TextView) view.findViewById(R.id.tv_find_doctor_disease_tag);
        }
    }
}
