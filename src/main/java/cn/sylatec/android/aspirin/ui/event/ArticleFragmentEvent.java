package cn.sylatec.android.aspirin.ui.event;

/**
 * 文章页面 fragment切换 event
 *
 */
public class ArticleFragmentEvent {
}
