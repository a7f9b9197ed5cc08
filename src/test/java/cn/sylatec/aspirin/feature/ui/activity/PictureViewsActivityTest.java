/*
 * Opens the full-screen viewer through its static start() from a plain activity, at index 1 of
 * three picture URLs, and replays the captured intent into the viewer. The page label is 1-based,
 * so index 1 shows "(2/3)". The label follows the pager, and the close view finishes the activity.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.aspirin.testing.CoreTestRunner;

/** core-11: the full-screen picture viewer opens on the picture it is given. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class PictureViewsActivityTest {

  @Test
  public void opensOnTheGivenPictureAndPagesOnAndCloses() {
    android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    PictureViewsActivity.start(caller, 1, new String[]{
        "https://cdn.example/att/1.jpg", "https://cdn.example/att/2.jpg", "https://cdn.example/att/3.jpg"});
    Intent started = shadowOf(caller).getNextStartedActivity();
    // The viewer is built from the intent exactly as start() packed it.
    PictureViewsActivity viewer = CoreTestSupport.showWithoutResume(PictureViewsActivity.class, started);

    TextView page = viewer.findViewById(R.id.view_pictures_current_page);
    ViewPager pager = viewer.findViewById(R.id.viewpager);
    assertEquals("(2/3)", page.getText().toString());
    assertEquals(3, pager.getAdapter().getCount());

    // Moving to item 2, the last of three, must change the label to "(3/3)".
    pager.setCurrentItem(2);
    assertEquals("(3/3)", page.getText().toString());

    // Clicking close must leave the activity finishing.
    viewer.findViewById(R.id.v_close).performClick();
    assertTrue(viewer.isFinishing());
  }
}
