/*
 * Pairs a label's display text with its selected state.
 */
package cn.sylatec.aspirin.lecture.detail;

public class LabelItem {

    public String text;
    public boolean selected;

    public LabelItem(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

}
