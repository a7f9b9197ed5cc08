/*
 * Click listener that drops any click within one second of the previous click and passes the rest
 * to onDebouncedClick.
 */
package cn.sylatec.aspirin.rxutil;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

  long lastClickTime;

  @Override
  public void onClick(View v) {
    if (!isRapidClick()) {
      onDebouncedClick(v);
    }
  }

  public abstract void onDebouncedClick(View v);

  public boolean isRapidClick() {
    final long currentTimeMillis = System.currentTimeMillis();
    final long delta = currentTimeMillis - lastClickTime;
    // Updated even for dropped clicks, so tapping every 800 ms keeps being ignored. The first
    // click compares against 0 and passes.
    lastClickTime = currentTimeMillis;
    return delta <= 1000;
  }
}
