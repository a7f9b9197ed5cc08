/*
 * Wraps a single result of type T with a success flag.
 */
package cn.sylatec.aspirin.bean.drugs;

public class CommonDataObj<T> {

  public T data;
  public boolean success;

  public boolean hasData() {
    return data != null;
  }
}
