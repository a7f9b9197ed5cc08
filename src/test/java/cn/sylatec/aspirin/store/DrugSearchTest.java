/*
 * Drives the drug search screen opened by its route through two steps. Typed partial input must
 * put a tips fragment with exactly one row into the container. A submitted query must replace it
 * with a result fragment listing at least two goods, and must leave that query as the first entry
 * of the local search history. Each check polls the main looper, because the server's answers
 * arrive from another thread.
 */
package cn.sylatec.aspirin.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.db.entity.SearchHistory;
import cn.sylatec.aspirin.feature.ui.widget.SearchView;
import cn.sylatec.aspirin.store.drug.search.DrugSearchActivity;
import cn.sylatec.aspirin.store.drug.search.DrugSearchResultFragment;
import cn.sylatec.aspirin.store.drug.search.SearchTipsFragment;

/** MOD-3 drug search: typing gives tips, submitting gives goods and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class DrugSearchTest extends StoreRoutesSupport {

  @Test
  public void typingGivesTipsAndSubmittingGivesGoodsAndHistory() {
    DrugSearchActivity activity = open("/store/drug/question/search", null);
    SearchView search = activity.findViewById(cn.sylatec.aspirin.store.R.id.search_view);
    // The condition is true at its first check, so this only runs the main looper once before any
    // input is given.
    waitUntil("the input cleared", () -> true);

    // Partial input goes to the tips path, not to a full search.
    search.setStatusStart("阿莫");
    waitUntil("one tip", () -> {
      // The container holds whichever fragment the current step shows, so its type tells tips from
      // results.
      Fragment shown = activity.getSupportFragmentManager().findFragmentById(cn.sylatec.aspirin.store.R.id.container);
      return shown instanceof SearchTipsFragment && shown.getView() != null
          && itemCount(shown.getView().findViewById(cn.sylatec.aspirin.store.R.id.recycler_view)) == 1;
    });

    search.submitSearch("感冒");
    try {
    waitUntil("the cold remedies", () -> {
      Fragment shown = activity.getSupportFragmentManager().findFragmentById(cn.sylatec.aspirin.store.R.id.container);
      // Until the result fragment has replaced the tips and has a view, the poll keeps waiting.
      if (!(shown instanceof DrugSearchResultFragment) || shown.getView() == null) {
        return false;
      }
      RecyclerView list = shown.getView().findViewById(cn.sylatec.aspirin.store.R.id.recycler_view);
      return itemCount(list) >= 2;
    });
    } catch (AssertionError e) {
      // On timeout the error is rethrown with the shown fragment, its view and its row count: -2
      // means no fragment or no view, and -1 (from itemCount) means the list has no adapter.
      Fragment shown = activity.getSupportFragmentManager().findFragmentById(cn.sylatec.aspirin.store.R.id.container);
      throw new AssertionError(e.getMessage() + " shown=" + shown + " view=" + (shown == null ? null : shown.getView())
          + " count=" + (shown == null || shown.getView() == null ? -2
          : itemCount(shown.getView().findViewById(cn.sylatec.aspirin.store.R.id.recycler_view))));
    }
    // The history is read straight from the app's database, not from any view.
    List<SearchHistory> history = AspirinDatabase.getInstance(activity).getSearchHistoryDao().getAll();
    assertEquals("感冒", history.get(0).content);
    assertTrue(history.size() >= 1);
  }
}
