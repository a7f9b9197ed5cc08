/*
 * Follow button that switches between a followed look and a not-followed look, or shows fixed text
 * while disabled.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.feature.R;

public class FocusView extends FrameLayout {

  private TextView followButton;

  public FocusView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    inflate(context, R.layout.focus_view_layout, this);
    followButton = findViewById(R.id.follow_doctor);
  }

  public FocusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * @param text 设置按钮上的文案
   */
  public void setText(String text) {
    // setFocus(true) sets its own label, so the custom text must be applied after it to take
    // effect.
    followButton.setClickable(false);
    setFocus(true);
    followButton.setText(text);
  }


  /**
   * @param focus true为已关注，false为未关注
   */
  public void setFocus(boolean focus) {
    // Selected state drives the followed look, and the not-followed state adds a left icon.
    // Clickability is not touched here, so a button disabled by setText stays unclickable.
    if (focus) {
      followButton.setSelected(true);
      followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      followButton.setText("已关注");
    } else {
      followButton.setSelected(false);
      followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_white, 0, 0, 0);
      followButton.setText("关注");
    }
  }
}
