/*
 * Builds a TagLayout from TagItem values and finds each chip's parts through the fixed ids in
 * AppResources.ViewIds. The first test checks that the order is kept and that a minimum width is
 * honoured after a 480-pixel-wide measure and layout. It also checks that a click reports the
 * position and toggles selection, except on an item with selectionLocked. The second test checks
 * that only a deletable item shows its delete icon, and that clicking the icon removes that chip
 * and reports the item's text and position.
 */
package cn.sylatec.library.tagview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagLayoutTest {

  /**
   * Each child is one chip, and its text view is found inside it by the fixed id, so i is the
   * tag's position.
   */
  private static TextView text(TagLayout layout, int i) {
    return (TextView) layout.getChildAt(i).findViewById(AppResources.ViewIds.tv_tag_item_contain);
  }

  @Test
  public void tagsShowAsChipsThroughTheFixedResourceIdsAndClicksToggleSelection() {
    TagLayout layout = new TagLayout(RuntimeEnvironment.getApplication());
    // Records positions in click order.
    final List<Integer> clicked = new ArrayList<>();
    layout.setOnTagClickListener(new OnTagClickListener() {
      @Override
      public void onTagClick(TagItem tag, int position) {
        clicked.add(position);
      }
    });
    TagItem locked = new TagItem("心内科");
    // A locked item still reports clicks, but its selected state does not change.
    locked.selectionLocked = true;
    // 80 is the least width the chip's text view may have after layout.
    locked.minWidth = 80;
    layout.addTags(Arrays.asList(new TagItem("头痛"), new TagItem("发热"), locked));

    assertEquals(3, layout.getChildCount());
    assertEquals("发热", text(layout, 1).getText().toString());
    // The chips are drawn, the one with a minimum width at least that wide.
    layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    // Height was left unspecified so the layout can take the rows it needs, and it is then placed
    // at its measured height.
    layout.layout(0, 0, 480, layout.getMeasuredHeight());
    assertTrue(text(layout, 2).getWidth() >= 80);

    text(layout, 1).performClick();
    assertEquals(Arrays.asList(1), clicked);
    // An unlocked tag goes from unselected to selected with one click.
    assertTrue(text(layout, 1).isSelected());

    text(layout, 2).performClick();
    assertEquals(Arrays.asList(1, 2), clicked);
    // The locked tag reports position 2 yet stays unselected.
    assertFalse(text(layout, 2).isSelected());
  }

  @Test
  public void deletableTagRemovesItselfAndReportsItsPosition() {
    TagLayout layout = new TagLayout(RuntimeEnvironment.getApplication());
    final List<String> deleted = new ArrayList<>();
    layout.setOnTagDeleteListener(new OnTagDeleteListener() {
      @Override
      public void onTagDelete(TagItem tag, int position) {
        deleted.add(tag.text + "@" + position);
      }
    });
    // The second constructor argument decides whether a chip shows a delete icon: false for a,
    // true for b.
    layout.addTags(Arrays.asList(new TagItem("a", false), new TagItem("b", true)));

    View keep = layout.getChildAt(0).findViewById(AppResources.ViewIds.iv_tag_item_delete);
    // The non-deletable chip hides its icon as GONE, not just INVISIBLE.
    assertEquals(View.GONE, keep.getVisibility());
    layout.getChildAt(1).findViewById(AppResources.ViewIds.iv_tag_item_delete).performClick();

    // The listener gets the item and the position it held before removal, here 1.
    assertEquals(Arrays.asList("b@1"), deleted);
    assertEquals(1, layout.getChildCount());
    assertEquals("a", text(layout, 0).getText().toString());
  }
}
