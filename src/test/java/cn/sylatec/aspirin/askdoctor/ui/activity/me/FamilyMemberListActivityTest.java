package cn.sylatec.aspirin.askdoctor.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;

/** ASK-14: the patient list a question picks its patient from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FamilyMemberListActivityTest {

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    AppPreferences.saveSelectedFamilyMemberId(RuntimeEnvironment.getApplication(), -1);
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  /** The route's screen, with the load its onResume runs. */
  private static FamilyMemberListActivity open() throws Exception {
    FamilyMemberListActivity activity = AskTestSupport.open("/askdoctor/familymember/list", null);
    AskTestSupport.call(activity, "loadFamilyList");
    return activity;
  }

  @Test
  public void signedInUserSeesOwnMembersAndNextReturnsTheFirstSelected() throws Exception {
    AskTestSupport.signIn();
    FamilyMemberListActivity activity = open();

    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // prompt, two members, the count card
    assertEquals(4, list.getAdapter().getItemCount());

    activity.onRightClick(null);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(501, shadowOf(activity).getResultIntent().getIntExtra("family_id", 0));
  }

  @Test
  public void signedOutListHoldsNoMemberAndReturnsNoneSelected() throws Exception {
    FamilyMemberListActivity activity = open();

    RecyclerView list = activity.findViewById(R.id.recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    activity.onRightClick(null);
    assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("family_id", 0));
  }
}
