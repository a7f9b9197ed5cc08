/*
 * Tests the favourite star that FavoritesViewFactory builds for item 1203 of type 6, hosted on a
 * plain activity and backed by the server that CoreTestSupport starts. Signed in, a tap toggles
 * the icon's selected state and shows the matching toast, and a newly built star reads the saved
 * state back. Signed out, a tap adds AspirinForceLoginFragment and leaves the star unselected.
 */
package cn.sylatec.aspirin.feature.common.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.standin.StandInServer;

/** core-18: the favourite star of a detail page (a disease, type 6). */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class FavoritesLayoutTest {

  private StandInServer server;
  private AppCompatActivity detail;

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.rxInPlace();
    CoreTestSupport.forgetTaps();
    detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  /**
   * setContentView replaces any earlier star. Idling the main looper lets the new star finish
   * loading its first state before its icon is read.
   */
  private FavoritesLayout star() {
    FavoritesLayout star = FavoritesViewFactory.Companion.createView(detail, 1203, 6);
    detail.setContentView(star);
    ShadowLooper.idleMainLooper();
    return star;
  }

  @Test
  public void tapAddsTheFavouriteAndTheNextVisitShowsIt() throws Exception {
    CoreTestSupport.signIn(server);
    FavoritesLayout star = star();
    assertFalse(star.favoriteIcon.isSelected());

    star.performClick();
    assertTrue(star.favoriteIcon.isSelected());
    assertEquals(detail.getString(R.string.tip_message_collect_success), ShadowToast.getTextOfLatestToast());

    // A freshly built star shows as selected, so the favourite was kept at the server. The older
    // star object is still the one tapped below.
    assertTrue(star().favoriteIcon.isSelected());

    // forgetTaps is called again before the second tap on the same star, just as setUp calls it
    // before the first.
    CoreTestSupport.forgetTaps();
    star.performClick();
    assertFalse(star.favoriteIcon.isSelected());
    assertEquals(detail.getString(R.string.tip_message_uncollect_succes), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void signedOutTheTapAsksForLoginAndSavesNothing() throws Exception {
    FavoritesLayout star = star();
    star.performClick();
    // Runs the pending fragment transaction so the login fragment can be found by its tag.
    detail.getFragmentManager().executePendingTransactions();
    assertTrue(detail.getFragmentManager().findFragmentByTag("AspirinForceLoginFragment") != null);
    assertFalse(star.favoriteIcon.isSelected());
  }
}
