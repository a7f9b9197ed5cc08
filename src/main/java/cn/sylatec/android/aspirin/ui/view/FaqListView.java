/*
 * Marker for an FAQ list view that adds no methods to BaseView.
 */
package cn.sylatec.android.aspirin.ui.view;

public interface FaqListView extends BaseView {
}
