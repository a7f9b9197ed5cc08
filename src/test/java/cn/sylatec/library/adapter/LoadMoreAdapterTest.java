/*
 * Drives LoadMoreAdapter through pages of string rows and checks the footer item it keeps last:
 * loading before any data, load-more until the total is reached, complete after it, and the empty
 * row. Two tests lay a RecyclerView out to check that the footer is drawn and that reaching it
 * asks for the next page once.
 */
package cn.sylatec.library.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The paged list adapter of the app's list screens: footer rows by page state, empty view, load-more trigger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadMoreAdapterTest {

  /**
   * Each string row is a 40-pixel-high TextView, so twenty rows fill an 800-pixel list exactly and
   * the footer lies just below them.
   */
  static class TextBinder extends ItemViewBinder<String, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      TextView view = new TextView(parent.getContext());
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
      return new RecyclerView.ViewHolder(view) {
      };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull String item) {
      ((TextView) holder.itemView).setText(item);
    }
  }

  /**
   * rows(20, 20) gives row 20 to row 39, so consecutive pages follow on from each other.
   */
  private static List<String> rows(int from, int count) {
    List<String> rows = new ArrayList<>();
    for (int i = from; i < from + count; i++) {
      rows.add("row " + i);
    }
    return rows;
  }

  private static Object last(LoadMoreAdapter adapter) {
    return adapter.getItems().get(adapter.getItems().size() - 1);
  }

  @Test
  public void pagesEndInLoadMoreUntilTheTotalIsReachedThenInComplete() {
    LoadMoreAdapter adapter = new LoadMoreAdapter();
    adapter.register(String.class, new TextBinder());
    assertTrue(last(adapter) instanceof LoadingItem);

    adapter.setTotal(45);
    adapter.setPage(1);
    adapter.setData(false, rows(0, 20));
    // 20 rows of a total of 45, plus one LoadMoreItem footer, make 21 items.
    assertEquals(21, adapter.getItemCount());
    assertTrue(last(adapter) instanceof LoadMoreItem);
    assertTrue(adapter.hasMore());

    adapter.setPage(adapter.nextPage());
    adapter.setData(true, rows(20, 20));
    adapter.setPage(adapter.nextPage());
    adapter.setData(true, rows(40, 5));
    // 20 + 20 + 5 reaches the total of 45, so the third page ends paging: 45 rows and a
    // CompleteItem make 46 items.
    assertFalse(adapter.hasMore());
    assertEquals(46, adapter.getItemCount());
    assertTrue(last(adapter) instanceof CompleteItem);

    // The "no more" footer is drawn as a row of its own below the last one.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    // Position 45 is the footer. A height under 800, together with row 44 being laid out as well,
    // shows the footer is a row of its own below the last data row.
    list.scrollToPosition(45);
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    View footer = list.getLayoutManager().findViewByPosition(45);
    assertTrue(footer.getHeight() > 0 && footer.getHeight() < 800);
    assertTrue(list.getLayoutManager().findViewByPosition(44) != null);
  }

  @Test
  public void anEmptyFirstPageShowsTheEmptyRowBelowHeadersUnlessOnlyTheEmptyRowIsWanted() {
    LoadMoreAdapter adapter = new LoadMoreAdapter();
    adapter.register(String.class, new TextBinder());
    // A header item is set before the data; an empty first page keeps the header on top and adds
    // the EmptyItem after it.
    adapter.setDataItems(new ArrayList<Object>(Arrays.asList("header")));
    adapter.setData(false, new ArrayList());
    assertEquals(Arrays.asList("header"), adapter.getItems().subList(0, 1));
    assertTrue(last(adapter) instanceof EmptyItem);

    // With the last argument true, an empty first page, here given as null, leaves only the
    // EmptyItem and drops the header.
    adapter.setEmptyText("暂无数据", "换个关键词试试", 0, true);
    adapter.setData(false, null);
    assertEquals(1, adapter.getItemCount());
    assertTrue(last(adapter) instanceof EmptyItem);
  }

  @Test
  public void scrollingToTheLastRowAsksForTheNextPageOncePerPage() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
    LoadMoreAdapter adapter = new LoadMoreAdapter();
    adapter.register(String.class, new TextBinder());
    list.setAdapter(adapter);
    final int[] asked = {0};
    // Counts how often the adapter, attached to this list, asks for the next page.
    adapter.setOnLoadMoreListener(list, new LoadMoreAdapter.LoadMoreCallback() {
      @Override
      public void onLoadMore() {
        asked[0]++;
      }
    });
    adapter.setTotal(45);
    adapter.setPage(1);
    adapter.setData(false, rows(0, 20));
    list.measure(480, 800);
    list.layout(0, 0, 480, 800);

    // Position 20 is the LoadMoreItem. Two small scrolls while it is in view ask only once,
    // because the page has not changed.
    list.scrollToPosition(20);
    list.layout(0, 0, 480, 800);
    ShadowLooper.idleMainLooper();
    list.scrollBy(0, 10);
    list.scrollBy(0, 10);
    assertEquals(1, asked[0]);
  }

  @Test
  public void aSecondEndOfPagingKeepsOneCompleteRow() {
    LoadMoreAdapter adapter = new LoadMoreAdapter();
    adapter.register(String.class, new TextBinder());
    adapter.setTotal(45);
    adapter.setPage(1);
    adapter.setData(false, rows(0, 20));
    // Paging is ended twice, once by loadMoreComplete and once by an empty further page, yet the
    // CompleteItem still appears only once after the 20 rows.
    adapter.loadMoreComplete();
    adapter.setData(true, new ArrayList());
    assertEquals(21, adapter.getItemCount());
    assertTrue(last(adapter) instanceof CompleteItem);
  }

  @Test
  public void anUnknownTotalStillMovesOnPageByPage() {
    LoadMoreAdapter adapter = new LoadMoreAdapter();
    // A total of -1 keeps hasMore true. nextPage called twice without setPage gives 2 and then 3,
    // so it advances the adapter's page itself.
    adapter.setTotal(-1);
    adapter.setPage(1);
    assertTrue(adapter.hasMore());
    assertEquals(2, adapter.nextPage());
    assertEquals(3, adapter.nextPage());
  }
}
