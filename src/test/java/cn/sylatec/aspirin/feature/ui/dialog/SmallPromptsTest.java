/*
 * Robolectric tests for small dialogs hosted on a bare AppCompatActivity: the tool sheet built
 * from ToolBean entries with a tap listener, the ask-then-rate dialog chain that ends in a store
 * intent, and the open-count rules behind the rating prompt. The open-count tests run the same
 * rule through InviteManager and through the older InviteUtil. They first write the shared
 * preferences file "aspirin_invite_cache" by hand. "invite_day_key" gets a day string, and that
 * day's key gets its open count as a string. Only then do they call the recording method.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.common.utils.InviteUtil;
import cn.sylatec.aspirin.bean.common.ToolBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.util.InviteManager;

/** core-15: the small prompts: the tool sheet, and "do you like the app" then "rate it". */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class SmallPromptsTest {

  /**
   * JUnit makes a new instance for each test method, so each test gets a fresh set-up activity
   * whose support fragment manager hosts the dialogs.
   */
  private final AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

  @Test
  public void toolSheetListsItsItemsAndReportsTheTappedOne() {
    // One TYPE_CONTENT entry and two TYPE_ITEM entries: the assertions expect the content text in
    // tv_tool_content and only the two items as rows of ll_tool_container.
    ArrayList<ToolBean> tools = new ArrayList<>();
    tools.add(new ToolBean(ToolDialog.TYPE_CONTENT, "联系医院", null));
    tools.add(new ToolBean(ToolDialog.TYPE_ITEM, "呼叫 0571-1234567", "tel:0571-1234567"));
    tools.add(new ToolBean(ToolDialog.TYPE_ITEM, "复制地址", "杭州市"));
    ToolDialog sheet = ToolDialog.newInstance(tools);
    // A one-slot array lets the lambda store the tapped entry, since a captured local must be
    // effectively final.
    ToolBean[] tapped = new ToolBean[1];
    sheet.setListener(tool -> tapped[0] = tool);
    sheet.show(screen.getSupportFragmentManager(), "tools");
    // show() only commits a transaction; running it now is what makes getView() non-null below.
    screen.getSupportFragmentManager().executePendingTransactions();

    // The content line (rows carry a view of the same id; the sheet's own one comes first).
    assertEquals(android.text.Html.fromHtml("联系医院").toString(),
        ((TextView) sheet.getView().findViewById(R.id.tv_tool_content)).getText().toString());
    ViewGroup rows = sheet.getView().findViewById(R.id.ll_tool_container);
    assertEquals(2, rows.getChildCount());
    // Child index 1 is the second item row, "复制地址", whose params value is "杭州市".
    rows.getChildAt(1).performClick();
    assertEquals("杭州市", tapped[0].params);
  }

  @Test
  public void likingTheAppLeadsToTheStoreAndThePromptStaysOff() {
    // Shown through the shared instance; the same getInstance call is checked after rating to see
    // that the prompt was switched off.
    InviteManager.getInstance(RuntimeEnvironment.getApplication()).setShowEnabled(true);
    FragmentManager fm = screen.getSupportFragmentManager();
    AskDialogFragment.newInstance().show(fm, "DialogAskIslikeFragment");
    fm.executePendingTransactions();
    // Tapping OK on the "do you like" dialog is expected to add the rating dialog under the tag
    // "EvaluationDialogFragment".
    fm.findFragmentByTag("DialogAskIslikeFragment").getView().findViewById(R.id.dialog_ask_ok_btn).performClick();
    // A second flush is needed because the click queued a new transaction; without it
    // findFragmentByTag would return null.
    fm.executePendingTransactions();

    RateAppDialog rate = (RateAppDialog) fm.findFragmentByTag("EvaluationDialogFragment");
    assertNotNull(rate);
    // The rating dialog reuses the id dialog_ask_ok_btn for its own confirm button.
    rate.getView().findViewById(R.id.dialog_ask_ok_btn).performClick();

    // getNextStartedActivity takes the intent off the shadow's queue, so the store intent is read
    // once.
    Intent store = shadowOf(screen).getNextStartedActivity();
    assertEquals("market://details?id=cn.sylatec.android.aspirin", store.getDataString());
    assertFalse(InviteManager.getInstance(RuntimeEnvironment.getApplication()).shouldShow());
    // Dismissal is accepted in any of three forms, because the fragment may be removing, may have
    // no dialog, or may have a dialog that is just hidden.
    assertTrue(rate.isRemoving() || rate.getDialog() == null || !rate.getDialog().isShowing());
  }

  @Test
  public void threeDaysOfThreeOpensEachBringThePrompt() {
    // A new InviteManager, not the shared one, but it reads the same preferences file, so the
    // values seeded below are seen.
    InviteManager invites = new InviteManager(RuntimeEnvironment.getApplication());
    invites.setShowEnabled(true);
    android.content.SharedPreferences days = RuntimeEnvironment.getApplication()
        .getSharedPreferences("aspirin_invite_cache", android.content.Context.MODE_PRIVATE);
    // Two earlier days with three opens each, then three opens today.
    for (String day : new String[] {"2020-01-01", "2020-01-02"}) {
      // apply() updates the in-memory preferences at once, so recordOpen in the next line already
      // reads this day and count.
      days.edit().putString("invite_day_key", day).putString(day, "3").apply();
      invites.recordOpen();
    }
    // With the two calls in the loop, this is the third recorded open today, giving 3, 3 and 3
    // over three days.
    invites.recordOpen();
    assertTrue(invites.shouldShow());
  }

  @Test
  public void theThreeMostRecentDaysDecideThePrompt() {
    InviteManager invites = new InviteManager(RuntimeEnvironment.getApplication());
    invites.setShowEnabled(true);
    android.content.SharedPreferences days = RuntimeEnvironment.getApplication()
        .getSharedPreferences("aspirin_invite_cache", android.content.Context.MODE_PRIVATE);
    // Three early days with one open each, two later days with five; each open also counts today.
    String[][] history = {{"2020-01-01", "1"}, {"2020-01-02", "1"}, {"2020-01-03", "1"},
        {"2020-01-04", "5"}, {"2020-01-05", "5"}};
    // Five seeded days with counts 1, 1, 1, 5, 5; each of the five recordOpen calls adds to today,
    // so the three latest days read 5, 5 and 5.
    for (String[] day : history) {
      days.edit().putString("invite_day_key", day[0]).putString(day[0], day[1]).apply();
      invites.recordOpen();
    }
    // The true result shows that the early single-open days do not count against the prompt.
    assertTrue(invites.shouldShow());
  }

  @Test
  public void threeDaysOfThreeOpensEachBringTheOlderScreensPrompt() {
    // Unlike InviteManager, InviteUtil is used here without any show-enabled call; the seeding and
    // the three opens are the same as above.
    InviteUtil invites = new InviteUtil(RuntimeEnvironment.getApplication());
    android.content.SharedPreferences days = RuntimeEnvironment.getApplication()
        .getSharedPreferences("aspirin_invite_cache", android.content.Context.MODE_PRIVATE);
    // Two earlier days with three opens each, then three opens today.
    for (String day : new String[] {"2020-01-01", "2020-01-02"}) {
      days.edit().putString("invite_day_key", day).putString(day, "3").apply();
      invites.openCountAddOne();
    }
    invites.openCountAddOne();
    assertTrue(invites.checkIsNeedShow());
  }
}
