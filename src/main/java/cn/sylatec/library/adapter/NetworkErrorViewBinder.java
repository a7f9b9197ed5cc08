/*
 * Draws the network-error row: createHolder inflates the error layout, and onBindViewHolder casts
 * its arguments and forwards them to bindNetworkError, which binds nothing, so the row shows the
 * layout as inflated; both protected methods can be overridden.
 */
package cn.sylatec.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

class NetworkErrorViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object items) {
        // Only NetworkErrorItem rows with holders from createHolder may reach this cast without a
        // ClassCastException.
        bindNetworkError((NetworkErrorViewHolder) holder, (NetworkErrorItem) items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected NetworkErrorViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R2.Layout2.adapter_multitype_network_error_view, parent, false);
        NetworkErrorViewHolder viewHolder = new NetworkErrorViewHolder(view);
        return viewHolder;
    }

    protected void bindNetworkError(NetworkErrorViewHolder holder, NetworkErrorItem item) {

    }

    static class NetworkErrorViewHolder extends RecyclerView.ViewHolder {

        NetworkErrorViewHolder(View itemView) {
            super(itemView);
        }
    }

}
