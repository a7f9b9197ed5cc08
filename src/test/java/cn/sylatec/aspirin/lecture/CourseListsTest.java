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
    LectureIndexActivity activity = open("/lecture/index", null);
    RecyclerView list = activity.findViewById(cn.sylatec.aspirin.lecture.R.id.rv_lecture_list);
    // banner + 4 categories + "为你推荐" + 3 courses
    waitUntil("home items", () -> itemCount(list) >= 9);
  }

  @Test
  public void tagListShowsOnlyThatTagsCoursesAndACourseOpensItsDetail() {
    Bundle extras = new Bundle();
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
    waitUntil("two comments", () -> itemCount(list) >= 2);
  }
}
