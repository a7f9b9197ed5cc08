/*
 * Empty marker item that SelfLabelAdapter binds to its fixed label row.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

public class SelfLabelItem {
}
