/*
 * Checks the search history table of AspirinDatabase. getInstance must return one shared instance,
 * getAll must return rows newest first by time and at most thirty of them, and deleteAll must
 * empty the table. Each test calls deleteAll first, so rows left by the other test do not count.
 */
package cn.sylatec.aspirin.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.db.dao.SearchHistoryDao;
import cn.sylatec.aspirin.db.entity.SearchHistory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AspirinDatabaseTest {

  /**
   * content may be null; the first test stores such an entry and expects it back.
   */
  private static SearchHistory entry(String content, long time) {
    SearchHistory h = new SearchHistory();
    h.content = content;
    h.time = time;
    return h;
  }

  @Test
  public void storedSearchesComeBackNewestFirstAndDeleteAllEmptiesThem() {
    AspirinDatabase db = AspirinDatabase.getInstance(RuntimeEnvironment.getApplication());
    assertSame(db, AspirinDatabase.getInstance(RuntimeEnvironment.getApplication()));
    SearchHistoryDao dao = db.getScanHistoryDao();
    dao.deleteAll();

    dao.insert(entry("aspirin", 1000L));
    dao.insert(entry("ibuprofen", 3000L));
    // Inserted out of time order and with null content, so the order checked below must come from
    // time, not from insertion order or text.
    dao.insert(entry(null, 2000L));

    List<SearchHistory> history = dao.getAll();
    assertEquals(3, history.size());
    assertEquals("ibuprofen", history.get(0).content);
    assertEquals(null, history.get(1).content);
    assertEquals("aspirin", history.get(2).content);
    // id is filled in on insert, so it reads back above 0.
    assertTrue(history.get(0).id > 0);

    dao.deleteAll();
    assertTrue(dao.getAll().isEmpty());
  }

  @Test
  public void historyListsAtMostThirtyRows() {
    SearchHistoryDao dao = AspirinDatabase.getInstance(RuntimeEnvironment.getApplication()).getScanHistoryDao();
    dao.deleteAll();
    // Times run from 0 to 34; the thirty rows returned are the newest, 34 down to 5, led by term
    // 34.
    for (int i = 0; i < 35; i++) {
      dao.insert(entry("term " + i, i));
    }
    List<SearchHistory> history = dao.getAll();
    assertEquals(30, history.size());
    assertEquals("term 34", history.get(0).content);
  }
}
