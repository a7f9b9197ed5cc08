/*
 * Checks the lecture detail's course description. It is filled with two sections, set collapsed,
 * and then expanded and collapsed again with its toggle button. Afterwards only the first
 * section's text is visible, cut to three lines, and the button reads "check more".
 */
package cn.sylatec.aspirin.feature.ui.widget.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.aspirin.bean.common.CourseDesc;
import cn.sylatec.aspirin.bean.common.CourseDescContent;
import cn.sylatec.aspirin.feature.R;

/** The course description of the lecture detail: collapsed it shows the first text, cut short. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandCollapseLayoutTest {

  @Test
  public void collapsingAfterExpandingShowsTheFirstTextCutShort() {
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    // The layout is attached to the activity before use, so that isShown() can be true; isShown
    // also needs every parent visible and attached.
    ExpandCollapseLayout layout = new ExpandCollapseLayout(page);
    page.setContentView(layout);
    List<CourseDesc> sections = new ArrayList<>();
    sections.add(section("课程简介", "第一段课程介绍"));
    sections.add(section("适合人群", "新手爸妈"));
    layout.setCourseInfo(sections);
    // The layout starts collapsed, so the first click expands and the second collapses, and the
    // check covers the state after a round trip.
    layout.setExpanded(false);

    TextView button = layout.findViewById(R.id.tv_expand_collapse);
    button.performClick();
    button.performClick();

    LinearLayout info = layout.findViewById(R.id.ll_lec_info_ctn);
    // Each section view holds its contents in ll_lec_dtl_ctt_item_ctn, and the first child there
    // is the TextView of the section's first text entry.
    TextView firstText = (TextView) ((LinearLayout) info.getChildAt(0)
        .findViewById(R.id.ll_lec_dtl_ctt_item_ctn)).getChildAt(0);
    assertEquals(page.getString(R.string.str_check_more), button.getText().toString());
    assertTrue(firstText.isShown());
    // The cut-short length in the collapsed state is three lines.
    assertEquals(3, firstText.getMaxLines());
    // The second section's title is hidden while collapsed.
    assertFalse(info.getChildAt(1).findViewById(R.id.tv_title).isShown());
  }

  /**
   * Builds one section that has a title and a single entry of type "text".
   */
  private static CourseDesc section(String title, String text) {
    CourseDesc desc = new CourseDesc();
    desc.title = title;
    CourseDescContent content = new CourseDescContent();
    content.type = "text";
    content.text = text;
    desc.desc = new ArrayList<>();
    desc.desc.add(content);
    return desc;
  }
}
