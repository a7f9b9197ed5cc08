/*
 * Binds the add-family-member action row in a MultiType list, using a MemberCountItem to decide
 * whether the action shows. Taps are forwarded to the ActionClickListener given in the
 * constructor.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;
import me.drakeet.multitype.ItemViewBinder;

public class FamilyMemberActionAdapter extends ItemViewBinder {
    private ActionClickListener listener;

    public FamilyMemberActionAdapter(ActionClickListener listener) {
        this.listener = listener;
    }

    protected ActionViewHolder createActionHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_multitype_family_member_action,
                parent, false);
        return new ActionViewHolder(view);
    }

    protected void bindAction(ActionViewHolder holder, MemberCountItem item) {
        // The action is hidden once there are six or more members.
        if (item.count >= 6) {
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the view is hidden. A null listener makes the tap do
        // nothing.
        holder.actionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddMemberClick();
            }
        });
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Requires this binder to be registered for MemberCountItem items; any other type throws
        // ClassCastException.
        bindAction((ActionViewHolder) holder, (MemberCountItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createActionHolder(inflater, parent);
    }

    /**
     * Callback fired when the visible action row is tapped.
     */
    public interface ActionClickListener {
        void onAddMemberClick();
    }

    public static class ActionViewHolder extends RecyclerView.ViewHolder {
        private final View actionView;

        public ActionViewHolder(View itemView) {
            super(itemView);
            actionView = itemView.findViewById(R.id.ll_family_action);
        }
    }
}
