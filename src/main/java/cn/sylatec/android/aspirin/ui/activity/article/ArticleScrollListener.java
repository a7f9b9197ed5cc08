package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page of related articles when the last row comes into view, while the
 * search says there are more and that page was not asked for already.
 */
class ArticleScrollListener extends RecyclerView.OnScrollListener {

    private final AboutArticleListActivity activity;
    private int requestedPage;

    ArticleScrollListener(AboutArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = activity.layoutManager.findLastVisibleItemPosition();
        if (activity.hasMore && requestedPage != activity.pageIndex
                && last + 1 >= activity.layoutManager.getItemCount()) {
            requestedPage = activity.pageIndex;
            activity.loadArticles();
        }
    }
}
