package cn.sylatec.aspirin.article.ui.adapter;

import cn.sylatec.aspirin.article.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;

import me.a.a.e_2;

/**
 * Items must be VideoDetailBean. All six view ids must exist in
 * article_video_detail_adapter_header, otherwise the holder keeps null fields and binding throws.
 */
public class VideoDetailAdapter extends e_2 {

    @Override
    protected RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void a(RecyclerView.ViewHolder holder, Object item) {
        bindVideoDetail((VideoDetailViewHolder) holder, (VideoDetailBean) item);
    }

    protected VideoDetailViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.article_video_detail_adapter_header, parent, false);
        return new VideoDetailViewHolder(view);
    }

    /**
     * Every text field is set unconditionally, so null values show as empty text. article_tag goes
     * to the verify view, and title and summary go to the video name and description.
     */
    protected void bindVideoDetail(VideoDetailViewHolder viewHolder, VideoDetailBean item) {
        com.bumptech.glide.e_2.a(viewHolder.itemView)
            .b(item.author_avatar)
            .b(new com.bumptech.glide.g.e_2().p().b(new com.bumptech.glide.c.d.a.i()))
            .a(viewHolder.avatar);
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

        VideoDetailViewHolder(View v) {
            super(v);
            // Reuses the author_avatar and author_name ids that the author header layout also
            // uses.
            avatar = v.findViewById(R.id.author_avatar);
            authorNameText = v.findViewById(R.id.author_name);
            authorDescText = v.findViewById(R.id.author_desc);
            verifyText = v.findViewById(R.id.video_verify);
            videoNameText = v.findViewById(R.id.video_name);
            videoDescText = v.findViewById(R.id.video_desc);
        }
    }
}
