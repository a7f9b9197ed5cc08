/*
 * Installs a callback-driven span size lookup on a grid RecyclerView and keeps the lookup it
 * replaces available to that callback. Other layout managers are left alone, though the adapter's
 * attach hook still runs.
 */
package cn.sylatec.aspirin.feature.ui.widget.recyclerview.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class GridSpanUtils {

	public static void attachSpanSizeLookup(final RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
		// Calls the adapter's attach hook directly, whatever the layout manager is.
		adapter.onAttachedToRecyclerView(recyclerView);

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			// Captured before replacement and passed to every callback call, so the callback can
			// defer to the earlier sizing. Calling this twice chains the wrappers.
			final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return callback.getSpanSize(gridLayoutManager, spanSizeLookup, position);
				}
			});
			gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
		}
	}

	public interface SpanSizeCallback {
		int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
	}
}
