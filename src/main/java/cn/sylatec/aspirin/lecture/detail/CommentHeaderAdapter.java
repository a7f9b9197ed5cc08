/*
 * Binds a CourseBean to the header above the comment list. The holder caches the score text, the
 * rating bar and the count text. Each bind fills all three from the course's average rank and
 * total comment count.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.lecture.R;

import com.willy.ratingbar.BaseRatingBar;

import java.util.Locale;

/**
 * 评论头部
 */

public class CommentHeaderAdapter extends me.drakeet.multitype.ItemViewBinder<CourseBean, CommentHeaderAdapter.CommentHeaderViewHolder> {

    @Override
    protected void onBindViewHolder(CommentHeaderViewHolder holder, CourseBean item) {
        // 初始化评分
        String str = String.format(Locale.CHINA, "%.1f", item.average_rank);
        // The score is formatted with one decimal in a fixed Chinese locale, whatever the device
        // locale: 4.56 shows as "4.6". The rating bar below takes the unrounded value.
        holder.scoreText.setText(str);
        holder.ratingBar.setRating(item.average_rank);
        // The count is followed by the unit text, so a count of 12 shows as "12 条评价".
        holder.commentCount.setText(item.total_comment + " 条评价");
    }

    @Override
    protected CommentHeaderAdapter. CommentHeaderViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.lecture_adapter_comment_header, parent, false);
        return new CommentHeaderViewHolder(itemView);
    }


    static class CommentHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView scoreText;
        private final BaseRatingBar ratingBar;
        private final TextView commentCount;

        CommentHeaderViewHolder(View itemView) {
            super(itemView);
            scoreText = (TextView) itemView.findViewById(R.id.course_star_str);
            ratingBar = (BaseRatingBar) itemView.findViewById(R.id.course_star);
            commentCount = (TextView) itemView.findViewById(R.id.course_comment_count);
        }
    }
}
