/*
 * Robolectric tests for the family member list and its add form. open loads the route's screen and
 * then calls loadFamilyList by name, doing the work onResume would do. setUp saves -1 as the
 * selected member before each test. The signed-in test chains its helpers in order: select a card,
 * open the form from the add card, save a new member from that form, reload, and check the new
 * card's age. Each helper depends on the state the one before it left.
 */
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
    // The selection is reset so no earlier test leaves one behind. The signed-out test expects
    // this -1 back.
    AppPreferences.saveSelectedFamilyMemberId(RuntimeEnvironment.getApplication(), -1);
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  /** The route's screen, with the load its onResume runs. */
  private static FamilyMemberListActivity open() throws Exception {
    FamilyMemberListActivity activity = AskTestSupport.open("/askdoctor/familymember/list", null);
    // loadFamilyList is called by name on the activity.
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

    // With a null view, the right button returns RESULT_OK and family_id 501, the first member
    // selected.
    activity.onRightClick(null);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(501, shadowOf(activity).getResultIntent().getIntExtra("family_id", 0));
    drawnCardsSelectAMemberAndTheAddCardOpensTheForm(activity, list);
  }

  /** The member cards and the add card draw side by side; a tap selects a card, the add card opens the form. */
  private static void drawnCardsSelectAMemberAndTheAddCardOpensTheForm(FamilyMemberListActivity activity,
      RecyclerView list) throws Exception {
    java.util.List<android.view.View> rows = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list);
    // Index 0 is the prompt and indexes 1 and 2 are the members, so this is the second member
    // card.
    android.view.View second = rows.get(2);
    assertEquals(R.id.gridItemView, second.getId());
    // A width under 480 pixels shows the card shares its line with another card instead of filling
    // it.
    org.junit.Assert.assertTrue(second.getHeight() > 0 && second.getWidth() < 480);
    second.performClick();
    org.junit.Assert.assertTrue(second.isSelected());
    android.view.View add = rows.get(3);
    assertEquals(R.id.ll_family_action, add.getId());
    org.junit.Assert.assertTrue(add.getHeight() > 0);
    add.performClick();
    // The form's Intent is taken here and then used to build the form, so the form gets the extras
    // the list sent it.
    android.content.Intent form = shadowOf(activity).getNextStartedActivity();
    assertEquals(FamilyMemberAddActivity.class.getName(), form.getComponent().getClassName());
    formWithItsSexAndAllergyChosenSavesTheMember(form);
    newMemberCardShowsTheAgeOfTheBirthday(activity, list);
  }

  /** The form's radio buttons sit in their groups, so a chosen sex and allergy answer let it save. */
  private static void formWithItsSexAndAllergyChosenSavesTheMember(android.content.Intent form) throws Exception {
    FamilyMemberAddActivity add = org.robolectric.Robolectric.buildActivity(FamilyMemberAddActivity.class, form)
        .create().start().postCreate(null).visible().get();
    ((android.widget.EditText) add.findViewById(R.id.et_name)).setText("王小明");
    add.findViewById(R.id.radio_male).performClick();
    ((android.widget.TextView) add.findViewById(R.id.tv_birthday_tips)).setText("1990-01-01");
    ((android.widget.EditText) add.findViewById(R.id.et_weight)).setText("60");
    add.findViewById(R.id.radio_none).performClick();
    add.onRightClick(null);
    // The save finishes the form only when it completes, so the checks wait until isFinishing is
    // true.
    AskTestSupport.waitFor(add::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    org.junit.Assert.assertTrue(shadowOf(add).getResultIntent().getIntExtra("family_id", 0) > 0);
  }

  /** Back on the list (which reloads on resume) the new member's card gives the age of its birthday. */
  private static void newMemberCardShowsTheAgeOfTheBirthday(FamilyMemberListActivity activity, RecyclerView list)
      throws Exception {
    AskTestSupport.call(activity, "loadFamilyList");
    // After the save there are five items: the prompt, three members and the add card.
    AskTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
    // Index 3 follows the prompt and the two earlier members, so it holds the new member's card.
    android.view.View card = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list).get(3);
    assertEquals("王小明", ((android.widget.TextView) card.findViewById(R.id.name)).getText().toString());
    // Period.between counts whole years only, and 1 January has always passed by today. So the
    // expected text is the current year minus 1990, followed by 岁.
    String years = java.time.Period.between(java.time.LocalDate.of(1990, 1, 1), java.time.LocalDate.now()).getYears() + "岁";
    String info = ((android.widget.TextView) card.findViewById(R.id.info)).getText().toString();
    // contains is used because the info text also holds other details. The actual text is given as
    // the failure message.
    org.junit.Assert.assertTrue(info, info.contains(years));
  }

  /** The form's weight keeps one fraction digit, yet its whole kilograms can still be typed. */
  @Test
  public void weightTakesDigitsBeforeItsPointAndNoSecondFractionDigit() throws Exception {
    FamilyMemberAddActivity add = org.robolectric.Robolectric.buildActivity(FamilyMemberAddActivity.class)
        .create().start().postCreate(null).visible().get();
    android.widget.EditText weight = add.findViewById(R.id.et_weight);
    // Trace: 60.5 with 1 inserted in front becomes 160.5 and is kept, while appending 2 would make
    // 160.52, a second fraction digit, so the text stays 160.5.
    weight.setText("60.5");
    weight.getText().insert(0, "1");
    assertEquals("160.5", weight.getText().toString());
    weight.getText().append("2");
    assertEquals("160.5", weight.getText().toString());
    // a weight with two fraction digits, as a member's stored weight is shown
    weight.setText("60.25");
    weight.getText().append("1");
    assertEquals("60.25", weight.getText().toString());
  }

  @Test
  public void signedOutListHoldsNoMemberAndReturnsNoneSelected() throws Exception {
    FamilyMemberListActivity activity = open();

    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Without a signed-in user no member rows load, and only two items remain.
    assertEquals(2, list.getAdapter().getItemCount());
    activity.onRightClick(null);
    // getIntExtra defaults to 0 here, so reading -1 proves the screen put the saved -1 into its
    // result.
    assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("family_id", 0));
  }
}
