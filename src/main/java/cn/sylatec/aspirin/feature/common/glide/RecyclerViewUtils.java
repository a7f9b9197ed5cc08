package cn.sylatec.aspirin.feature.common.glide;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bg;

public class RecyclerViewUtils {

  /**
   * Sets all four animator values to zero. The animator must be a bg or the cast fails.
   */
  public static void disableItemAnimations(RecyclerView recyclerView) {
    recyclerView.getItemAnimator().b(0L);
    recyclerView.getItemAnimator().d(0L);
    recyclerView.getItemAnimator().a(0L);
    recyclerView.getItemAnimator().c(0L);
    ((bg) recyclerView.getItemAnimator()).a(false);
  }
}
