/*
 * Empty class with no fields or methods.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

public class PlaceholderView {
}
