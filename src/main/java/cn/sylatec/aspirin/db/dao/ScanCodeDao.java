package cn.sylatec.aspirin.db.dao;

import cn.sylatec.aspirin.db.entity.ScanCodeRecord;

import java.util.List;

/**
 * Access to the ScanHistory table: the records still waiting for a match, and update or delete of
 * one record.
 */
public interface ScanCodeDao {
  /**
   * Records with the given status, fewer than maxRetryCount lookups and a code.
   */
  List<ScanCodeRecord> queryPending(int status, int maxRetryCount);

  void update(ScanCodeRecord record);

  void delete(ScanCodeRecord record);
}
