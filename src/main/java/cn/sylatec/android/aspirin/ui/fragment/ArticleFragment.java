package cn.sylatec.android.aspirin.ui.fragment;

/**
 * The article tab of the v2-3 main screen: the channel pager of {@link ArticleMainFragment},
 * which the main screen can turn to a given channel.
 */
public class ArticleFragment extends ArticleMainFragment {

    /** Shows the channel at this position once the channels are there. */
    public void showTab(int position) {
        if (vpArticleChannelPager != null && vpArticleChannelPager.getAdapter() != null
                && position >= 0 && position < vpArticleChannelPager.getAdapter().getCount()) {
            vpArticleChannelPager.setCurrentItem(position);
        }
    }
}
