/*
 * One option with display text, a String value and a selected flag that defaults to false.
 */
package cn.sylatec.android.aspirin.bean.v6;

public class TagBean {
    public String text;
    public boolean selected;
    public String value;
}
