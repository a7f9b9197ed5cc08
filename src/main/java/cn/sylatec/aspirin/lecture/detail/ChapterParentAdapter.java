/*
 * Renders a CourseUnit as a parent-chapter row. onCreateViewHolder inflates the layout, and the
 * holder caches its title TextView once. onBindViewHolder then copies the unit's title into that
 * view on every bind, so a recycled row never keeps a previous title.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.lecture.CourseUnit;
import cn.sylatec.aspirin.lecture.R;

public class ChapterParentAdapter extends me.drakeet.multitype.ItemViewBinder<CourseUnit, ChapterParentAdapter.ChapterParentViewHolder> {

    static class ChapterParentViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        ChapterParentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


    @Override
    protected void onBindViewHolder(ChapterParentViewHolder holder, CourseUnit item) {
        // Runs on every bind, even for a null title, which TextView shows as empty text.
        holder.titleView.setText(item.title);
    }

    @Override
    protected ChapterParentViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.lecture_adapter_chapter_item_parent, parent, false);
        return new ChapterParentViewHolder(itemView);
    }

}
