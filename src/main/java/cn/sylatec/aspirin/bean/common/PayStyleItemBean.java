/*
 * Describes one payment option row: its icon resource, style, title and whether it is selected.
 */
package cn.sylatec.aspirin.bean.common;

public class PayStyleItemBean {
    public int iconResourceId;
    public EnumPayStyle enumPayStyle;
    public String title;
    public boolean isChecked;
}
