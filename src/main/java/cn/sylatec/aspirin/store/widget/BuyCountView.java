/*
 * A quantity stepper. Its plus and minus buttons change a count shown in a text view, bounded by
 * minCount and maxCount, and each change made by a click is reported to an optional listener along
 * with its direction. setBuyLimit resets the upper bound and the shown count from stock and
 * purchase-limit figures. setBuyCount is the one place that refreshes the text and the enabled
 * state of both buttons.
 */
package cn.sylatec.aspirin.store.widget;

import cn.sylatec.aspirin.store.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 购买数量 加减部件。
 */
public class BuyCountView extends LinearLayout {

  private int buyCount = 1;
  private int minCount = 1;
  private int maxCount = 30;

  private TextView countView;
  private OnBuyCountChangeListener listener;
  private ImageButton addButton;
  private ImageButton reduceButton;

  /**
   * Holds the last limitCount passed to setBuyLimit; while it is zero, setBuyCount disables both
   * buttons.
   */
  private int limitEnabled = 0;

  public BuyCountView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.store_view_buy_count, this);
    countView = (TextView) findViewById(R.id.tv_count);
    addButton = (ImageButton) findViewById(R.id.iv_add);
    reduceButton = (ImageButton) findViewById(R.id.iv_reduce);

    countView.setText(String.valueOf(buyCount));
    // The bound is checked here as well, because the buttons' enabled state only changes when
    // setBuyCount runs.
    addButton.setOnClickListener(view -> {
      if (buyCount < maxCount) {
        ++buyCount;
        onCountChanged(true);
      }
    });
    reduceButton.setOnClickListener(view -> {
      if (buyCount > minCount) {
        --buyCount;
        onCountChanged(false);
      }
    });
  }

  public BuyCountView(Context context) {
    this(context, null);
  }

  public BuyCountView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void onCountChanged(boolean isAdd) {
    // Goes through setBuyCount so the text and button states match the new count before the
    // listener is called.
    setBuyCount(buyCount);
    if (listener != null) {
      listener.onBuyCountChanged(buyCount, isAdd);
    }
  }

  /**
   * 最大数量限制
   */
  public void setBuyLimit(boolean isAdd, int remainCount, int limitCount) {

    limitEnabled = limitCount;

    // Example: isAdd with remainCount 5 and limitCount 10 gives maxCount 5 and a count of 5, so
    // plus is disabled and minus is enabled.
    if (isAdd) {
      if (limitCount > 0) {// 有限购
        //防止超领库存, limitCount>remainCount
        if (limitCount > remainCount) {
          maxCount = remainCount;
        } else {
          maxCount = limitCount;
        }

      } else {// 无限购
        maxCount = 0;
      }
      setBuyCount(remainCount);
    } else {
      if (limitCount > 0) {// 有限购
        // Compares against the current maxCount, so a limit above it, such as 40 against 30,
        // resets the bound to 30.
        if (limitCount <= maxCount) {
          maxCount = limitCount;
        } else {
          maxCount = 30;
        }
        setBuyCount(remainCount == 0 ? 1 : remainCount);
      } else {// 无限购
        maxCount = 0;
        setBuyCount(remainCount);
      }
    }
  }

  public int getBuyCount() {
    return buyCount;
  }

  private void setBuyCount(int buyCount) {
    this.buyCount = buyCount;
    countView.setText(String.valueOf(buyCount));
    if (limitEnabled != 0) {
      addButton.setEnabled(buyCount < maxCount);
      reduceButton.setEnabled(!(buyCount <= minCount));
    } else {//无库存控制
      addButton.setEnabled(false);
      reduceButton.setEnabled(false);
    }
  }

  public void setOnBuyCountChangeListener(OnBuyCountChangeListener listener) {
    this.listener = listener;
  }

  public interface OnBuyCountChangeListener {
    /**
     * 购买数量发生变化
     */
    void onBuyCountChanged(int currentCount, boolean isAdd);
  }
}
