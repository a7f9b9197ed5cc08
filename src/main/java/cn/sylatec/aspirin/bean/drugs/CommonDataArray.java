/*
 * Wraps a paged list result with a count, a page number and a success flag.
 */
package cn.sylatec.aspirin.bean.drugs;

import java.util.ArrayList;

public class CommonDataArray<T> {

  public ArrayList<T> data;
  public int count;
  public int page;
  public boolean success;

  /**
   * Returns false when data is null, when it is empty, or when its first element is null.
   */
  public boolean hasData() {
    return data != null && !data.isEmpty() && data.get(0) != null;
  }

  public T getFirstItem() {
    return hasData() ? data.get(0) : null;
  }

  public ArrayList<T> getData() {
    return data;
  }

  public int getCount() {
    return count;
  }
}
