/*
 * Renders course entries in a multitype RecyclerView list: each row is a LectureItemView built in
 * code and filled from a CourseBean, and tapping a row hands that bean to the optional listener.
 * The framework's create and bind hooks delegate to the protected createViewHolder and bind, so
 * subclasses can override them; the showDetail flag, fixed at construction, goes to every bind.
 */
package cn.sylatec.aspirin.lecture.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.widget.LectureItemView;

import me.drakeet.multitype.ItemViewBinder;

public class LectureCategoryAdapter extends ItemViewBinder {

  public interface OnCourseClickListener {
    void onCourseClick(CourseBean bean);
  }

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    // Both casts hold only when this binder is registered for CourseBean and the holder came from
    // createViewHolder; otherwise they throw ClassCastException.
    bind((ItemViewHolder) holder, (CourseBean) object);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  static class ItemViewHolder extends RecyclerView.ViewHolder {

    private final LectureItemView lectureItemView;

    ItemViewHolder(View itemView) {
      super(itemView);
      lectureItemView = (LectureItemView) itemView;
    }
  }

  private OnCourseClickListener listener;

  private boolean showDetail;

  public LectureCategoryAdapter(OnCourseClickListener listener) {
    this(listener, false);
  }

  public LectureCategoryAdapter(OnCourseClickListener listener, boolean showDetail) {
    this.listener = listener;
    this.showDetail = showDetail;
  }

  protected ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    LectureItemView itemView = new LectureItemView(parent.getContext());
    return new ItemViewHolder(itemView);
  }

  protected void bind(ItemViewHolder holder, final CourseBean bean) {
    holder.lectureItemView.bindCourse(bean, showDetail);
    // The click listener is set again on each bind because recycled holders receive new beans;
    // with a null listener a tap does nothing.
    holder.itemView.setOnClickListener(view -> {
      if (listener != null) listener.onCourseClick(bean);
    });
  }
}
