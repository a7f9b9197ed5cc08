/*
 * Tracks page, page size and total for LoadMoreAdapter and decides from them whether another page
 * exists.
 */
package cn.sylatec.library.adapter;

class PageState {

    private int page;
    private int pageSize;
    private int total;

    PageState() {
        this(1, 0, 20);
    }

    PageState(int page, int total, int pageSize) {
        this.page = page;
        this.total = total;
        this.pageSize = pageSize;
    }

    void setPage(int page) {
        this.page = page;
    }

    int getPage() {
        return page;
    }

    int getPageSize() {
        return pageSize;
    }

    void setTotal(int total) {
        this.total = total;
    }

    // 是否已经加载到底
    private boolean reachedEnd() {
        // Example with pageSize 20 and total 45: page 2 gives 40 < 45, more; page 3 gives 60 ≥ 45,
        // end. The default total 0 ends at once; a negative total never ends.
        return total >= 0 && page * pageSize >= total;
    }

    // 是否还有更多页面
    public boolean hasMore() {
        return !reachedEnd();
    }

    int nextPage() {
        if (hasMore()) {
            page++;
        }
        return page;
    }
}
