/*
 * Sentinel marking unset int fields, with INT_NULL_STR as its matching string form.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class GetVoiceMessageRequestBeanNull {

  public static final int INT_NULL = -923911;
  public static final String INT_NULL_STR = "-923911";
}
