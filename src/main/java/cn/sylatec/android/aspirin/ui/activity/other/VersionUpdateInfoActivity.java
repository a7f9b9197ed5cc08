package cn.sylatec.android.aspirin.ui.activity.other;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import cn.sylatec.android.aspirin.util.AssetHelper;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import java.util.Locale;

/**
 * Shows the version log, read from the asset version_log.htm, in a WebView.
 */
public class VersionUpdateInfoActivity extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;

    private void initViews() {
        toolbar = (Toolbar) findViewById(2131362929);
        toolbar.setBackgroundColor(getResources().getColor(2131230748));
        toolbar.setTitle(getString(2131493530));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        webView = (WebView) findViewById(2131362930);
    }

    private void loadVersionLog() {
        String data = AssetHelper.readAsset(context, "version_log.htm");
        // The asset base URL lets relative paths in the page resolve to other assets. The file
        // text is used as the format string, so a literal percent sign in it must be written as
        // %%.
        webView.loadDataWithBaseURL("file:///android_asset/",
                String.format(Locale.CHINA, data),
                "text/html",
                "utf-8",
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903283);
        initViews();
        loadVersionLog();
    }
}
