/*
 * Generic paged-list contract: each page arrives with its load-more flag, page number and total,
 * and a separate call signals that the request has ended.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.view;

import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.List;

public interface PagedListView<T> extends ToastView {

    void onListLoaded(boolean isLoadMore, List<T> data, int currentPage, int total);

    //请求结束
    void onLoadComplete();


}
