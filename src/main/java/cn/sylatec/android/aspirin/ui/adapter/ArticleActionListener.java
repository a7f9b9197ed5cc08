package cn.sylatec.android.aspirin.ui.adapter;

/**
 * Told about taps on the rows of an {@link ArticleListAdapter}: a tap goes to onClick and
 * onArticleClick, a long press to onLongClick, the share button to onShareClick.
 */
public interface ArticleActionListener {
    default void onClick(int position) {
    }

    default void onLongClick(int position) {
    }

    default void onArticleClick(int position) {
    }

    default void onShareClick(int position) {
    }
}
