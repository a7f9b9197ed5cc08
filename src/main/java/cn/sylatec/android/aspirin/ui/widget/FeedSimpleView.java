/*
 * Simple home-feed card showing a title and one footer label. Hospital, drug and disease beans
 * each map two of their fields onto setTexts, which renders the title as HTML and sets the footer
 * as plain text; a null bean leaves the card unchanged.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.feed.FeedDiseaseBean;
import cn.sylatec.aspirin.bean.feed.FeedDrugBean;
import cn.sylatec.aspirin.bean.feed.FeedHospitalBean;
import cn.sylatec.aspirin.util.HtmlUtil;

/**
 * 首页卡片(文本+小标题)
 */
public class FeedSimpleView extends RelativeLayout {

  private TextView titleView;
  private TextView footerLabelView;

  public FeedSimpleView(Context context) {
    this(context, null);
  }

  public FeedSimpleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_feed_card_simple, this);
    titleView = findViewById(R.id.title);
    footerLabelView = findViewById(R.id.footer_label);
  }

  /**
   * A hospital card shows its name as title and its grade label in the footer.
   */
  public void bindHospital(FeedHospitalBean bean) {
    if (null != bean) {
      setTexts(bean.name, bean.grade_label);
    }
  }

  public void bindDrug(FeedDrugBean bean) {
    if (null != bean) {
      setTexts(bean.drug_name, bean.company_name);
    }
  }

  public void bindDisease(FeedDiseaseBean bean) {
    if (null != bean) {
      setTexts(bean.tag_name, bean.describe);
    }
  }

  /**
   * Only the title passes through HtmlUtil.toSpanned; the footer is set verbatim, so any markup in
   * it is displayed as raw text.
   */
  public void setTexts(String name, String footer) {
    titleView.setText(HtmlUtil.toSpanned(name));
    footerLabelView.setText(footer);
  }
}
