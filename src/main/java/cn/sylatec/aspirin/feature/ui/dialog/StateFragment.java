/*
 * Gives toolbar fragments loading, empty and content display states by toggling the visibility of
 * three regions. Each public state method sets all regions at once. Each setter prefers a view
 * field a subclass has assigned, otherwise looks the region up by id in the current root view, and
 * does nothing if neither exists. Arguments reach the overridable handleArguments hook during
 * onCreate.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.widget.AspirinEmptyView;

public class StateFragment extends BaseToolbarFragment {

  /**
   * 请求结束相应,隐藏loading
   */
  public void hideLoading() {
    // Ending a request shows the content region and hides both empty and loading.
    setEmptyVisibility(View.GONE);
    setLoadingVisibility(View.GONE);
    finishPayPage(View.VISIBLE);
  }

  /**
   * 请求结束相应,显示空布局
   */
  public void showEmpty() {
    // Only the empty region stays visible. Content is hidden as well as loading.
    setEmptyVisibility(View.VISIBLE);
    setLoadingVisibility(View.GONE);
    finishPayPage(View.GONE);
  }

  protected View loadingView;
  protected ImageView loadingIcon;
  protected View contentView;
  protected AspirinEmptyView emptyView;

  /**
   * Loading keeps the content region visible alongside the indicator; only the empty region is
   * hidden.
   */
  public void showLoading() {
    setEmptyVisibility(View.GONE);
    setLoadingVisibility(View.VISIBLE);
    finishPayPage(View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle argument = getArguments();
    // Called only when arguments exist, so overrides always receive a non-null bundle.
    if (argument != null) handleArguments(getArguments());
  }

  private void finishPayPage(int v) {
    if (contentView != null) {
      contentView.setVisibility(v);
    } else {
      // Fallback lookup by id. Before the view is created getView() is null and the call has no
      // effect.
      View root = getView();
      if (root != null) {
        View contentView = root.findViewById(R.id.ll_content);
        if (contentView != null) {
          contentView.setVisibility(v);
        }
      }
    }
  }

  private void setEmptyVisibility(int v) {
    if (emptyView != null) {
      emptyView.setVisibility(v);
    } else {
      View root = getView();
      if (root != null) {
        View emptyView = root.findViewById(R.id.ll_empty);
        if (emptyView != null) {
          emptyView.setVisibility(v);
        }
      }
    }
  }

  private void setLoadingVisibility(int v) {
    if (loadingView != null) {
      loadingView.setVisibility(v);
    } else {
      View root = getView();
      if (root != null) {
        View loadingView = root.findViewById(R.id.ll_load);
        if (loadingView != null) {
          loadingView.setVisibility(v);
        }
      }
    }
    // The icon is toggled separately from its container. The loading image is started through
    // ImageLoader only when it becomes visible, and hiding just changes visibility.
    if (loadingIcon != null) {
      loadingIcon.setVisibility(v);
      if (v == View.VISIBLE) {
        ImageLoader.loadLoading(this, loadingIcon);
      }
    } else {
      View root = getView();
      if (root != null) {
        ImageView loadingIcon = (ImageView) root.findViewById(R.id.load_icon);
        if (loadingIcon != null) {
          loadingIcon.setVisibility(v);
          if (v == View.VISIBLE) {
            ImageLoader.loadLoading(this, loadingIcon);
          }
        }
      }
    }
  }

  /**
   * 子类重写处理带参
   */
  protected void handleArguments(Bundle args) {

  }
}
