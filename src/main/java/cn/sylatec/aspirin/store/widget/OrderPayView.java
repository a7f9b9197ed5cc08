package cn.sylatec.aspirin.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.store.GoodsOrderBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The order facts under the goods on the order detail page: order number, creation time and,
 * once paid, payment time. Built in code, one line each; a missing value hides its line.
 */
public class OrderPayView extends LinearLayout {

  private final TextView serialView;
  private final TextView createTimeView;
  private final TextView payTimeView;

  public OrderPayView(Context context) {
    this(context, null);
  }

  public OrderPayView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OrderPayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    serialView = addLine(context);
    createTimeView = addLine(context);
    payTimeView = addLine(context);
  }

  private TextView addLine(Context context) {
    TextView textView = new TextView(context);
    int padding = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    textView.setPadding(0, padding, 0, padding);
    addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    return textView;
  }

  /**
   * Times from the server are milliseconds since the epoch; 0 means not set.
   */
  private static String formatTime(long time) {
    if (time <= 0) {
      return null;
    }
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
  }

  private static void showLine(TextView view, String label, String value) {
    if (value == null || value.isEmpty()) {
      view.setVisibility(GONE);
    } else {
      view.setText(label + value);
      view.setVisibility(VISIBLE);
    }
  }

  public void bindOrder(GoodsOrderBean order) {
    if (order == null) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    showLine(serialView, "订单编号：", order.serial_no);
    showLine(createTimeView, "创建时间：", formatTime(order.create_time));
    showLine(payTimeView, "付款时间：", formatTime(order.pay_time));
  }
}
