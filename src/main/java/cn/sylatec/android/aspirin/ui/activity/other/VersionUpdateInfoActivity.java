/*
 * Shows the bundled version_log.htm asset in a WebView under a toolbar with up navigation.
 * onCreate binds the views, then loads the HTML.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.util.AssetHelper;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import java.util.Locale;

public class VersionUpdateInfoActivity extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.additional_p2));
        toolbar.setTitle(getString(R.string.version_update_info_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon's click goes to a separate listener class that holds this activity.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        webView = (WebView) findViewById(R.id.webview);
    }

    private void loadVersionLog() {
        // Reads the HTML file from the app's assets as a single string.
        String data = AssetHelper.readAsset(context, "version_log.htm");
        // The assets base URL lets relative links and images in the HTML resolve inside the assets
        // folder. Because the text goes through String.format with no arguments, a literal percent
        // sign in the file must be written as %%.
        webView.loadDataWithBaseURL("file:///android_asset/",
                String.format(Locale.CHINA, data),
                "text/html",
                "utf-8",
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update_info);
        initViews();
        // Runs after initViews, because it uses the webView field.
        loadVersionLog();
    }
}
