/*
 * Holds a list of disease strings and one section string.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import java.util.ArrayList;

public class SelfBean {
  public ArrayList<String>query_disease;
  public String query_section;
}
