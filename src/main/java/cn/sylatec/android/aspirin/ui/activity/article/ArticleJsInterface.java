/*
 * Object exposed to the article WebView's JavaScript: onTagClick turns a tag tap into an intent
 * for SubscribeArticleListActivity, with the page's string id and type changed to ints.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * The article page's window.Android: a tapped tag opens the articles of that tag.
 */
class ArticleJsInterface {

    private final NewArticleDetailActivity activity;

    ArticleJsInterface(NewArticleDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The annotation is what lets page script call this method; WebView runs such calls on its own
     * background thread, not the main thread.
     */
    @JavascriptInterface
    public void onTagClick(String id, String name, String type) {
        Intent intent = new Intent(activity, SubscribeArticleListActivity.class);
        intent.putExtra("tagId", parse(id));
        intent.putExtra("tagName", name);
        intent.putExtra("tagType", parse(type));
        activity.startActivity(intent);
    }

    /**
     * Any text that is not a plain decimal int, null included, becomes 0; for example "12" gives
     * 12 and "abc" gives 0.
     */
    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
