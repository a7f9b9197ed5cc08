/*
 * Binds a family-member row with no selection state in a MultiType list. The row shows the name
 * plus a sex, age and weight line formatted from a FamilyMemberListBean. Tapping the row passes
 * the bound bean to the OnOldMemberClickListener supplied at construction.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;
import me.drakeet.multitype.ItemViewBinder;

public class OldFamilyMemberAdapter extends ItemViewBinder {
    private OnOldMemberClickListener listener;

    public OldFamilyMemberAdapter(OnOldMemberClickListener listener) {
        this.listener = listener;
    }

    protected OldFamilyMemberViewHolder createOldMemberHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_multitype_family_member_old, parent, false);
        return new OldFamilyMemberViewHolder(view);
    }

    protected void bindOldMember(OldFamilyMemberViewHolder holder, FamilyMemberListBean item) {
        holder.nameView.setText(item.name);

        final Context context = holder.itemView.getContext();
        String sex = item.getSex();
        // String.valueOf renders the weight field as it is, with no unit or rounding applied here.
        String weight = String.valueOf(item.weight);
        // An empty or null age falls back to a fixed string instead of showing blank.
        String age = TextUtils.isEmpty(item.age) ? "0 天" : item.age;
        // Arguments go in the order sex, age, weight, and the family_member_info_old format string
        // must match that order.
        holder.infoView.setText(context.getString(R.string.family_member_info_old, sex, age, weight));

        // Set click listener of item view.
        holder.itemView.setOnClickListener(v -> {
            // The lambda captures this bind's item, so a recycled row reports the member it
            // currently shows.
            if (listener != null) {
                listener.onOldMemberClick(item);
            }
        });
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindOldMember((OldFamilyMemberViewHolder) holder, (FamilyMemberListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createOldMemberHolder(inflater, parent);
    }

    /**
     * Receives the bean of the tapped member.
     */
    public interface OnOldMemberClickListener {
        void onOldMemberClick(FamilyMemberListBean member);
    }

    public static class OldFamilyMemberViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView infoView;

        public OldFamilyMemberViewHolder(View view) {
            super(view);
            nameView = (TextView) itemView.findViewById(R.id.name);
            infoView = (TextView) itemView.findViewById(R.id.info);
        }
    }
}
