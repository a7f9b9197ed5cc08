/*
 * Shows a single article preview on the doctor profile and, when more articles exist, a row that
 * reports the total. setArticle binds the bean, makes a tap on the preview open the article detail
 * route and log a content-click event, and hides the whole layout when the bean is null. The more
 * row forwards taps to the listener set through setOnMoreListener.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.widget.ArticleItemView;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 医生主页，医生文章布局
 */
public class DoctorArticleLayout extends LinearLayout {

  private DoctorCardMoreItemView discoverMoreView;

  private ArticleItemView articleView;

  /**
   * Null until setOnMoreListener is called; the click handler reads it at tap time, so taps before
   * then are ignored and a listener set later still takes effect.
   */
  private DoctorCardMoreItemView.OnMoreClickListener moreListener;

  public DoctorArticleLayout(Context context) {
    this(context, null);
  }

  public DoctorArticleLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DoctorArticleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.custom_view_doctor_article_layout, this);

    articleView = findViewById(R.id.article_item);

    discoverMoreView = findViewById(R.id.lay_doc_discover_more);
    discoverMoreView.setOnClickListener(view -> {
      if (moreListener != null) {
        moreListener.onMoreClick();
      }
    });
  }

  public void setOnMoreListener(DoctorCardMoreItemView.OnMoreClickListener listener) {
    moreListener = listener;
  }

  public void setArticle(int totalCounts, ArticleBean bean) {
    if (bean != null) {
      // Captured for the click lambda and for the string lookup of the more row below.
      final Context context = getContext();

      articleView.bindArticle(bean);
      // Replaces any earlier click handler, so rebinding with a new bean makes taps open the
      // newest article id.
      articleView.setOnClickListener(view -> {
        ARouter.getInstance()
            .build("/article/detail")
            .withInt("articleId", bean.id)
            .navigation();

        DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentClick, "special");
      });

      // A total of 0 or 1 means nothing beyond the preview, so the more row hides. For example,
      // totalCounts 5 fills str_more_discover with "5" and shows the row again.
      if (totalCounts <= 1) {
        discoverMoreView.setVisibility(GONE);
      } else {
        discoverMoreView.setText(
            context.getString(R.string.str_more_discover, String.valueOf(totalCounts)));
        discoverMoreView.setVisibility(VISIBLE);
      }

      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }
}
