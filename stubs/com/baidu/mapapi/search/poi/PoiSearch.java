// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Nearby search:
// with no Baidu search service every search answers with an empty result.
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;
    private boolean searching;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
        if (searching) {
            deliver();
        }
    }

    /**
     * The result goes to the listener set now or later (callers often set it after searching).
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        searching = true;
        if (listener != null) {
            deliver();
        }
        return true;
    }

    private void deliver() {
        searching = false;
        listener.onGetPoiResult(new PoiResult());
    }

    public void destroy() {
        listener = null;
        searching = false;
    }
}
