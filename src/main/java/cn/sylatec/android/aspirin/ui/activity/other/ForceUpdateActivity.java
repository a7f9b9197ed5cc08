/*
 * Shows a screen whose only action is a download button. The caller builds the launch intent with
 * getCallingIntent, and onCreate reads both URLs back from its extras. A click passes the URLs to
 * UpdateDialog.goToDownload. The toolbar's left item is hidden, and the isRuning flag together
 * with the disabled button lets a click start the download at most once per activity instance.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.library.update.UpdateDialog;

public class ForceUpdateActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_force_update)
    LinearLayout activityForceUpdate;
    @Bind(R.id.download)
    Button download;

    String channelUrl, defaultUrl;
    /**
     * Becomes true on the first click and is never reset afterwards, so it blocks repeat downloads
     * even if clicks were already queued before the button was disabled.
     */
    boolean isRuning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setMidddleTitleIcon(R.mipmap.dxys_logo);
        mToolbarView.setDisplayLeft(false);
        isRuning = false;

        // These keys must match the ones getCallingIntent writes; a missing extra yields null,
        // which is passed on as is.
        channelUrl = getIntent().getStringExtra("channel_url");
        defaultUrl = getIntent().getStringExtra("defaultUrl");

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRuning) {
                    isRuning = true;
                    download.setEnabled(false);
                    UpdateDialog.goToDownload(ForceUpdateActivity.this, channelUrl, defaultUrl);
                }
            }
        });

    }

    /**
     * The parameter order is defaultUrl then channelUrl, which is the reverse of how goToDownload
     * receives them, so callers must not mix the two strings up.
     */
    public static Intent getCallingIntent(Context context, String defaultUrl, String channelUrl) {
        Intent callingIntent = new Intent(context, ForceUpdateActivity.class);
        callingIntent.putExtra("channel_url", channelUrl);
        callingIntent.putExtra("defaultUrl", defaultUrl);
        return callingIntent;
    }
}
