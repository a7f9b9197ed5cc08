/*
 * Home-feed card for a short video: construction inflates the layout and caches five child views,
 * and bind fills them from one FeedSmallVideoBean with title, duration, a rounded preview image,
 * an optional summary and an author footer.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.feed.FeedSmallVideoBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.widget.FeedCardFooterView;

/**
 * 首页小视频卡片
 */
public class FeedSmallVideoView extends RelativeLayout {

  private TextView titleView;
  private ImageView previewImage;
  private TextView durationView;
  private TextView subTitleView;
  private FeedCardFooterView footerView;

  public FeedSmallVideoView(Context context) {
    this(context, null);
  }

  public FeedSmallVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedSmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_feed_card_small_video, this);
    titleView = findViewById(R.id.title);
    previewImage = findViewById(R.id.video_preview_image);
    durationView = findViewById(R.id.video_duration);
    subTitleView = findViewById(R.id.sub_title);
    footerView = findViewById(R.id.footer_view);
  }

  /**
   * bean must not be null.
   */
  public void bind(FeedSmallVideoBean bean) {
    titleView.setText(HtmlUtil.toSpanned(bean.title));
    durationView.setText(bean.duration_str);
    // The preview is loaded with rounded corners, passing a corner value of 4 to
    // ImageLoader.loadRounded.
    ImageLoader.loadRounded(getContext(), bean.video_preview, 4, previewImage);
    // An empty summary hides the subtitle with GONE; a non-empty one restores visibility, so
    // rebinding never leaves a stale summary.
    if (TextUtils.isEmpty(bean.summary)) {
      subTitleView.setVisibility(GONE);
    } else {
      subTitleView.setVisibility(VISIBLE);
      subTitleView.setText(HtmlUtil.toSpanned(bean.summary));
    }
    // Footer text is author and remarks joined by one space, e.g. author "A" and remarks "B" give
    // "A B"; a null field appears as "null". No disease tag is passed.
    footerView.bind(bean.author_avatar, bean.author + " " + bean.author_remarks, null);
  }
}
