/*
 * Displays one health evaluation, passed in the "item" extra, in a WebView with JavaScript
 * enabled, and offers a share action. onCreate initialises ShareSDK, reads the item, then loads
 * its url. The share menu action builds share parameters from the item's link, title, summary and
 * image. Every later step dereferences item, including the page names in onPause and onResume, so
 * callers must supply the extra.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.healthevaluation.HealthEvaluationItem;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sharesdk.framework.ShareSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;

public class HealthEvaluationDetailActivity extends BaseActivity {

    private WebView webView;
    private HealthEvaluationItem item;

    MaterialDialog progressDialog;

    private void readIntent() {
        if (getIntent() != null) {
            // Without an intent, item stays null, and initWebView would then dereference it.
            item = (HealthEvaluationItem) getIntent().getSerializableExtra("item");
        }
    }

    private void initWebView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.health_evaluation_detail_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
        // The page shown comes from item.url, while sharing uses item.link.
        webView.loadUrl(item.url);
    }

    private void share() {
        // Share events are recorded only for positive ids. For example, id 12 logs
        // "event_h5_share_12" to both analytics services.
        if (item.id > 0) {
            AVAnalytics.onEvent(context, "event_h5_share_" + item.id);
            MobclickAgent.onEvent(pageContext, "event_h5_share_" + item.id);
        }
        String title = item.title;
        String summary = item.summary;
        // A link "x" becomes "x?source=AndroidApp". The Weibo text is the title, a space, that URL
        // and a fixed suffix.
        String url = item.link + "?source=AndroidApp";
        String text = title + " " + url + " @示例应用";
        ShareDialogFragment.getInstance(shareParams(item.imageUrl, title, summary, url, text))
                .show(getSupportFragmentManager(), "HealthEvaluationDetailActivity");
    }

    /** The share dialog's params: picture, title, text, link, and the Weibo text. */
    private static ShareParams shareParams(String imageUrl, String title, String text, String url, String weiBoText) {
        ShareParams params = new ShareParams();
        params.setImageUrl(imageUrl);
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setWeiBoText(weiBoText);
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_evaluation_detail);
        // ShareSDK is initialised here, before any share can be triggered from the menu.
        ShareSDK.initSDK(context);
        readIntent();
        initWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.action_share:
                share();
                break;
        }
        // Every item, including the share action, also goes to the base class, which can handle
        // the up button.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name includes the item id, so each evaluation is tracked as its own page.
        MobclickAgent.onPageEnd("Page_h5_test_" + item.id);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_h5_test_" + item.id);
    }
}
