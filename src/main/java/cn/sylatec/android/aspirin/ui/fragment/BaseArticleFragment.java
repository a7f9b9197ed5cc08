package cn.sylatec.android.aspirin.ui.fragment;

/**
 * Page fragment of the article channel pager. Pages load lazily: isVisible follows the pager's
 * user-visible hint, and lazyLoad runs each time the page becomes visible (the page itself checks
 * that its views are ready).
 */
public abstract class BaseArticleFragment extends BaseFragment {

    protected boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    /**
     * Loads the page's data if it is prepared and visible.
     */
    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
