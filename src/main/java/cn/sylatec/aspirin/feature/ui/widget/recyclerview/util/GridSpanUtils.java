package cn.sylatec.aspirin.feature.ui.widget.recyclerview.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Only a GridLayoutManager gets the wrapped lookup; with any other layout manager, only the
 * adapter call runs.
 */
public class GridSpanUtils {

	public static void attachSpanSizeLookup(final RecyclerView.a_2 adapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
		adapter.a(recyclerView);

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			// This value is read before the call below and is passed to every callback as
			// oldLookup.
			final GridLayoutManager.c_2 spanSizeLookup = gridLayoutManager.a();
			gridLayoutManager.a(new GridLayoutManager.c_2() {
				@Override
				public int a(int position) {
					return callback.getSpanSize(gridLayoutManager, spanSizeLookup, position);
				}
			});
			gridLayoutManager.a(gridLayoutManager.b());
		}
	}

	public interface SpanSizeCallback {
		int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.c_2 oldLookup, int position);
	}
}
