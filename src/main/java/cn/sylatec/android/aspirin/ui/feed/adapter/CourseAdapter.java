/*
 * Binds CourseBean items in a MultiType list to a LectureItemView that is created in code and
 * styled by ViewHelper. The create and bind callbacks hand off to overridable createHolder and
 * bindHolder. A tap opens the lecture detail route with the course id and always records the feed
 * click event. No long-press handling is set.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.LectureItemView;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class CourseAdapter extends ItemViewBinder {

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    // The casts assume this binder is registered for CourseBean items only and that holders come
    // from createHolder.
    bindHolder((CourseHolder) holder, (CourseBean) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  protected CourseHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    LectureItemView lectureView = new LectureItemView(parent.getContext());
    ViewHelper.applyStyle(lectureView);
    return new CourseHolder(lectureView);
  }

  protected void bindHolder(CourseHolder holder, final CourseBean courseBean) {
    holder.lectureView.bindCourse(courseBean);
    // Set again on each bind, so a recycled view carries the current course's id.
    holder.itemView.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/lecture/detail")
          .withInt("id", courseBean.id)
          .navigation();
      EventNameHolder.setFeedClickEvent();
    });
  }

  static class CourseHolder extends RecyclerView.ViewHolder {

    private final LectureItemView lectureView;

    CourseHolder(View view) {
      super(view);
      lectureView = (LectureItemView) view;
    }
  }
}
