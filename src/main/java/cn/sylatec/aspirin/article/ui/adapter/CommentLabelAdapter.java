/*
 * Shows comment section labels in a MultiType RecyclerView list. It inflates a single-TextView
 * layout and binds each CommentLabelBean's name as the text and its icon as a drawable to the left
 * of that text.
 */
package cn.sylatec.aspirin.article.ui.adapter;

import cn.sylatec.aspirin.article.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.articlebean.CommentLabelBean;

import me.drakeet.multitype.ItemViewBinder;

public class CommentLabelAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindLabel((CommentLabelViewHolder) holder, (CommentLabelBean) item);
    }

    protected CommentLabelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is not attached here; RecyclerView adds it to the parent itself.
        View view = inflater.inflate(R.layout.article_activity_comment_label, parent, false);
        return new CommentLabelViewHolder(view);
    }

    protected void bindLabel(CommentLabelViewHolder viewHolder, CommentLabelBean item) {
        viewHolder.labelText.setText(item.name);
        // icon is a drawable resource id, and 0 means no drawable; setting all four sides on every
        // bind replaces the icon left from a reused row, so an icon of 0 clears it.
        viewHolder.labelText.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
    }

    static class CommentLabelViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelText;

        CommentLabelViewHolder(View v) {
            super(v);
            // The layout must hold a TextView with id label, or labelText is null and binding
            // throws.
            labelText = v.findViewById(R.id.label);
        }
    }
}
