/*
 * Shows the header of a video detail page in a MultiType RecyclerView list. It inflates one layout
 * and fills it from a VideoDetailBean: a round author avatar loaded by Glide, the author's name
 * and remarks, the article tag, and the video's title and summary.
 */
package cn.sylatec.aspirin.article.ui.adapter;

import cn.sylatec.aspirin.article.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;

import me.drakeet.multitype.ItemViewBinder;

public class VideoDetailAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items of any type other than VideoDetailBean throw ClassCastException at this cast.
        bindVideoDetail((VideoDetailViewHolder) holder, (VideoDetailBean) item);
    }

    protected VideoDetailViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.article_video_detail_adapter_header, parent, false);
        return new VideoDetailViewHolder(view);
    }

    protected void bindVideoDetail(VideoDetailViewHolder viewHolder, VideoDetailBean item) {
        // Glide.with(view) ties the request to that view's lifecycle, dontAnimate skips the
        // fade-in, and CircleCrop cuts the bitmap to a circle. Loading into the same ImageView
        // cancels that view's earlier request, so a reused row does not get a stale avatar.
        com.bumptech.glide.Glide.with(viewHolder.itemView)
            .load(item.author_avatar)
            .apply(new com.bumptech.glide.request.RequestOptions().dontAnimate().transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
            .into(viewHolder.avatar);
        // Unlike AuthorAdapter, the text fields are not checked for empty values; each bind
        // overwrites them, and a null value shows as empty text.
        viewHolder.authorNameText.setText(item.author_name);
        viewHolder.authorDescText.setText(item.author_remarks);
        viewHolder.verifyText.setText(item.article_tag);
        viewHolder.videoNameText.setText(item.title);
        viewHolder.videoDescText.setText(item.summary);
    }

    static class VideoDetailViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView authorNameText;
        private final TextView authorDescText;
        private final TextView verifyText;
        private final TextView videoNameText;
        private final TextView videoDescText;

        /**
         * All six views are looked up once per holder; each id must exist in
         * article_video_detail_adapter_header, or binding throws on the null field.
         */
        VideoDetailViewHolder(View v) {
            super(v);
            avatar = v.findViewById(R.id.author_avatar);
            authorNameText = v.findViewById(R.id.author_name);
            authorDescText = v.findViewById(R.id.author_desc);
            verifyText = v.findViewById(R.id.video_verify);
            videoNameText = v.findViewById(R.id.video_name);
            videoDescText = v.findViewById(R.id.video_desc);
        }
    }
}
