package cn.sylatec.android.aspirin.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.sylatec.android.aspirin.ActionBarHelper;
import cn.sylatec.android.aspirin.ui.fragment.BaseFragment;
import cn.sylatec.android.aspirin.ui.view.BaseView;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.android.aspirin.ui.widget.ToolbarView;
import cn.sylatec.library.swipeback.SwipeBackActivity;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.util.SsoHelper;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Common parent of the older screens (v1 to v6). It keeps the context fields the screens read,
 * puts a ToolbarView into the screen's Toolbar, hosts BaseFragments, and shows toasts and a
 * progress dialog.
 */
public class BaseActivity extends SwipeBackActivity implements BaseView,
        BaseFragment.OnBaseFragmentListener, ToolbarView.ToolbarClickListener {

    protected Context mContext;
    public Context context;
    protected Activity activity;
    protected Activity mActivity;
    /**
     * This screen as the package context of ComponentName(packageContext, class).
     */
    protected Context packageName;
    protected LayoutInflater layoutInflater;
    protected LayoutInflater inflater;
    /**
     * This screen as the context that analytics events are reported against.
     */
    protected Context pageContext;

    protected ToolbarView mToolbarView;
    /**
     * The title bar of the v1 screens, which build it over their own layout.
     */
    protected TitleBar titleBar;
    protected ProgressDialog progressDialog;
    /**
     * The SSO account of the older screens that ask whether the user is signed in.
     */
    protected cn.sylatec.sso.v2.SsoAccount ssoAccount;
    /**
     * The v1 screens' use counts (HomeActivity records a use per tile and reports it at once).
     */
    protected PageStatistics statistics;

    /**
     * Set once the first window focus arrived, so onWindowInitialized runs once per instance.
     */
    private boolean windowInitialized = false;

    private static long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        activity = this;
        mActivity = this;
        packageName = this;
        layoutInflater = LayoutInflater.from(this);
        inflater = layoutInflater;
        pageContext = this;
        ssoAccount = cn.sylatec.sso.v2.SsoAccount.getInstance(this);
        statistics = new PageStatistics(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !windowInitialized) {
            windowInitialized = true;
            onWindowInitialized();
        }
    }

    /**
     * Runs once, when the window first gets focus; screens start their loading here.
     */
    public void onWindowInitialized() {
    }

    /**
     * Kind of page for the screens that tell list, detail and map pages apart; 0 by default.
     */
    protected int getPageType() {
        return 0;
    }

    /**
     * Puts the ToolbarView into the toolbar and makes it the action bar, without the default
     * home, up and title parts.
     */
    protected void initToolBar(Toolbar mToolbar) {
        if (mToolbarView == null) {
            mToolbarView = new ToolbarView(mContext);
            mToolbarView.setToolbarClickListener(this);
            mToolbarView.setType(0);
        }
        mToolbar.addView(mToolbarView);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setContentInsetsAbsolute(0, 0);
        }
    }

    /**
     * Makes the toolbar the action bar with the given title and a back arrow that closes the screen.
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Applies a v1 screen's action bar style: every screen but the home screen gets an up arrow.
     */
    protected void setActionBarStyle(ActionBarHelper.Style style) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(style.showsUp());
        }
    }

    protected void setActionBar(ActionBarHelper.Style style) {
        setActionBarStyle(style);
    }

    protected void initActionBar(ActionBarHelper.Style style) {
        setActionBarStyle(style);
    }

    /**
     * The action bar's up arrow goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onUserClick(View view) {
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onSearchClick(View view) {
    }

    @Override
    public void onSearchClick(String text) {
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when called again within half a second of the previous call, so a second tap of a
     * double tap can be ignored.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Opens the sign-in screen for a result, with the request code 1000 that the article screens
     * check in onActivityResult.
     */
    public void launchLoginActivity() {
        launchActivityForResult(new Intent(this, SSODoctorActivity.class), 1000);
    }

    /**
     * Tells the user that no more topics can be subscribed (the server answered "403").
     */
    public void showSubOverDialog() {
        new MaterialDialog.Builder(this)
                .content("订阅数量已达上限")
                .positiveText("知道了")
                .show();
    }

    /**
     * Ends the SSO session of the signed-in user.
     */
    public void logout() {
        SsoHelper.logout(this);
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Opens the screen; with finishSelf this screen closes behind it.
     */
    public void openActivity(Intent intent, boolean finishSelf) {
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    public void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Puts the fragment into the container in place of whatever it held.
     */
    protected void replaceFragment(int containerViewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment)
                .commitAllowingStateLoss();
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Ties a presenter to this screen: one that can be closed is closed when the screen goes, so
     * its late replies reach no gone views.
     */
    protected void attachPresenter(Object presenter) {
        presenters.add(presenter);
    }

    private final java.util.List<Object> presenters = new java.util.ArrayList<Object>();

    /** Hides the soft keyboard of whichever view has the focus. */
    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private android.widget.LinearLayout emptyPage;

    /** Shows the page's content again in place of the empty page. */
    public void showOriginalPage(View content) {
        if (emptyPage != null) {
            emptyPage.setVisibility(View.GONE);
        }
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the content and shows an empty page in its place: the image, the message and an
     * action button whose tap goes to listener.
     */
    public void showEmptyPage(View content, String message, String action, int imageRes,
                              View.OnClickListener listener) {
        content.setVisibility(View.GONE);
        if (emptyPage == null) {
            emptyPage = new android.widget.LinearLayout(this);
            emptyPage.setOrientation(android.widget.LinearLayout.VERTICAL);
            emptyPage.setGravity(android.view.Gravity.CENTER);
            emptyPage.addView(new android.widget.ImageView(this));
            emptyPage.addView(new android.widget.TextView(this));
            emptyPage.addView(new android.widget.Button(this));
            android.view.ViewGroup parent = (android.view.ViewGroup) content.getParent();
            parent.addView(emptyPage, parent.indexOfChild(content) + 1, new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ((android.widget.ImageView) emptyPage.getChildAt(0)).setImageResource(imageRes);
        ((android.widget.TextView) emptyPage.getChildAt(1)).setText(message);
        android.widget.Button button = (android.widget.Button) emptyPage.getChildAt(2);
        button.setText(action);
        button.setOnClickListener(listener);
        emptyPage.setVisibility(View.VISIBLE);
    }

    public void showEmpty(View content, String message, String action, int imageRes,
                          View.OnClickListener listener) {
        showEmptyPage(content, message, action, imageRes, listener);
    }

    /** Closes the screen, sliding it out to the right. */
    public void finishWithAnim() {
        finish();
        overridePendingTransition(cn.sylatec.android.aspirin.R.anim.enter_from_left,
                cn.sylatec.android.aspirin.R.anim.exit_to_right);
    }

    public void shareToWeixin(String imageUrl, String title, String summary, String text,
                              cn.sharesdk.framework.PlatformActionListener listener) {
        share(new cn.sharesdk.wechat.friends.Wechat(), imageUrl, title, text, listener);
    }

    public void shareToWeixinMoments(String imageUrl, String title, String summary, String text,
                                     cn.sharesdk.framework.PlatformActionListener listener) {
        share(new cn.sharesdk.wechat.moments.WechatMoments(), imageUrl, title, text, listener);
    }

    public void shareToWeibo(String imageUrl, String text, cn.sharesdk.framework.PlatformActionListener listener) {
        share(new cn.sharesdk.sina.weibo.SinaWeibo(), imageUrl, null, text, listener);
    }

    public void shareToQzone(String imageUrl, String title, String summary, String text,
                             cn.sharesdk.framework.PlatformActionListener listener) {
        share(new cn.sharesdk.tencent.qzone.QZone(), imageUrl, title, text, listener);
    }

    /** Shares through ShareSDK; the outcome reaches the listener. */
    private void share(cn.sharesdk.framework.Platform platform, String imageUrl, String title, String text,
                       cn.sharesdk.framework.PlatformActionListener listener) {
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setImageUrl(imageUrl);
        params.setTitle(title);
        params.setText(text);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        for (Object presenter : presenters) {
            if (presenter instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) presenter).close();
                } catch (Exception ignored) {
                    // a presenter that fails to close keeps nothing the screen needs
                }
            }
        }
        presenters.clear();
        super.onDestroy();
    }
}
