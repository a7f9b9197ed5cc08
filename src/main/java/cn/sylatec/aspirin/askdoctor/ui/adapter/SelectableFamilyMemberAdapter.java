/*
 * Binds a selectable family-member row in a MultiType list, showing the name and a sex, age and
 * weight line. The row is marked selected when its bean id equals selectedId. Taps pass both the
 * row view and its bean to the OnMemberClickListener. setSelectedId only stores the id, so a row's
 * highlight changes only when that row is bound again.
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

public class SelectableFamilyMemberAdapter extends ItemViewBinder {
    private OnMemberClickListener listener;
    /**
     * Defaults to -1, so no row is highlighted unless a member's id is -1.
     */
    private int selectedId = -1;

    public SelectableFamilyMemberAdapter(OnMemberClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    protected SelectableFamilyMemberViewHolder createMemberHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_multitype_family_member, parent, false);
        return new SelectableFamilyMemberViewHolder(view);
    }

    protected void bindMember(SelectableFamilyMemberViewHolder holder, FamilyMemberListBean item) {
        holder.nameView.setText(item.name);

        final Context context = holder.itemView.getContext();
        String sex = item.getSex();
        String weight = String.valueOf(item.weight);
        // An empty or null age falls back to a fixed string. The argument order sex, age, weight
        // must match the family_member_info format string.
        String age = TextUtils.isEmpty(item.age) ? "0 天" : item.age;
        holder.infoView.setText(context.getString(R.string.family_member_info, sex, age, weight));

        // The bean is stored on the row view, so code that holds only the view can recover the
        // member.
        holder.itemView.setTag(item);
        // This is set on every bind, so recycled rows drop a stale highlight.
        holder.itemView.setSelected(item.id == selectedId);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMemberClick(v, item);
            }
        });
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindMember((SelectableFamilyMemberViewHolder) holder, (FamilyMemberListBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createMemberHolder(inflater, parent);
    }

    public interface OnMemberClickListener {
        void onMemberClick(View v, FamilyMemberListBean member);
    }

    public static class SelectableFamilyMemberViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView infoView;

        public SelectableFamilyMemberViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            infoView = (TextView) itemView.findViewById(R.id.info);
        }
    }
}
