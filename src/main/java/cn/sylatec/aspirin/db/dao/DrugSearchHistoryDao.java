package cn.sylatec.aspirin.db.dao;

import cn.sylatec.aspirin.db.entity.DrugSearchHistory;
import cn.sylatec.aspirin.db.entity.SearchHistory;

import java.util.List;

/**
 * Stores drug search terms; getAll reads them back as SearchHistory rows.
 */
public interface DrugSearchHistoryDao {
  void insert(DrugSearchHistory drugSearchHistory);

  void deleteAll();

  List<SearchHistory> getAll();
}
