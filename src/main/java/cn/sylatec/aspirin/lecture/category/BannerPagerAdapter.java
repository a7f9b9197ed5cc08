/*
 * Pages through a list of banners, creating one rounded ImageView per position and reporting taps
 * through an optional listener. The ImageView itself is returned as the page key, which is why
 * isViewFromObject compares by identity.
 */
package cn.sylatec.aspirin.lecture.category;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	private List<BannerBean> banners;
	private Context context;
	private OnBannerClickListener listener;

	public BannerPagerAdapter(Context context, List<BannerBean> banners) {
		super();
		this.banners = banners;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of throwing.
		return banners == null ? 0 : banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is built for each instantiate call and never reused. destroyItem removes it
		// from the container.
		ImageView imageView = new ImageView(context);
        final BannerBean bannerBean = banners.get(position);
        ImageLoader.loadRounded(context, bannerBean.getImageUrl(), 4, imageView);
		// The listener is read when the tap happens, so a listener set after the pages exist still
		// receives clicks.
		imageView.setOnClickListener(view -> {
			if (listener != null) {
				listener.onBannerClick(bannerBean, position);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setOnBannerClickListener(OnBannerClickListener listener) {
		this.listener = listener;
	}


	public interface OnBannerClickListener {
        void onBannerClick(BannerBean bannerBean, int position);
	}
}
