/*
 * Switches an activity's screen between three mutually exclusive panels: loading, content and
 * empty. Subclasses may assign contentView, loadingView and emptyView. When a field is null, the
 * getter instead looks up the default id in the current layout, so the layout must be set before
 * any state call. setState maps each LoadState to showLoading, hideLoading or showEmpty. Each of
 * those sets all three panels, making one visible and hiding the other two.
 */
package cn.sylatec.aspirin.feature.ui.activity.state;

import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.widget.AspirinEmptyView;

/**
 * Description :内容加载过程会用到的activity
 */

public class LoadStateActivity extends BaseSupportActivity {

    protected View contentView;
    protected View loadingView;
    protected AspirinEmptyView emptyView;

    private ImageView loadIcon;

    protected SparseArrayCompat<View> keyedViews;

    public enum LoadState {
        _STATE_LOADING,
        _STATE_CONTENT,
        _STATE_EMPTY
    }

    /**
     * The constructor only creates the two sparse arrays. Views are resolved lazily through the
     * getters.
     */
    public LoadStateActivity() {
        keyedViews = new SparseArrayCompat<>();
        pendingViews = new SparseArrayCompat<>();
    }

    protected SparseArrayCompat<View> pendingViews;

    /**
     * 显示加载界面
     */
    public void showLoading() {
        if (getEmptyView() != null) getEmptyView().setVisibility(View.GONE);
        if (getLoadingView() != null) {
            // initLoadIcon runs every time loading is shown. It looks up the icon again, restarts
            // its image load and stores it in loadIcon so that hideLoading and showEmpty can hide
            // it. Before the first showLoading, loadIcon is null and those two methods skip it.
            initLoadIcon(getLoadingView());
            getLoadingView().setVisibility(View.VISIBLE);
        }
        if (getContentView() != null) getContentView().setVisibility(View.GONE);
    }

    private View getContentView() {
        // The findViewById result is not cached in the field, so the lookup repeats on every call
        // while contentView is null. The same holds for the other two getters.
        return contentView != null ? contentView : findViewById(R.id.ll_content);
    }

    private View getEmptyView() {
        return emptyView != null ? emptyView : findViewById(R.id.ll_empty);
    }

    private View getLoadingView() {
        return loadingView != null ? loadingView : findViewById(R.id.ll_load);
    }

    private void initLoadIcon(View loadingView) {
        loadIcon = (ImageView) loadingView.findViewById(R.id.load_icon);
        if (loadIcon != null) {
            ImageLoader.loadLoading(this, loadIcon);
            loadIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭加载界面
     */
    public void hideLoading() {
        if (getEmptyView() != null) getEmptyView().setVisibility(View.GONE);
        if (getLoadingView() != null) getLoadingView().setVisibility(View.GONE);
        // The icon is hidden separately from its panel, so a later showLoading must set it visible
        // again, which initLoadIcon does.
        if (loadIcon != null) loadIcon.setVisibility(View.GONE);
        if (getContentView() != null) getContentView().setVisibility(View.VISIBLE);
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        if (getEmptyView() != null) getEmptyView().setVisibility(View.VISIBLE);
        if (getLoadingView() != null) getLoadingView().setVisibility(View.GONE);
        if (loadIcon != null) loadIcon.setVisibility(View.GONE);
        if (getContentView() != null) getContentView().setVisibility(View.GONE);
    }

    /**
     * 切换加载状态
     */
    public void setState(LoadState state) {
        // Passing a null state makes the switch throw NullPointerException.
        switch (state) {
            case _STATE_LOADING:
                showLoading();
                break;
            case _STATE_CONTENT:
                hideLoading();
                break;
            case _STATE_EMPTY:
                showEmpty();
            default:
                break;
        }
    }
}
