/*
 * Checks BannerSetup.setupBanner against a real UltraViewPager hosted in a Robolectric activity.
 * Each test builds a fresh pager inside a 100x100 FrameLayout, feeds it BannerBeans from the
 * banners helper, and then reads back the pager's layout height, its adapter and its wrapping
 * adapter. The expected height is the screen width divided by three. For 750x250 banners that
 * matches their 3:1 shape, and the same result is expected when width and height are both 0.
 */
package cn.sylatec.aspirin.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.util.DensityUtils;

/** core-24: the banner carousel of the home, doctor and lecture lists. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class BannerSetupTest {

  /**
   * Built and taken through setup once per test instance, so each pager() call attaches its pager
   * to this one activity, replacing its content view.
   */
  private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

  /**
   * Gives the pager fixed 100x100 layout params before setupBanner runs; the empty-list test
   * relies on that 100 height staying unchanged.
   */
  private UltraViewPager pager() {
    UltraViewPager pager = new UltraViewPager(screen);
    FrameLayout root = new FrameLayout(screen);
    root.addView(pager, new FrameLayout.LayoutParams(100, 100));
    screen.setContentView(root);
    return pager;
  }

  /**
   * Makes count beans that all share one width and height; the href differs only by the index i,
   * so each bean is distinct.
   */
  private static List<BannerBean> banners(int count, int width, int height) {
    List<BannerBean> list = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      BannerBean bean = new BannerBean();
      bean.width = width;
      bean.height = height;
      bean.href_url = "medapp://portal.example/aspirin/nativejump?type=finddisease&i=" + i;
      list.add(bean);
    }
    return list;
  }

  @Test
  public void threeBannersLoopAndTakeTheirHeightFromTheFirstOnesShape() {
    UltraViewPager pager = pager();
    List<BannerBean> tapped = new ArrayList<>();
    BannerSetup.setupBanner(screen, banners(3, 750, 250), (banner, position) -> tapped.add(banner), pager);

    // 750 wide by 250 high is a 3:1 shape, so the expected height is the screen width divided by 3
    // in integer division.
    assertEquals(DensityUtils.screenWidth(screen) / 3, pager.getLayoutParams().height);
    assertTrue(pager.getAdapter() instanceof BannerAdapter);
    assertEquals(3, pager.getAdapter().getCount());
    // Looping: the wrapping adapter repeats the three pages.
    assertTrue(pager.getWrapAdapter().getCount() > 3);
  }

  @Test
  public void aSingleBannerDoesNotLoopAndMissingSizesMeanThreeToOne() {
    UltraViewPager pager = pager();
    // A width and height of 0 and a null tap listener give no loop, and the height still falls
    // back to screen width / 3.
    BannerSetup.setupBanner(screen, banners(1, 0, 0), null, pager);
    assertEquals(1, pager.getWrapAdapter().getCount());
    assertEquals(DensityUtils.screenWidth(screen) / 3, pager.getLayoutParams().height);
  }

  @Test
  public void noBannersLeaveThePagerAlone() {
    UltraViewPager pager = pager();
    BannerSetup.setupBanner(screen, new ArrayList<>(), null, pager);
    assertEquals(100, pager.getLayoutParams().height);
    // A failing check on a non-null adapter means the adapter is expected to stay null when the
    // list is empty.
    assertFalse(pager.getAdapter() != null);
  }
}
