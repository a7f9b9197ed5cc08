/*
 * Shows the cart summary bar for buying drugs, using the kind count and total count from the
 * shared DrugCartManager. refresh colors the cart icon and next button green or grey, shows or
 * hides the badge and the total, and installs both click handlers again. The constructor calls
 * refresh once, and later cart changes appear only after a caller calls refresh again.
 */
package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.drug.DrugCartManager;
import cn.sylatec.aspirin.store.event.OrderEvents;

/**
 * 自定义：购药底部
 */

public class DrugCartBottomView extends RelativeLayout {

  private FrameLayout cartIcon;
  private TextView redDot;
  private TextView numText;
  private TextView totalCountText;
  private View nextButton;

  public DrugCartBottomView(Context context) {
    this(context, null);
  }

  public DrugCartBottomView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DrugCartBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.custom_view_buy_cart_bottom, this);
    cartIcon = (FrameLayout) findViewById(R.id.cart_icon);
    redDot = (TextView) findViewById(R.id.red_dot);
    numText = (TextView) findViewById(R.id.num_text);
    totalCountText = (TextView) findViewById(R.id.num_text_2);
    nextButton = findViewById(R.id.next_button);
    refresh();
  }

  public void refresh() {
    // The click lambdas below capture count, so they act on the count from the last refresh. That
    // is why refresh installs them again on each call.
    int count = DrugCartManager.getInstance().getKindCount();
    final Context context = getContext();
    if (count > 0) {
      cartIcon.setBackgroundResource(R.drawable.shape_circle_green1);
      redDot.setVisibility(VISIBLE);
      redDot.setText(String.valueOf(count));
      // For example, 3 kinds and 5 items in all shows badge 3, a kinds line with 3 and a total
      // line with 5.
      numText.setText("已选" + count + "种药品");
      totalCountText.setVisibility(VISIBLE);
      int totalCount = DrugCartManager.getInstance().getTotalCount();
      totalCountText.setText("共" + totalCount + "件");
      nextButton.setBackgroundColor(
          ContextCompat.getColor(context, R.color.green_1));
    } else {
      cartIcon.setBackgroundResource(R.drawable.shape_circle_grey6);
      redDot.setVisibility(GONE);
      numText.setText("已选0种药品");
      totalCountText.setVisibility(GONE);
      nextButton.setBackgroundColor(
          ContextCompat.getColor(context, R.color.grey_6));
    }
    nextButton.setOnClickListener(view -> {
      // If the cart was empty at the last refresh, taps on the next button and the cart icon do
      // nothing. Otherwise checkout runs and an OrderEvents event is recorded.
      if (count > 0) {
        DrugCartManager.checkout();
        OrderEvents.onEvent(context, "event_drug_bottom_next_button_click");
      }
    });
    cartIcon.setOnClickListener(view -> {
      if (count > 0) {
        // Opens the selected-drug list through ARouter by its route path.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/store/drug/question/select/list").navigation();
        OrderEvents.onEvent(context, "event_drug_bottom_shopping_cart_click");
      }
    });
  }
}
