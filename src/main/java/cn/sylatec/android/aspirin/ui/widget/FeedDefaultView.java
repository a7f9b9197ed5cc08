/*
 * Default home-feed card with a title, an optional subtitle and a footer. Each of the four bind
 * methods maps one bean type to strings and then calls one of two shared setters: bindQuestion
 * uses setContentWithTag for an avatar-and-tag footer, while the health-bag and FAQ binders use
 * setContent with a fixed icon and caption. Every binder ignores a null bean, leaving the previous
 * content in place.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.bean.feed.FeedDxysFaqBean;
import cn.sylatec.aspirin.bean.feed.FeedFaqListBean;
import cn.sylatec.aspirin.bean.feed.FeedQuestionBean;
import cn.sylatec.aspirin.util.HtmlUtil;
import cn.sylatec.aspirin.util.TextViewLines;
import cn.sylatec.aspirin.widget.FeedCardFooterView;

/**
 * home 默认样式(文本+小标题)
 */
public class FeedDefaultView extends RelativeLayout {

  private TextView titleView;
  private TextView subTitleView;
  private FeedCardFooterView footerView;

  public FeedDefaultView(Context context) {
    this(context, null);
  }

  public FeedDefaultView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_feed_card_default, this);
    titleView = findViewById(R.id.title);
    subTitleView = findViewById(R.id.sub_title);
    footerView = findViewById(R.id.footer_view);
  }

  /**
   * home卡片(问答)
   */
  public void bindQuestion(FeedQuestionBean bean) {
    if (null != bean) {
      // The question title gets a fixed patient-question prefix and the answer brief becomes the
      // subtitle; a null title would appear as the text "null" after the prefix.
      String title = "患者问：" + bean.title;
      String subTitle = bean.answer_brief;
      setContentWithTag(title, subTitle, bean.getAvatar(), bean.getNameAndJob(), bean.disease_tag);
    }
  }

  /**
   * home卡片(健康锦囊)
   */
  public void bindHealthBag(HealthBagBean bean) {
    if (null != bean) {
      String title = bean.content;
      String subTitle = bean.answerer_brief;
      // The footer joins a fixed caption with the agreed-answer count, e.g. a count of 3 yields
      // "健康锦囊 3个回答".
      String footer = "健康锦囊 " + bean.answer_agreed_count + "个回答";
      setContent(title, subTitle, R.drawable.ic_ask_faq, footer);
    }
  }

  /**
   * home卡片(健康问答)
   */
  public void bindFaq(FeedDxysFaqBean bean) {
    if (null != bean) {
      String title = bean.title;
      String subTitle = bean.content;
      String footer = "健康问答";
      setContent(title, subTitle, R.drawable.ic_ask_faq2, footer);
    }
  }

  /**
   * home卡片(健康问答列表)
   */
  public void bindFaqList(FeedFaqListBean bean) {
    if (null != bean) {
      String title = bean.display_name;
      String footer = "健康问答";
      // A FAQ list has no subtitle, so null is passed and setContent hides the subtitle view.
      setContent(title, null, R.drawable.ic_ask_faq2, footer);
    }
  }

  /**
   * 设置标题、子标题、底部文案
   */
  public void setContent(String title, String subTitle, int footerIcon, String footerText) {
    TextViewLines.syncMaxLines(titleView, subTitleView);
    titleView.setText(HtmlUtil.toSpanned(title));
    // An empty or null subtitle makes the view GONE so its space goes to the title; otherwise it
    // is shown again with its HTML rendered.
    if (!TextUtils.isEmpty(subTitle)) {
      subTitleView.setVisibility(VISIBLE);
      subTitleView.setText(HtmlUtil.toSpanned(subTitle));
    } else {
      subTitleView.setVisibility(GONE);
    }
    // This footer shows a drawable icon and a plain caption instead of an author avatar.
    footerView.bindAuthorImage(footerIcon, footerText);
  }

  /**
   * 设置标题、子标题、底部Tag文案
   */
  public void setContentWithTag(String title, String subTitle,
      String headPic, String tagName, DiseaseTagNameBean diseaseTagNameBean) {
    // Title and subtitle are handled exactly as in setContent; only the footer differs.
    TextViewLines.syncMaxLines(titleView, subTitleView);
    titleView.setText(HtmlUtil.toSpanned(title));
    if (!TextUtils.isEmpty(subTitle)) {
      subTitleView.setVisibility(VISIBLE);
      subTitleView.setText(HtmlUtil.toSpanned(subTitle));
    } else {
      subTitleView.setVisibility(GONE);
    }
    // The footer receives the avatar, the name text and the disease-tag bean.
    footerView.bind(headPic, tagName, diseaseTagNameBean);
  }
}
