/*
 * Wraps every subclass screen in one shared layout that carries a custom toolbar. onCreate
 * installs the base layout, binds the toolbar views and shows the toolbar only when the app name
 * contains "idxyer". Subclasses then call setContentView, which this class overrides to add their
 * view into root_layout and bind the toolbar views again. The toolbar's back area first runs the
 * onNavigationOnClick hook and then finishes the activity.
 */
package cn.sylatec.sso.v2.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.R;

public abstract class SSOBaseActivity extends AppCompatActivity {

    private LinearLayout mRootLayout;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private LinearLayout mLlBackTitle;
    public ImageView mIvRightBar;
    public View mViewLine;
    private TextView mRightTitle;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must call super. This class's own setContentView looks for root_layout, and
        // root_layout only exists once this base layout has been inflated.
        super.setContentView(R.layout.sso_layout_toolbar_base);
        initToolbar();
        String appName = DXYBaseSDK.getAppName(getApplicationContext());
        if (appName.contains("idxyer")) {
            getToolbar().setVisibility(View.VISIBLE);
        } else {
            getToolbar().setVisibility(View.GONE);
        }
    }

    /**
     * This runs twice: once from onCreate and again after subclass content is added. Each run
     * resets the title text to getTitle() and attaches a new back listener.
     */
    private void initToolbar() {
        mViewLine = findViewById(R.id.root_diveder);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbarTitle = (TextView) mToolbar.findViewById(R.id.tv_title);
            mLlBackTitle = (LinearLayout) mToolbar.findViewById(R.id.ll_title_back);
            mIvRightBar = (ImageView) mToolbar.findViewById(R.id.iv_title_bar);
            mRightTitle = (TextView) mToolbar.findViewById(R.id.tv_title_right);
            // This copies the activity title once. A later setTitle does not update this view, so
            // subclasses set getToolbarTitle() text directly as well.
            mToolbarTitle.setText(getTitle());
            mLlBackTitle.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Subclasses can override the hook to react before the activity closes. The
                    // default does nothing.
                    SSOBaseActivity.this.onNavigationOnClick();
                    SSOBaseActivity.this.finish();
                }
            });
        }
    }

    public TextView getRightTitle() {
        // Getting the view has a side effect: the right-hand title becomes visible even if the
        // caller only reads it.
        mRightTitle.setVisibility(View.VISIBLE);
        return mRightTitle;
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public void onNavigationOnClick() {
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override public void setContentView(int layoutResID) {
        // The view is inflated with no parent, so the layout params on the XML root are dropped.
        // The MATCH_PARENT params below replace them.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override public void setContentView(View contentView) {
        mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
        if (mRootLayout != null) {
            mRootLayout.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Binding again picks up the toolbar views after the content is added, and resets the
            // title to getTitle().
            initToolbar();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The platform home/up item closes the screen, the same as the toolbar back area. Every
        // other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
