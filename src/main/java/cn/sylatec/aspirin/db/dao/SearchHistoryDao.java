package cn.sylatec.aspirin.db.dao;

import cn.sylatec.aspirin.db.entity.SearchHistory;

import java.util.List;

/**
 * Access to the SearchHistory table: add a term, wipe all, list stored terms.
 */
public interface SearchHistoryDao {
  void insert(SearchHistory searchHistory);

  void clear();

  List<SearchHistory> getHistory();
}
