/*
 * Supplies multitype list rows for HomeActionBean items. Each row is a FeedActionBigView built in
 * code. Tapping a row opens the item's link and records the click, or shows a toast when the link
 * is empty.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.widget.FeedActionBigView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.HomeActionBean;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.util.ToastUtils;

/**
 * Display Actions that appear at the top of the home page
 */
public class ActionDelegate extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts assume this binder is registered only for HomeActionBean items and is only
        // given holders made by createHolder. Any other type throws ClassCastException.
        bindAction((ActionHolder) holder, (HomeActionBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
            ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected ActionHolder createHolder(LayoutInflater inflater,
            ViewGroup parent) {
        // The inflater is not used because the view is built in code. ActionHolder casts itemView
        // back, so this must stay a FeedActionBigView.
        FeedActionBigView view = new FeedActionBigView(parent.getContext());
        return new ActionHolder(view);
    }

    protected void bindAction(ActionHolder holder, HomeActionBean action) {
        Context context = holder.itemView.getContext();
        holder.actionView.bind(action);
        // Each bind sets a new listener that captures this action, so a recycled row opens the
        // item it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(action.link_url)) {
                NativeJumpManager.openUrl(context, action.link_url);

                // The action name is stored in EventNameHolder and also logged as the value of a
                // "name" parameter. This runs only when the link is not empty.
                EventNameHolder.setTopClickEvent(action.name);

                StatEvents.onEvent(context, "event_homepage_top_click", "name", action.name);
            } else {
                ToastUtils.show(new String[]{"功能开发中"});
            }
        });
    }

    static class ActionHolder extends RecyclerView.ViewHolder {

        private final FeedActionBigView actionView;

        ActionHolder(View itemView) {
            super(itemView);
            actionView = (FeedActionBigView) itemView;
        }
    }
}
