/*
 * Pairs a component name with a warning text and that warning's id.
 */
package cn.sylatec.aspirin.bean.drugs;

public class ComponentWarningEntity {

  public String name;
  public String warning;
  public String warningInfoId;
}
