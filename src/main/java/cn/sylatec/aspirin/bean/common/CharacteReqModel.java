/*
 * Plain data holder for a request that carries one event string.
 */
package cn.sylatec.aspirin.bean.common;

public class CharacteReqModel {
  public String event;
}
