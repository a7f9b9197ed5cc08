/*
 * Shows the header of a special article collection in a MultiType RecyclerView list. It inflates a
 * layout holding a name line and a description line, and fills them from each
 * SpecialArticleDetailBean.
 */
package cn.sylatec.aspirin.article.ui.adapter;

import cn.sylatec.aspirin.article.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;

import me.drakeet.multitype.ItemViewBinder;

public class SpecialArticleAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items of any type other than SpecialArticleDetailBean throw ClassCastException at this
        // cast.
        bindSpecialArticle((SpecialArticleViewHolder) holder, (SpecialArticleDetailBean) item);
    }

    protected SpecialArticleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.article_activity_header_special, parent, false);
        return new SpecialArticleViewHolder(view);
    }

    protected void bindSpecialArticle(SpecialArticleViewHolder viewHolder, SpecialArticleDetailBean item) {
        // Both fields are set on every bind, so a reused row never keeps the previous item's text;
        // a null value shows as empty text.
        viewHolder.nameText.setText(item.name);
        viewHolder.descText.setText(item.desc);
    }

    static class SpecialArticleViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView descText;

        /**
         * Child views are looked up once per holder, so later binds only set text.
         */
        SpecialArticleViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tv_special_article_list_name);
            descText = v.findViewById(R.id.tv_special_article_list_desc);
        }
    }
}
