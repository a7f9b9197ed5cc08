/*
 * Binds a BannerItem to a row holding a ViewPager of banner images. Each bind builds a fresh
 * BannerPagerAdapter over the item's list. A tap opens the banner's target and logs an analytics
 * event with the banner name.
 */
package cn.sylatec.aspirin.lecture.category;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.aspirin.util.DensityUtils;

import me.drakeet.multitype.ItemViewBinder;

public class BannerAdapter extends ItemViewBinder {

	@Override
	protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
		bindBanners((BannerViewHolder) holder, (BannerItem) item);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return createViewHolder(inflater, parent);
	}

	protected BannerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.lecture_adapter_lecture_banner, parent, false);
		return new BannerViewHolder(itemView);
	}

	protected void bindBanners(BannerViewHolder holder, BannerItem item) {
		final Context context = holder.itemView.getContext();
		// Keeps up to three pages on each side of the current page alive, so swiping back and
		// forth does not rebuild and reload them.
		holder.pager.setOffscreenPageLimit(3);
		// A 15dp gap, converted to pixels for the device's screen density.
		int margin = DensityUtils.dp2px(context, 15.0F);
		holder.pager.setPageMargin(margin);
		BannerPagerAdapter adapter = new BannerPagerAdapter(context, item.banners);
		adapter.setOnBannerClickListener((bannerBean, position) -> {
			if (bannerBean != null) {
				NativeJumpManager.openBanner(context, bannerBean);
				LectureModel.onEvent(context, "event_course_banner_click", bannerBean.name);
			}
		});
		holder.pager.setAdapter(adapter);
		// item.banners must be non-null here. With three or more banners the pager starts on index
		// 1, leaving a page visible to the left. With one or two it stays on index 0.
		if (item.banners.size() > 2) {
			holder.pager.setCurrentItem(1);
		}
	}

	static class BannerViewHolder extends RecyclerView.ViewHolder {

		private ViewPager pager;

		BannerViewHolder(View itemView) {
			super(itemView);
			pager = (ViewPager) itemView.findViewById(R.id.viewpager);
		}
	}

}
