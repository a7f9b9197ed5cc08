/*
 * Swipe-refresh container whose content is a fixed layout holding an AppBarLayout, with
 * pull-to-refresh allowed only while that app bar is fully expanded. An optional layout from
 * appBarLayoutFixLayoutResId is inflated into the app bar as an extra header.
 */
package cn.sylatec.widget.appbarlayout.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.sylatec.widget.R;

/**
 * 作用是在HeaderViewpager的基础上增加
 * Swiperefresh的下拉刷新
 */

public class AppbarLayoutWithRefreshAndViewPager extends
    DirectionalSwipeRefreshLayout {

  /**
   * The static init listener of SwipeRefreshLayoutWithInit has already run inside super, before
   * this content exists.
   */
  public AppbarLayoutWithRefreshAndViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context, attrs);
  }

  protected void inflateLayout(Context context, AttributeSet attrs) {
    LayoutInflater.from(context)
        .inflate(R.layout.appbarlayout_with_refresh_and_viewpager, this);

    AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.alb_app_bar_layout);
    attachOffsetListener(appbarLayout);

    TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
        R.styleable.AppbarLayoutWithRefreshAndViewPager);
    int resid = typedArray
        .getResourceId(R.styleable.AppbarLayoutWithRefreshAndViewPager_appBarLayoutFixLayoutResId, -1);
    // The default -1 means the attribute is absent; inflating with attachToRoot false and then
    // calling addView gives the header app-bar layout params.
    if (resid > 0) {
      View headerItemView = LayoutInflater.from(context).inflate(resid, appbarLayout, false);
      appbarLayout.addView(headerItemView);
    }
    typedArray.recycle();
  }

  /**
   * The listener registers itself with the app bar in its constructor, so no reference needs to be
   * kept here.
   */
  protected void attachOffsetListener(AppBarLayout appbarLayout) {
    new SwipeRefreshOffsetListener(this, appbarLayout);
  }
}
