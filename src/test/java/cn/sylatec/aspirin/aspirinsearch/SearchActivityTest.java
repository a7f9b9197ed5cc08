/*
 * Drives the global search screen by its route the way a user would: type a word, read the tips,
 * submit with the keyboard's search action, then read the result tabs, the combined results page,
 * the saved history and the doctor tab. A second test opens the screen with a query and feeds a
 * result list straight into the combined page to check its bottom button. Views are read right
 * after each step, so every step is followed by ArticleStandInRule.idle() or settle() to run the
 * work the screen queued.
 */
package cn.sylatec.aspirin.aspirinsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.aspirin.article.ArticleStandInRule;
import cn.sylatec.aspirin.aspirinsearch.ui.activity.SearchActivity;
import cn.sylatec.aspirin.bean.common.SearchTipBean;
import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.db.entity.SearchHistory;

/** MOD-30: the global search, opened as the Home tab's search bar opens it (route /search/result). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

  @Rule public ArticleStandInRule standIn = new ArticleStandInRule();

  @Test
  public void typingShowsTipsAndSubmittingShowsFourTabsAndKeepsTheWords() {
    SearchActivity activity = ArticleStandInRule.open("/search/result", null);
    EditText input = activity.findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.et_searchBar_text);
    ArticleStandInRule.settle(); // the screen clears and focuses the input 100 ms after it opens

    // The tips list follows the input's focus (see the note after the submit), so the input is
    // focused before its text changes.
    input.requestFocusFromTouch();
    input.setText("糖尿病");
    ArticleStandInRule.idle();
    RecyclerView tips = activity.findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.tip_list);
    List<String> tipWords = new ArrayList<>();
    // Every tips item is cast to SearchTipBean, so any other item kind in this adapter fails the
    // test here; the words must include one given tip, and every tip must contain the typed word.
    for (Object item : ((MultiTypeAdapter) tips.getAdapter()).getItems()) {
      tipWords.add(((SearchTipBean) item).content);
    }
    assertTrue(tipWords.toString(), tipWords.contains("糖尿病吃什么药"));
    for (String word : tipWords) {
      assertTrue(word, word.contains("糖尿病"));
    }

    // This runs the input's editor action listener as the keyboard's search key would, without a
    // real keyboard.
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    ArticleStandInRule.idle();
    // (The result area's visibility is not checked: outside touch mode, which Robolectric's window
    // keeps, hiding the tips hands focus back to the input, and the screen reopens the tips.)
    ViewPager pager = activity.findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.viewpager);
    // Tab index 3 is titled 药品, and after a plain word the pager stays on index 0, the combined
    // page read below.
    assertEquals(4, pager.getAdapter().getCount());
    assertEquals("药品", pager.getAdapter().getPageTitle(3));
    assertEquals(0, pager.getCurrentItem());
    cn.sylatec.aspirin.aspirinsearch.ui.result.SearchResultFragment all = null;
    // If several SearchResultFragment instances are hosted, the last one wins; if none is, all
    // stays null and the lookup below throws.
    for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
      if (page instanceof cn.sylatec.aspirin.aspirinsearch.ui.result.SearchResultFragment) {
        all = (cn.sylatec.aspirin.aspirinsearch.ui.result.SearchResultFragment) page;
      }
    }
    RecyclerView combined = all.getView().findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.recycler_view);
    List<String> found = new ArrayList<>();
    // Only doctor, article and drug rows give a name to compare; rows of any other type are
    // skipped.
    for (Object row : ((MultiTypeAdapter) combined.getAdapter()).getItems()) {
      if (row instanceof cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean) {
        found.add(((cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean) row).nickname);
      } else if (row instanceof cn.sylatec.aspirin.bean.search.SearchArticleBean) {
        found.add(((cn.sylatec.aspirin.bean.search.SearchArticleBean) row).article_title);
      } else if (row instanceof cn.sylatec.aspirin.bean.drugs.SearchDrugBean) {
        found.add(((cn.sylatec.aspirin.bean.drugs.SearchDrugBean) row).getShowName());
      }
    }
    assertTrue(found.toString(), found.contains("李医生"));
    assertTrue(found.toString(), found.contains("糖尿病科普第1篇"));
    assertTrue(found.toString(), found.contains("二甲双胍片"));
    // Index 0 of the saved history must be the word just searched.
    List<SearchHistory> history = AspirinDatabase.getInstance(activity).getScanHistoryDao().getAll();
    assertEquals("糖尿病", history.get(0).content);
    doctorTabListsTheDoctorsWhoTreatTheWords(activity, pager);
  }

  /** A result whose question module offers the bottom button shows it at once, with no scroll. */
  @Test
  public void questionModulesBottomButtonShowsWithoutAScroll() {
    // With a query extra the screen searches at once, so no typing or submit is needed.
    SearchActivity activity = ArticleStandInRule.open("/search/result", ArticleStandInRule.extras("query", "糖尿病"));
    cn.sylatec.aspirin.aspirinsearch.ui.result.SearchResultFragment all = null;
    for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
      if (page instanceof cn.sylatec.aspirin.aspirinsearch.ui.result.SearchResultFragment) {
        all = (cn.sylatec.aspirin.aspirinsearch.ui.result.SearchResultFragment) page;
      }
    }
    cn.sylatec.aspirin.bean.search.SearchFullBean questions = new cn.sylatec.aspirin.bean.search.SearchFullBean();
    questions.type = 6;
    questions.bottom_title = "免费问医生";
    questions.bottom_url = "https://ask.example/";
    List<cn.sylatec.aspirin.bean.search.SearchFullBean> result = new ArrayList<>();
    result.add(questions);
    // The loaded list is handed to the page directly, so the button's state comes from this one
    // bean of type 6 and not from a network answer.
    all.onListLoaded(false, result, 1, 1);
    android.widget.TextView button = all.getView().findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.question_button);
    assertEquals(android.view.View.VISIBLE, button.getVisibility());
    assertEquals("免费问医生", button.getText().toString());
  }

  /** The 医生 tab lists the ask doctors whose skills hold the words (张医生 treats 糖尿病). */
  private static void doctorTabListsTheDoctorsWhoTreatTheWords(SearchActivity activity, ViewPager pager) {
    // Moving to index 1 makes the doctor tab load; idle lets it finish before its rows are drawn.
    pager.setCurrentItem(1);
    ArticleStandInRule.idle();
    RecyclerView doctors = null;
    for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
      if (page instanceof cn.sylatec.aspirin.aspirinsearch.ui.result.DoctorResultFragment) {
        doctors = page.getView().findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.recycler_view);
      }
    }
    android.view.View first = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(doctors).get(0);
    assertEquals("张医生", ((android.widget.TextView) first.findViewById(cn.sylatec.aspirin.aspirinsearch.R.id.tv_doctor_name))
        .getText().toString());
  }
}
