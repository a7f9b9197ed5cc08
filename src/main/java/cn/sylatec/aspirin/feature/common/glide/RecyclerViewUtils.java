package cn.sylatec.aspirin.feature.common.glide;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

public class RecyclerViewUtils {

  /**
   * Sets all four animator values to zero. The animator must be a SimpleItemAnimator or the cast fails.
   */
  public static void disableItemAnimations(RecyclerView recyclerView) {
    recyclerView.getItemAnimator().setAddDuration(0L);
    recyclerView.getItemAnimator().setChangeDuration(0L);
    recyclerView.getItemAnimator().setMoveDuration(0L);
    recyclerView.getItemAnimator().setRemoveDuration(0L);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }
}
