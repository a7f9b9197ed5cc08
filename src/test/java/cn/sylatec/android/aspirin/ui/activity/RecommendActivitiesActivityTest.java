/*
 * Opens the activity messages screen with AppStandIn running and checks that its list has rows.
 * Each test starts its own AppStandIn in setUp and stops it in tearDown.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.R;

/** The activity messages list the notices tab opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecommendActivitiesActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

  @Test
  public void theActivityMessagesAreListed() {
    // Created and started only: BaseSupportActivity.onResume asks AndPermission, whose bridge service does not bind here.
    RecommendActivitiesActivity activity = Robolectric.buildActivity(RecommendActivitiesActivity.class,
        new Intent(context, RecommendActivitiesActivity.class)).create().start().get();
    // Runs the work queued on the main looper, so that any results posted back to the main thread
    // reach the adapter before the count is read.
    ShadowLooper.idleMainLooper();

    RecyclerView list = activity.findViewById(R.id.rv_act);
    // The test only needs a non-empty list, so it holds for any number of rows the data gives.
    assertTrue(list.getAdapter().getItemCount() > 0);
  }
}
