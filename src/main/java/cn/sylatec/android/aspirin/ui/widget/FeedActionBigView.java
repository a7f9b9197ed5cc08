/*
 * A home-page entry tile with a large icon: the constructor inflates its layout and caches the
 * icon, name and subtitle views, and bind fills them from a HomeActionBean, loading the icon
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
import cn.sylatec.aspirin.bean.feed.HomeActionBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

/**
 * 首页入口(大图标)
 */
public class FeedActionBigView extends RelativeLayout {

  private ImageView iconView;
  private TextView nameView;
  private TextView subtitleView;

  public FeedActionBigView(Context context) {
    this(context, null);
  }

  public FeedActionBigView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedActionBigView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_feed_action_big, this);
    iconView = findViewById(R.id.action_icon);
    nameView = findViewById(R.id.action_name);
    subtitleView = findViewById(R.id.action_subtitle);
  }

  /**
   * home卡片【入口-大图标】
   */
  public void bind(HomeActionBean bean) {
    // Nothing is bound while getContext() returns null; bean itself must not be null.
    if (getContext() != null) {
      nameView.setText(bean.name);
      ImageLoader.load(getContext(), bean.pic_url, iconView);
      // An empty or null subtitle is written as an empty string, so text from an earlier bind is
      // cleared rather than left in place.
      if (!TextUtils.isEmpty(bean.subtitle)) {
        subtitleView.setText(bean.subtitle);
      } else {
        subtitleView.setText("");
      }
    }
  }
}
