/*
 * Binds course search results into a RecyclerView list through the multitype binder callbacks.
 * Each row is a LectureItemView created in createCourseHolder and filled from a CourseBean in
 * bindCourse. A click opens the lecture detail route with the course id, then notifies the
 * optional SearchItemClickListener with the course type, the id as a string, the current adapter
 * position and the bean's index.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.LectureItemView;
import me.drakeet.multitype.ItemViewBinder;

public class SearchCourseAdapter extends ItemViewBinder {
  private SearchItemClickListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindCourse((CourseHolder) holder, (CourseBean) data);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createCourseHolder(inflater, parent);
  }

  public SearchCourseAdapter(SearchItemClickListener listener) {
    this.listener = listener;
  }

  protected CourseHolder createCourseHolder(LayoutInflater inflater, ViewGroup parent) {
    LectureItemView itemView = new LectureItemView(parent.getContext());
    ViewHelper.prepareItemView(itemView);
    return new CourseHolder(itemView);
  }

  protected void bindCourse(final CourseHolder holder, final CourseBean bean) {
    holder.card.bindCourse(bean);
    // The click handler is replaced on every bind, so a recycled view acts on the bean it
    // currently shows rather than the one it was first bound to.
    holder.itemView.setOnClickListener(v -> {
      ARouter.getInstance().build("/lecture/detail")
          .withInt("id", bean.id).navigation();
      if (listener != null) {
        listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_COURSE, String.valueOf(bean.id), holder.getAdapterPosition(), bean.index);
      }
    });
  }

  static class CourseHolder extends RecyclerView.ViewHolder {
    private final LectureItemView card;

    CourseHolder(View itemView) {
      super(itemView);
      card = (LectureItemView) itemView;
    }
  }
}
