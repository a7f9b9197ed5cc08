/*
 * Class-level annotation kept at runtime, so its values can be read by reflection from the
 * annotated class. Every element has a default, so a class sets only the options it changes, such
 * as login, toolbar, status bar, full screen, swipe-back and page animation.
 */
package cn.sylatec.aspirin.feature.ui.base;

import cn.sylatec.aspirin.supportmvp.anim.AbstractSupportAnimation;
import cn.sylatec.aspirin.supportmvp.anim.DefaultSupportAnim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity 的配置注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AConfig {

  boolean requireLogin() default false;

  boolean hideToolbar() default false;

  int value() default -1;

  String title() default "";

  String rightText() default "";

  boolean withSensor() default false;

  boolean withShareIcon() default false;

  boolean isTranslucentActivity() default false;

  boolean notEnableSwipeBack() default false;

  String statusBarColor() default "";

  boolean statusBarTextIsDark() default false; //设置状态栏字体颜色是否为深色

  boolean showFullScreen() default false;//是否需要全屏

  /**
   * Takes a class, not an instance; when omitted, DefaultSupportAnim.Default is used.
   */
  Class<? extends AbstractSupportAnimation> supportAnimation() default DefaultSupportAnim.Default.class;//页面动画
}
