/*
 * Wraps a single label string in its own type for SectionGroupLabelAdapter to bind.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

public class SectionGroupLabel {

  public String text;

  public SectionGroupLabel(String text) {
    this.text = text;
  }
}
