/*
 * Binds a plain String item into a row inflated from a layout whose root must itself be a
 * TextView. onCreateViewHolder and onBindViewHolder only delegate to the protected
 * createViewHolder and bindText hooks.
 */
package cn.sylatec.android.aspirin.ui.adapter.topic;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;

import me.drakeet.multitype.ItemViewBinder;

public class TargetConfigAdapter extends ItemViewBinder {

    @NonNull
    @Override
    protected TargetConfigViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Items registered for this binder must be Strings; any other type throws a
        // ClassCastException at this cast.
        bindText((TargetConfigViewHolder) holder, (String) item);
    }

    protected TargetConfigViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.app_adapter_target_config, parent, false);
        return new TargetConfigViewHolder(view);
    }

    protected void bindText(TargetConfigViewHolder holder, String text) {
        holder.text.setText(text);
    }

    static class TargetConfigViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;

        TargetConfigViewHolder(View itemView) {
            super(itemView);
            // The root view is used directly as the text field, with no child lookup.
            text = (TextView) itemView;
        }
    }
}
