/*
 * Robolectric test that opens the health-details page for a question about a drug. It passes a
 * DrugQuestionBundle whose health record carries only an id, runs the activity through create,
 * start, postCreate and visible, lets pending work run with idle, and then checks that the latest
 * dialog is no longer showing. Before each test the helper is started, routes are set and a user
 * is signed in; stop runs after each test.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.me;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.bean.DrugQuestionBundle;
import cn.sylatec.aspirin.bean.asknetbean.FamilyMemberListBean;

/** The patient's health details asked before a drug question is written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FamilyMemberInfoActivityTest {

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    AskTestSupport.signIn();
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  /** A member the server no longer holds leaves the page usable: its loading dialog closes. */
  @Test
  public void memberNotFoundClosesTheLoadingDialog() throws Exception {
    DrugQuestionBundle bundle = new DrugQuestionBundle();
    bundle.healthRecord = new FamilyMemberListBean();
    // The id is the only field set on the record, so this is all the page has to ask the server
    // for.
    bundle.healthRecord.id = 599;
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyMemberInfoActivity.class);
    intent.putExtra("bean", bundle);
    Robolectric.buildActivity(FamilyMemberInfoActivity.class, intent).create().start().postCreate(null).visible();
    AskTestSupport.idle();

    // ShadowDialog.getLatestDialog gives the last dialog shown. If none had ever been shown it
    // would return null, and this line would throw instead of failing the check.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }
}
