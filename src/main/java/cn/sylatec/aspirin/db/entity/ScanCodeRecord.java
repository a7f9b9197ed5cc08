package cn.sylatec.aspirin.db.entity;

/**
 * Row of the ScanHistory table: one scanned code and, once found, the drug it names. status is
 * scan_state (0 while no drug matched) and retryCount is scan_times (how often the lookup ran).
 */
public class ScanCodeRecord {
  public long id;
  public int drugId;
  public int type;
  public String showName;
  public String company;
  public String validateDate;
  public String scanCode;
  public int codeType;
  public int retryCount;
  public int status;
}
