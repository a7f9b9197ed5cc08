/*
 * Hosts one fragment under a toolbar from R.layout.activity_single_fragment_with_share and routes
 * that toolbar's clicks to the fragment. toolbarHelper is created before super.onCreate, so it
 * exists for any hook the parent calls during creation. onFragmentReady finds the toolbar, builds
 * shareBar through the helper and hands it to the fragment. A fragment takes part by implementing
 * the nested RightClickListener, ShareListener or ToolbarCallback interfaces.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.stack.ToolbarHelper;
import cn.sylatec.aspirin.feature.ui.widget.ToolbarView;

public class SingleSupportFragmentWithShareActivity extends
    SingleSupportFragmentActivity implements ToolbarView.ToolbarClickListener {

    private ToolbarHelper toolbarHelper;

    protected Toolbar toolbar;
    protected ToolbarView shareBar;

    /**
     * A fragment that implements both interfaces gets both calls, right-click first and share
     * second.
     */
    @Override public void onRightClick(View view) {
        if (fragment instanceof RightClickListener) {
            ((RightClickListener) fragment).onToolbarRightClick();
        }
        if (fragment instanceof ShareListener) {
            ((ShareListener) fragment).onShare();
        }
    }

    @Override public void onBackClick(View view) {
        finish();
    }

    @Override public void onTitleClick(View view) {

    }

    /**
     * The system back key takes the same path as the toolbar back button.
     */
    @Override public void onBackPressed() {
        onBackClick(null);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        toolbarHelper = ToolbarHelper.from(this);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onFragmentSet(Fragment fragment) {
        initAnimation();
    }

    @Override protected void onFragmentReady() {
        super.onFragmentReady();
        initConfig();
        // The returned ToolbarView replaces shareBar, and a fragment that implements
        // ToolbarCallback receives it to customise.
        shareBar = toolbarHelper.setupToolbar(shareBar, this, toolbar);
        if (fragment instanceof ToolbarCallback) {
            ((ToolbarCallback) fragment).onToolbarCreated(shareBar);
        }
    }

    private void initConfig() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * Applies AConfig: hideToolbar hides the action bar. Otherwise a non-empty title goes on the
     * left, and the right side shows the share icon when withShareIcon is set, or else rightText
     * when it is non-empty. Nothing happens when the class has no AConfig.
     */
    private void initAnimation() {
        if (config != null) {
            if (config.hideToolbar()) {
                getSupportActionBar().hide();
            } else {
                if (!TextUtils.isEmpty(config.title())) {
                    shareBar.setLeftTitle(config.title());
                }
                if (config.withShareIcon()) {
                    shareBar.setRightIcon(R.drawable.ic_share_black);
                } else if (!TextUtils.isEmpty(config.rightText())) {
                    shareBar.setRightTitle(config.rightText());
                }
            }
        }
    }

    @Override protected int getLayoutId() {
        // This layout must contain R.id.toolbar, which initConfig looks up.
        return R.layout.activity_single_fragment_with_share;
    }

    public interface RightClickListener {
        void onToolbarRightClick();
    }

    public interface ShareListener {
        void onShare();
    }

    public interface ToolbarCallback {
        void onToolbarCreated(ToolbarView toolbarView);
    }
}
