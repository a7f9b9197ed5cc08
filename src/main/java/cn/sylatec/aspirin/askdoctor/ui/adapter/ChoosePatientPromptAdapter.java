/*
 * Renders the heading row above the family-member choice list in a MultiType list. The base class
 * calls onCreateViewHolder and onBindViewHolder, which forward to typed helpers that inflate the
 * label layout and fill its title and description. The wording is chosen at bind time from the
 * static FamilyMemberListActivity.isDrugQuestion flag, so that flag must be set before the list
 * binds this row.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.ui.activity.me.FamilyMemberListActivity;
import me.drakeet.multitype.ItemViewBinder;

public class ChoosePatientPromptAdapter extends ItemViewBinder {

    protected ChoosePatientPromptViewHolder createPromptHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_multitype_family_member_label,
                parent, false);
        return new ChoosePatientPromptViewHolder(view);
    }

    protected void bindPrompt(ChoosePatientPromptViewHolder holder, ChoicePromptItem item) {
        // The flag is read on every bind, so a change to it only shows after the row is bound
        // again.
        if (FamilyMemberListActivity.isDrugQuestion) {
            holder.titleView.setText("请选择需要开药的问诊人");
            holder.descView.setText("信息仅医生可见");
        } else {
            holder.titleView.setText("请选择问诊人信息");
            holder.descView.setText("以便医生给出更准确的治疗，信息仅医生可见");
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // These casts assume this binder is registered for ChoicePromptItem; any other item type
        // throws ClassCastException.
        bindPrompt((ChoosePatientPromptViewHolder) holder, (ChoicePromptItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createPromptHolder(inflater, parent);
    }

    public static class ChoosePatientPromptViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;

        public ChoosePatientPromptViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_choice_title);
            descView = (TextView) itemView.findViewById(R.id.tv_choice_desc);
        }
    }
}
