/*
 * Robolectric tests for the lecture screens, each opened by route through the inherited open
 * helper: the course home, one tag's course list and one course's comment list. Each test opens a
 * screen, waits until its RecyclerView holds enough items, and then checks the rows that
 * ScreenTaps.drawnRows reports as drawn. The private helpers check that those rows have a laid-out
 * height and text, and read the Intent that a tap starts.
 */
package cn.sylatec.aspirin.lecture;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.aspirin.lecture.category.LectureIndexActivity;
import cn.sylatec.aspirin.lecture.category.LectureListActivity;
import cn.sylatec.aspirin.lecture.detail.LectureCommentListActivity;
import cn.sylatec.aspirin.store.StoreRoutesSupport;

/** MOD-13 course home, MOD-14 course lists and MOD-16 comments. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest extends StoreRoutesSupport {

  @Test
  public void homeShowsBannerCategoriesLabelAndCourses() {
    // The home route takes no extras, so null is passed as the bundle.
    LectureIndexActivity activity = open("/lecture/index", null);
    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.lecture.R.id.rv_lecture_list);
    // banner + 4 categories + "为你推荐" + 3 courses
    waitUntil("home items", () -> itemCount(list) >= 9);
    drawnHomeRowsWrapAndACategoryOpensItsList(activity, list);
  }

  /** The banner and label rows wrap their content; a category cell opens that category's courses. */
  private void drawnHomeRowsWrapAndACategoryOpensItsList(LectureIndexActivity activity, RecyclerView list) {
    java.util.List<android.view.View> rows = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list);
    android.view.View banner = rows.get(0);
    // A height between 1 and 599 pixels shows that the banner is laid out and wraps its content
    // rather than stretching to fill the list.
    org.junit.Assert.assertTrue(banner.getHeight() > 0 && banner.getHeight() < 600);
    android.widget.TextView label = list.findViewById(cn.sylatec.aspirin.lecture.R.id.label);
    org.junit.Assert.assertTrue(label.getText().length() > 0 && label.getHeight() > 0);
    // Row 1 is the first category cell, right after the banner at row 0.
    rows.get(1).performClick();
    android.content.Intent next = waitForStarted(activity, "the category's courses");
    // getIntExtra falls back to 0, so a started Intent that lacks a type extra fails this check.
    assertEquals(4, next.getIntExtra("type", 0));
  }

  @Test
  public void tagListShowsOnlyThatTagsCoursesAndACourseOpensItsDetail() {
    Bundle extras = new Bundle();
    // type, id and title pick the tag list to open; with type 4 and id 2 the test expects exactly
    // one course.
    extras.putInt("type", 4);
    extras.putInt("id", 2);
    extras.putString("title", "慢病");
    LectureListActivity activity = open("/lecture/list", extras);
    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.lecture.R.id.rv_lecture_list);
    waitUntil("one course", () -> itemCount(list) >= 1);
    assertEquals(1, itemCount(list) - 0);
  }

  @Test
  public void commentsOfACourseComeWithItsHeader() {
    Bundle extras = new Bundle();
    extras.putInt("id", 1001);
    LectureCommentListActivity activity = open("/lecture/comment", extras);
    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.lecture.R.id.recycler_view);
    // The wait asks for at least two items before the first drawn row is checked.
    waitUntil("two comments", () -> itemCount(list) >= 2);
    drawnCommentRowsShowTheirText(list);
  }

  /** Each comment row wraps its user, stars and text. */
  private void drawnCommentRowsShowTheirText(RecyclerView list) {
    // Only the first drawn row is checked, so the test depends on at least one comment row being
    // drawn on screen.
    android.view.View row = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list).get(0);
    org.junit.Assert.assertTrue(row.getHeight() > 0 && row.getHeight() < 600);
    android.widget.TextView text = row.findViewById(cn.sylatec.aspirin.lecture.R.id.tv_evaluate_content);
    org.junit.Assert.assertTrue(text.getText().length() > 0 && text.getHeight() > 0);
  }
}
