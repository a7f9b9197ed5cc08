/*
 * Sets up an UltraViewPager banner from a list of BannerBean items. BannerInitializer.bind sizes
 * the pager from the first item's aspect ratio, then builds a BannerAdapter whose item layout
 * comes from the initializer. It turns looping, the indicator and auto-scroll on or off depending
 * on how many items there are, and then attaches the adapter. The plain and nested entry points
 * share that sequence; the nested one overrides the item layout, the height calculation and the
 * indicator drawables. A null or empty list returns before the pager is touched.
 */
package cn.sylatec.aspirin.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.DrawableUtil;
import cn.sylatec.aspirin.util.DensityUtils;

import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class BannerSetup {

  /**
   * 初始化 banner
   *
   * @param context  Context
   * @param banners  banner数据
   * @param listener 点击监听器
   * @param banner   ViewPager
   */
  public static void setupBanner(Context context, List<BannerBean> banners,
      BannerAdapter.BannerClickListener listener, UltraViewPager banner) {
    // The adapter returned by bind is discarded here, so callers only get the side effects on the
    // pager.
    new BannerInitializer().bind(context, banners, listener, banner);
  }

  /**
   * 嵌套的banner
   *
   * @param context  Context
   * @param banners  banner数据
   * @param listener 点击监听器
   * @param banner   ViewPager
   */
  public static void setupNestedBanner(Context context, List<BannerBean> banners,
      BannerAdapter.BannerClickListener listener, UltraViewPager banner) {
    // The anonymous subclass swaps only the three hook methods and keeps bind's order of steps
    // unchanged.
    new BannerInitializer() {

      @Override protected int getItemLayoutId() {
        return R.layout.app_view_index_banner_item_nested;
      }

      @Override protected void adjustHeight(Context context, List<BannerBean> banners,
          UltraViewPager ultraViewPager) {
        BannerBean first = banners.get(0);
        float ratio;
        if (first.width <= 0 || first.height <= 0) {
          //宽高缺失时默认 3:1
          ratio = 3F;
        } else {
          ratio = first.width / (float) first.height;
        }
        if (ratio <= 0) {
          //避免出错，默认3:1
          ratio = 3f;
        }
        int screenWidth = DensityUtils.screenWidth(context);
        ViewGroup.LayoutParams lp = ultraViewPager.getLayoutParams();
        // Unlike the base version, the usable width subtracts the pager's own padding, so the
        // image ratio applies to the content area. For example, a 1080 px screen with 20 px
        // padding on each side gives 1040 px.
        int width = screenWidth - ultraViewPager.getPaddingLeft() - ultraViewPager.getPaddingRight();
        // Only MarginLayoutParams carry margins, so other parent layouts size from the
        // padding-reduced width alone. Continuing the example, margins of 10 and 10 give width
        // 1020, and a 3:1 ratio gives height 340.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
          width -= ((ViewGroup.MarginLayoutParams) lp).leftMargin +
              ((ViewGroup.MarginLayoutParams) lp).rightMargin;
        }
        int height = (int) (width / ratio);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        ultraViewPager.setLayoutParams(lp);
      }

      // Same sizes and placement as the base indicator, but using the nested-banner focus and
      // normal drawables.
      @Override protected void configureIndicator(Context context, UltraViewPager ultraViewPager) {
        int indicatorSize = DensityUtils.dp2px(context, 10);
        int indicatorMargin = DensityUtils.dp2px(context, 1.5F);
        ultraViewPager.getIndicator()
            .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
            .setFocusIcon(DrawableUtil.createIndicatorDrawable(context,
                R.drawable.banner_indicator_home_rec_focus, indicatorSize,
                indicatorMargin))
            .setNormalIcon(DrawableUtil.createIndicatorDrawable(context,
                R.drawable.banner_indicator_home_rec_normal, indicatorSize,
                indicatorMargin))
            .setGravity(Gravity.CENTER | Gravity.BOTTOM)
            .setIndicatorPadding(DensityUtils.dp2px(context, 4))
            .setMargin(0, 0, 0, DensityUtils.dp2px(context, 8))
            .build();
      }
    }.bind(context, banners, listener, banner);
  }

  private static class BannerInitializer {

    public BannerAdapter bind(Context context, List<BannerBean> banners,
        BannerAdapter.BannerClickListener listener, UltraViewPager banner) {
      // Returning null with no pager changes leaves a previous configuration in place when there
      // is no data.
      if (banners == null || banners.size() == 0) {
        return null;
      }
      // The height is set before the adapter is attached, so the first pages lay out at the final
      // size.
      adjustHeight(context, banners, banner);
      banner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
      // Routing getLayoutId to getItemLayoutId lets each initializer subclass pick the page layout
      // without subclassing BannerAdapter itself.
      BannerAdapter adapter = new BannerAdapter(context, banners) {
        @Override public int getLayoutId() {
          return getItemLayoutId();
        }
      };
      // With one item, looping, the indicator and auto-scroll are all disabled, since there is
      // nothing to cycle through.
      if (banners.size() < 2) {
        //只有一条，不开启无限循环
        banner.setInfiniteLoop(false);
        banner.disableIndicator();
        banner.disableAutoScroll();
      } else {
        //元数据 >= 2  开启无限循环模式
        banner.setInfiniteLoop(true);
        // initIndicator must run before configureIndicator, which styles the indicator obtained
        // from getIndicator().
        banner.initIndicator();
        configureIndicator(context, banner);
        // Auto-scroll advances the page every 3000 ms.
        banner.setAutoScroll(3000);
      }
      adapter.setListener(listener);
      banner.setAdapter(adapter);
      return adapter;
    }

    protected int getItemLayoutId() {
      return R.layout.app_view_index_banner_item;
    }

    /**
     * The height is derived from the first item only, so all pages share its ratio. For example,
     * an item of 750×250 gives ratio 3.0, and on a 1080 px screen the height is 360 px. If a width
     * or height is missing (0 or below), the ratio falls back to 3:1.
     */
    protected void adjustHeight(Context context, List<BannerBean> banners,
        UltraViewPager ultraViewPager) {
      BannerBean first = banners.get(0);
      float ratio;
      if (first.width <= 0 || first.height <= 0) {
        //宽高缺失时默认 3:1
        ratio = 3F;
      } else {
        ratio = first.width / (float) first.height;
      }
      if (ratio <= 0) {
        //避免出错，默认3:1
        ratio = 3f;
      }
      int screenWidth = DensityUtils.screenWidth(context);
      // Integer truncation drops the fraction, so 1000 / 3.0 gives 333.
      int height = (int) (screenWidth / ratio);
      ViewGroup.LayoutParams lp = ultraViewPager.getLayoutParams();
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = height;
      ultraViewPager.setLayoutParams(lp);
    }

    protected void configureIndicator(Context context, UltraViewPager ultraViewPager) {
      // Sizes are given in dp and converted to pixels, so the indicator looks the same across
      // screen densities.
      int indicatorSize = DensityUtils.dp2px(context, 10);
      int indicatorMargin = DensityUtils.dp2px(context, 1.5F);
      ultraViewPager.getIndicator()
          .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
          .setFocusIcon(DrawableUtil.createIndicatorDrawable(context,
              R.drawable.banner_indicator_common_rec_focus, indicatorSize,
              indicatorMargin))
          .setNormalIcon(DrawableUtil.createIndicatorDrawable(context,
              R.drawable.banner_indicator_common_rec_normal, indicatorSize,
              indicatorMargin))
          .setGravity(Gravity.CENTER | Gravity.BOTTOM)
          .setIndicatorPadding(DensityUtils.dp2px(context, 4))
          .setMargin(0, 0, 0, DensityUtils.dp2px(context, 8))
          .build();
    }
  }
}
