/*
 * Shows each course category as a centered card with its name and image on a white background. A
 * tap opens the lecture list screen in mode 4 with the category's id and name, and logs the name.
 */
package cn.sylatec.aspirin.lecture.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.CourseCategoryBean;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.aspirin.widget.AspirinActionView;

import me.drakeet.multitype.ItemViewBinder;

public class CategoryAdapter extends ItemViewBinder {

	@Override
	protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
		bindCategory((CategoryViewHolder) holder, (CourseCategoryBean) item);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return createViewHolder(inflater, parent);
	}

	protected CategoryViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		// The card is built in code rather than inflated. It is itself the row's itemView, which
		// is why the holder casts the view it receives.
		AspirinActionView card = new AspirinActionView(parent.getContext());
		return new CategoryViewHolder(card);
	}

	protected void bindCategory(CategoryViewHolder holder, CourseCategoryBean category) {
		final Context context = holder.itemView.getContext();
		holder.card.setAction(category.name, category.image);
		holder.card.setGravity(Gravity.CENTER);
		holder.card.setBackgroundColor(context.getResources().getColor(R.color.white));
		holder.itemView.setOnClickListener(view -> {
			// Mode 4 makes LectureListActivity use the passed title and load pages through
			// loadTagCourses with this id.
			com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/lecture/list").withInt("id", category.id).withString("title", category.name).withInt("type", 4)
					.navigation();
			LectureModel.onEvent(context, "event_course_top8_click", category.name);
		});
	}

	static class CategoryViewHolder extends RecyclerView.ViewHolder {

		private final AspirinActionView card;

		CategoryViewHolder(View v) {
			super(v);
			card = (AspirinActionView) v;
		}
	}

}
