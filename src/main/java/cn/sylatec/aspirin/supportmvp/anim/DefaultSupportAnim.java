/*
 * Groups concrete AbstractSupportAnimation variants, each returning anim resource ids for a screen
 * entering and leaving. Default simply inherits PushLeftRight.
 */
package cn.sylatec.aspirin.supportmvp.anim;

import cn.sylatec.aspirin.feature.R;

/**
 * 默认的Activity的进出动画.
 */
public class DefaultSupportAnim {

  /**
   * 默认的动画类型.
   */
  public static class Default extends PushLeftRight {
  }

  /**
   * 从(左<->右)切换的动画.
   */
  public static class PushLeftRight extends AbstractSupportAnimation {

    @Override
    public int enterAnim_onCreate() {
      return R.anim.push_left_in;
    }

    @Override
    public int exitAnim_onCreate() {
      return R.anim.push_left_out;
    }

    /**
     * Only this variant overrides the finish pair, so closing slides in from the left and out to
     * the right. The other variants reuse their onCreate ids through the base class.
     */
    @Override
    public int enterAnim_finish() {
      return R.anim.enter_from_left;
    }

    @Override
    public int exitAnim_finish() {
      return R.anim.exit_to_right;
    }
  }

  /**
   * 从(上<->下)切换的动画.
   */
  public static class PushUpDown extends AbstractSupportAnimation {

    @Override
    public int enterAnim_onCreate() {
      return R.anim.anim_push_up_in_fast;
    }

    @Override
    public int exitAnim_onCreate() {
      return R.anim.anim_push_down_out_fast;
    }
  }

  /**
   * 从(小<->大)切换的动画.
   */
  public static class PushFadeScale extends AbstractSupportAnimation {

    @Override
    public int enterAnim_onCreate() {
      return R.anim.push_fade_scale_in;
    }

    @Override
    public int exitAnim_onCreate() {
      return R.anim.push_fade_scale_out;
    }
  }

  /**
   * 没有任何动画效果.
   */
  public static class NoAnim extends AbstractSupportAnimation {

    @Override
    public int enterAnim_onCreate() {
      // -1 is returned in place of a resource id, and the inherited finish methods return it too.
      return -1;
    }

    @Override
    public int exitAnim_onCreate() {
      return -1;
    }
  }
}
