/*
 * A home-page entry tile with a small icon and an optional label: construction inflates the layout
 * and caches the three child views, and bind fills them from a BannerBean, loading the icon
 * through ImageLoader.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

/**
 * 首页入口(小图标)
 */
public class FeedActionSmallView extends RelativeLayout {

  private ImageView iconView;
  private TextView nameView;
  private TextView labelView;

  public FeedActionSmallView(Context context) {
    this(context, null);
  }

  public FeedActionSmallView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedActionSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_feed_action_small, this);
    iconView = findViewById(R.id.action_icon);
    nameView = findViewById(R.id.action_name);
    labelView = findViewById(R.id.action_label);
  }

  /**
   * Does nothing while getContext() is null; bean must not be null.
   */
  public void bind(BannerBean bean) {
    if (getContext() != null) {
      nameView.setText(bean.name);
      ImageLoader.load(getContext(), bean.pic_url, iconView);
      // An empty label is hidden with GONE, which also frees its space, and a non-empty one is
      // made visible again, so rebinding from a labelled item to an unlabelled one stays
      // consistent.
      if (TextUtils.isEmpty(bean.label)) {
        labelView.setVisibility(GONE);
      } else {
        labelView.setVisibility(VISIBLE);
        labelView.setText(bean.label);
      }
    }
  }
}
