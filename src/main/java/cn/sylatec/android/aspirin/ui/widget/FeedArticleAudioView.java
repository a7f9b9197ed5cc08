/*
 * Home-feed card for an audio article: the layout is inflated once in the constructor, and bind
 * copies a FeedArticleBean's title, duration text and author footer into the cached views.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.widget.FeedCardFooterView;

/**
 * 首页音频文章卡片
 */
public class FeedArticleAudioView extends RelativeLayout {

  private TextView titleView;
  private TextView durationView;
  private FeedCardFooterView footerView;

  public FeedArticleAudioView(Context context) {
    this(context, null);
  }

  public FeedArticleAudioView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedArticleAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_feed_card_article_audio, this);
    titleView = findViewById(R.id.title);
    durationView = findViewById(R.id.audio_duration);
    footerView = findViewById(R.id.footer_view);
  }

  public void bind(FeedArticleBean bean) {
    // The title goes through HtmlUtil.toSpanned so its markup is rendered; the duration is already
    // formatted and set as is. bean must not be null.
    titleView.setText(HtmlUtil.toSpanned(bean.title));
    durationView.setText(bean.duration_str);
    // The footer gets the avatar, the name-and-job text and the disease tag from the bean.
    footerView.bind(bean.getAvatar(), bean.getNameAndJob(), bean.disease_tag);
  }
}
