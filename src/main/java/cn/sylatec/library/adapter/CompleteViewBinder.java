/*
 * Draws the CompleteItem footer row: onCreateViewHolder inflates the complete layout through
 * createHolder, and onBindViewHolder casts its arguments and forwards them to bindCompleteView,
 * which binds nothing, so the row shows the layout as inflated.
 */
package cn.sylatec.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

class CompleteViewBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts rely on this binder being registered only for CompleteItem and on holders
        // coming from createHolder; any other object throws ClassCastException.
        bindCompleteView((CompleteViewHolder) holder, (CompleteItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected CompleteViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R2.Layout2.adapter_multitype_complete, parent, false);
        CompleteViewHolder viewHolder = new CompleteViewHolder(view);
        return viewHolder;
    }

    protected void bindCompleteView(CompleteViewHolder holder, CompleteItem item) {

    }

    static class CompleteViewHolder extends RecyclerView.ViewHolder {

        CompleteViewHolder(View itemView) {
            super(itemView);
        }
    }
}
