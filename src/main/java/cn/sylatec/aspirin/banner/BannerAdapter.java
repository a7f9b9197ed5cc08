package cn.sylatec.aspirin.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.widget.AutoScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 轮播图适配器
 */
public class BannerAdapter extends PagerAdapter {

  private Context context;
  private List<BannerBean> banners;
  private BannerClickListener listener;

  /**
   * banners must not be null, since getCount reads its size.
   */
  public BannerAdapter(Context context, /**NonNull**/ List<BannerBean> banners) {
    this.context = context;
    this.banners = banners;
  }

  void setListener(BannerClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getCount() {
    return banners.size();
  }

  /**
   * instantiateItem returns the page view itself, so an identity comparison is enough.
   */
  @Override public boolean isViewFromObject(View view, Object o) {
    return (view == o);
  }

  /**
   * The item layout root must be a LinearLayout holding an AutoScaleImageView with id
   * index_banner_item_image. Otherwise the casts in instantiateItem and destroyItem fail.
   */
  public int getLayoutId() {
    return R.layout.app_view_index_banner_item;
  }

  /**
   * Create the page for the given position. The adapter is responsible
   * for adding the view to the container given here, although it only
   * must ensure this is done by the time it returns from
   * {@link #finishUpdate(ViewGroup)}.
   *
   * @param container The containing View in which the page will be shown.
   * @param position The page position to be instantiated.
   * @return Returns an Object representing the new page.  This does not
   * need to be a View, but can be some other container of the page.
   */
  @Override public Object instantiateItem(ViewGroup container, int position) {
    // Inflated without attaching, so the item root rather than the container is returned. It is
    // added exactly once below.
    LinearLayout itemView = (LinearLayout)
        LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, false);
    AutoScaleImageView imageView =
        (AutoScaleImageView) itemView.findViewById(R.id.index_banner_item_image);
    final BannerBean item = banners.get(position);
    container.addView(itemView);
    Glide.with(context)
        .load(item.getImageUrl())
        .apply(new RequestOptions().error(R.drawable.default_error))
        .into(imageView);
    // The listener is read at click time, so a setListener call after pages exist still applies.
    // With no listener set, clicks are ignored.
    imageView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onBannerClick(item, position);
      }
    });
    return itemView;
  }

  /**
   * Remove a page for the given position. The adapter is responsible
   * for removing the view from its container, although it only must ensure
   * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
   *
   * @param container The containing View from which the page will be removed.
   * @param position The page position to be removed.
   * @param object The same object that was returned by
   * {@link #instantiateItem(ViewGroup, int)}.
   */
  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((LinearLayout) object);
  }

  public interface BannerClickListener {
    void onBannerClick(BannerBean bannerBean, int index);
  }
}
