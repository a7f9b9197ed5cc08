// Stand-in for the pullloadlibrary (com.udaye.library.pullloadlibrary) load-more callback.
package com.udaye.library.pullloadlibrary;

public interface OnLoadMoreListener {
    void onLoadMore(SuperRecyclerView recyclerView);
}
