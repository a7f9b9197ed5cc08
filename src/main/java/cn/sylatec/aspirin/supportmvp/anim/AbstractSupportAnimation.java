package cn.sylatec.aspirin.supportmvp.anim;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public abstract class AbstractSupportAnimation {

  /**
   * 获取 onCreate 时候的EnterAnim.
   *
   * @return resId
   */
  public abstract int enterAnim_onCreate();

  /**
   * 获取 onCreate 时候的ExitAnim.
   *
   * @return resId
   */
  public abstract int exitAnim_onCreate();

  /**
   * 获取 finish 时候的EnterAnim, 默认同 onCreate.
   *
   * @return resId
   */
  public int enterAnim_finish() {
    return enterAnim_onCreate();
  }

  /**
   * 获取 finish 时候的ExitAnim, 默认同 onCreate.
   *
   * @return resId
   */
  public int exitAnim_finish() {
    return exitAnim_onCreate();
  }

  public void onCreate(AppCompatActivity host, Fragment target) {
  }
}
