/*
 * Shows an article's author header in a MultiType RecyclerView list. It inflates a layout holding
 * an avatar, a name and a profile line, and binds each AuthorBean into them. Text fields fall back
 * to empty strings. The avatar comes from the author's URL through ImageLoader, or from a bundled
 * default drawable when no URL is set.
 */
package cn.sylatec.aspirin.article.ui.adapter;

import cn.sylatec.aspirin.article.R;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.articlebean.AuthorBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class AuthorAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The framework passes the holder made by onCreateViewHolder, so the cast holds; items of
        // any type other than AuthorBean throw ClassCastException.
        bindAuthor((AuthorViewHolder) holder, (AuthorBean) item);
    }

    protected AuthorViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // it here too would fail when the row is added.
        View view = inflater.inflate(R.layout.article_activity_header_author, parent, false);
        return new AuthorViewHolder(view);
    }

    /**
     * Null and empty fields clear the view, so a reused holder does not keep the previous
     * author's name, remarks or avatar.
     */
    protected void bindAuthor(AuthorViewHolder viewHolder, AuthorBean item) {
        // TextUtils.isEmpty treats both null and "" as empty, so either value takes the clearing
        // branch.
        if (!TextUtils.isEmpty(item.author)) {
            viewHolder.nameText.setText(item.author);
        } else {
            viewHolder.nameText.setText("");
        }

        if (!TextUtils.isEmpty(item.author_remarks)) {
            viewHolder.profileText.setText(item.author_remarks);
        } else {
            viewHolder.profileText.setText("");
        }
        // The avatar is loaded only when a URL is present; otherwise the default avatar is shown.
        if (!TextUtils.isEmpty(item.author_avatar)) {
            ImageLoader.loadAvatar(viewHolder.itemView.getContext(), item.author_avatar, viewHolder.avatar);
        } else {
            ImageLoader.loadResource(viewHolder.itemView.getContext(), R.drawable.ic_default_avatar, viewHolder.avatar);
        }
    }

    /**
     * Looks up the three child views once per holder, so binding a reused row needs no
     * findViewById calls.
     */
    static class AuthorViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView nameText;
        private final TextView profileText;

        AuthorViewHolder(View v) {
            super(v);
            // These ids must exist in article_activity_header_author, or the fields stay null and
            // binding throws.
            avatar = v.findViewById(R.id.author_avatar);
            nameText = v.findViewById(R.id.author_name);
            profileText = v.findViewById(R.id.author_profile);
        }
    }
}
