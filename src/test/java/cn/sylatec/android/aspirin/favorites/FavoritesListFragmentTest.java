/*
 * Drives the favourites list end to end under Robolectric. setUp starts AppStandIn for the
 * application context. The test then signs in and opens SingleSupportFragmentActivity, which hosts
 * FavoritesListFragment by its class name. It finds the RecyclerView, waits for two items and lays
 * the list out so a row exists. It then long-presses the first row, confirms the dialog and waits
 * for the count to drop to one. tearDown logs out through SsoHelper before it stops AppStandIn, so
 * the sign-in does not carry into the next test.
 */
package cn.sylatec.android.aspirin.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.widget.FeedArticleView;
import cn.sylatec.sso.v2.util.SsoHelper;

/** My favourites (/app/my_favorite) as the Application injects and the single-fragment host shows it. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesListFragmentTest {

  private Context context;
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    standIn = AppStandIn.start(context);
  }

  @After
  public void tearDown() {
    SsoHelper.logout(context);
    standIn.stop();
  }

  /**
   * Depth-first, pre-order search that returns the first RecyclerView found, or null when the tree
   * has none. Called on the decor view, it returns the first list anywhere in the window.
   */
  static RecyclerView list(View view) {
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        RecyclerView found = list(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void theSignedInUsersFavouritesAreListedDrawnAndDeletedAfterConfirming() throws Exception {
    standIn.signIn(context, "demo", "demo1234");
    Intent intent = new Intent(context, SingleSupportFragmentActivity.class)
        .putExtra("KEY_FRAGMENT_CLASS_NAME", FavoritesListFragment.class.getName());
    SingleSupportFragmentActivity activity = Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).setup().get();
    RecyclerView recyclerView = list(activity.getWindow().getDecorView());
    // Polls up to 100 times, 20 ms apart (about two seconds), and runs the queued main-looper
    // tasks on each pass so a posted reply can reach the adapter. It stops once two items are
    // present; on a timeout the assertion below reports the wrong count.
    for (int i = 0; i < 100 && recyclerView.getAdapter().getItemCount() < 2; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    // The article and the question the demo user keeps (stand-in data app_favorites.json).
    assertEquals(2, recyclerView.getAdapter().getItemCount());
    // A RecyclerView creates no child views until it is measured and laid out, so without these
    // two calls getChildAt(0) would return null. The exact 720×1280 size gives the list room to
    // lay out at least its first row.
    recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    recyclerView.layout(0, 0, 720, 1280);
    // The kept article is drawn as a feed card.
    View row = recyclerView.getChildAt(0);
    assertTrue(row instanceof FeedArticleView);

    // performLongClick returns true only if a long-click listener handled the press. The dialog it
    // opens is taken as the latest dialog and cast to MaterialDialog, so a dialog of another type
    // fails here with a ClassCastException.
    assertTrue(row.performLongClick());
    MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
    confirm.getActionButton(DialogAction.POSITIVE).performClick();
    // Same bounded poll as above, this time waiting for the count to fall below two after the
    // positive button is clicked.
    for (int i = 0; i < 100 && recyclerView.getAdapter().getItemCount() > 1; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertEquals(1, recyclerView.getAdapter().getItemCount());
  }
}
