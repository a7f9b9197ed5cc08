package cn.sylatec.library.adapter;

/**
 * The paged list adapter under the name the ask-doctor lists use; all of it is
 * {@link LoadMoreAdapter}.
 */
public class PageListAdapter extends LoadMoreAdapter {

    public PageListAdapter() {
        super();
    }

    public PageListAdapter(int currentPage, int totalPage, int pageSize) {
        super(currentPage, totalPage, pageSize);
    }
}
