package cn.sylatec.aspirin.db.dao;

import cn.sylatec.aspirin.db.entity.SearchHistory;

import java.util.List;

/**
 * Access to the SearchHistory table: add a term, wipe all (deleteAll), list stored terms (getAll).
 */
public interface SearchHistoryDao {
  void insert(SearchHistory searchHistory);

  void deleteAll();

  List<SearchHistory> getAll();
}
