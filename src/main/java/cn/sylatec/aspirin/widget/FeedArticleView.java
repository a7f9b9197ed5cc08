/*
 * Feed card for an article: an HTML title and brief, either one cover image or a strip of four
 * small covers, and either a footer with author and disease tag or a plain divider.
 * bindFeedArticle picks the image layout from the number of covers and the showFooter flag.
 * bindSingleArticle always uses the single image and the divider. Each bind rewrites the title,
 * the subtitle and the footer state from the bean passed in.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.ArticleSingleBean;
import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TextViewLines;

import java.util.List;

public class FeedArticleView extends RelativeLayout {

  private TextView title;
  private View imageLayout;
  private ImageView image;
  private ImageView headerIcon1;
  private ImageView headerIcon2;
  private ImageView headerIcon3;
  private ImageView headerIcon4;
  private TextView subTitle;
  private FeedCardFooterView footerView;
  private View divider;

  public FeedArticleView(Context context) {
    this(context, null);
  }

  public FeedArticleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_feed_card_article, this);

    title = findViewById(R.id.title);
    image = findViewById(R.id.image_view);
    imageLayout = findViewById(R.id.image_layout);
    headerIcon1 = findViewById(R.id.card_header_left_icon_1);
    headerIcon2 = findViewById(R.id.card_header_left_icon_2);
    headerIcon3 = findViewById(R.id.card_header_left_icon_3);
    headerIcon4 = findViewById(R.id.card_header_left_icon_4);
    subTitle = findViewById(R.id.sub_title);
    footerView = findViewById(R.id.footer_view);
    divider = findViewById(R.id.divider);
  }

  public void bindFeedArticle(FeedArticleBean articleBean, boolean showFooter) {
    // articleBean must be non-null, because its fields are read without a check.
    final String titleStr = articleBean.title;
    final String subTitleStr = articleBean.brief;

    title.setText(HtmlUtil.toSpanned(titleStr));
    Context context = getContext();
    if (showFooter) {
      // 图片列表合集
      List<String> coverSmalls = articleBean.cover_smalls;
      if (coverSmalls != null && !coverSmalls.isEmpty()) {
        // With four or more covers, the first four fill the strip and any extra ones are ignored.
        // With one to three covers, only the first is shown as the single image. A null or empty
        // list runs neither branch, so image and imageLayout keep the visibility they already had.
        if (coverSmalls.size() >= 4) {

          ImageLoader.loadRounded(context, coverSmalls.get(0), 2, headerIcon1);
          ImageLoader.loadRounded(context, coverSmalls.get(1), 2, headerIcon2);
          ImageLoader.loadRounded(context, coverSmalls.get(2), 2, headerIcon3);
          ImageLoader.loadRounded(context, coverSmalls.get(3), 2, headerIcon4);

          imageLayout.setVisibility(VISIBLE);
          image.setVisibility(GONE);
        } else {
          imageLayout.setVisibility(GONE);
          image.setVisibility(VISIBLE);
          // syncMaxLines is called only when the single image is visible, both here and in the
          // footer-less and single-article paths.
          TextViewLines.syncMaxLines(title, subTitle);
          ImageLoader.loadRounded(context, coverSmalls.get(0), 2, image);
        }
      }
    } else {
      imageLayout.setVisibility(GONE);
      image.setVisibility(VISIBLE);
      TextViewLines.syncMaxLines(title, subTitle);
      // Without a footer, cover_small is preferred, with the first entry of cover_smalls as the
      // fallback. If neither exists, no image is loaded.
      if (!TextUtils.isEmpty(articleBean.cover_small)) {
        ImageLoader.loadRounded(context, articleBean.cover_small, 2, image);
      } else if (articleBean.cover_smalls != null && !articleBean.cover_smalls.isEmpty()) {
        ImageLoader.loadRounded(context, articleBean.cover_smalls.get(0), 2, image);
      }
    }
    // An empty brief hides the subtitle rather than leaving a blank line.
    if (TextUtils.isEmpty(subTitleStr)) {
      subTitle.setVisibility(GONE);
    } else {
      subTitle.setVisibility(VISIBLE);
      subTitle.setText(HtmlUtil.toSpanned(subTitleStr));
    }
    // The footer and the divider are mutually exclusive: one is shown and the other hidden.
    if (showFooter) {
      String avatar = articleBean.getAvatar();
      String nameAndJob = articleBean.getNameAndJob();
      DiseaseTagNameBean diseaseTagNameBean = articleBean.disease_tag;
      footerView.bind(avatar, nameAndJob, diseaseTagNameBean);
      footerView.setVisibility(VISIBLE);
      divider.setVisibility(GONE);
    } else {
      footerView.setVisibility(GONE);
      divider.setVisibility(VISIBLE);
    }
  }

  /**
   * Same layout as the footer-less feed path, but content_brief is used as the subtitle and there
   * is no fallback image.
   */
  public void bindSingleArticle(ArticleSingleBean articleBean) {
    final String titleStr = articleBean.title;
    final String subTitleStr = articleBean.content_brief;

    title.setText(HtmlUtil.toSpanned(titleStr));
    Context context = getContext();
    imageLayout.setVisibility(GONE);
    image.setVisibility(VISIBLE);
    TextViewLines.syncMaxLines(title, subTitle);
    if (!TextUtils.isEmpty(articleBean.cover_small)) {
      ImageLoader.loadRounded(context, articleBean.cover_small, 2, image);
    }
    if (TextUtils.isEmpty(subTitleStr)) {
      subTitle.setVisibility(GONE);
    } else {
      subTitle.setVisibility(VISIBLE);
      subTitle.setText(HtmlUtil.toSpanned(subTitleStr));
    }

        footerView.setVisibility(GONE);
        divider.setVisibility(VISIBLE);
    }
}
