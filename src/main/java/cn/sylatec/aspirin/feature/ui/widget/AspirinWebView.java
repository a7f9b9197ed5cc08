/*
 * Extends JsWebView with a scroll hook and its own text-selection menu that copies the page's
 * selected text to the clipboard. A touch release records its point in selectionRect, and when
 * WebView starts an action mode this class substitutes its own callback, a floating one on API 23+
 * placed at that point. A menu tap calls copySelection, which reads window.getSelection() through
 * evaluateJavascript on API 19+ or through a JavaScript bridge on older versions, then strips JSON
 * quotes and copies only for R.id.show_copy.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.widget.js.JsWebView;
import cn.sylatec.aspirin.util.AppUtils;
import cn.sylatec.aspirin.util.Logger;

public class AspirinWebView extends JsWebView {
  private ScrollChangeListener scrollListener;

  /**
   * Touch-up point stored as left=x, top=y with right and bottom 0; onGetContentRect hands it over
   * as the floating menu's content rect, and while it is null the default rect is used.
   */
  public Rect selectionRect;
  public SelectionActionCallback selectionCallback;
  public SelectionActionCallback2 selectionCallback2;
  /**
   * Menu item id kept for JsSearchBridge.show on pre-KitKat devices, where the selection arrives
   * through the bridge instead of a ValueCallback.
   */
  private int pendingAction;

  public AspirinWebView(Context context) {
    super(context);
  }

  public AspirinWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AspirinWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The superclass runs first so WebView scroll state is current before the listener gets the new
   * and old offsets.
   */
  @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) {
      scrollListener.onScrollChanged2(l, t, oldl, oldt);
    }
  }

  public void setOnCustomScrollChangeListener(ScrollChangeListener listener) {
    this.scrollListener = listener;
  }

  public interface ScrollChangeListener {
    void onScrollChanged2(int l, int t, int oldl, int oldt);
  }


  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        selectionRect = new Rect();
        selectionRect.set(Math.round(event.getX()),
            Math.round(event.getY()), 0, 0);
        break;
      default:
        break;
    }
    return super.onTouchEvent(event);
  }

  /**
   * Both startActionMode overloads ignore the caller's callback: API 23+ gets a floating mode with
   * Callback2, which is needed for onGetContentRect, and older versions get the classic callback.
   */
  @Override public ActionMode startActionMode(ActionMode.Callback callback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      selectionCallback2 = new SelectionActionCallback2();
      return startActionModeForChild(this, selectionCallback2,
          ActionMode.TYPE_FLOATING);
    }else {
      selectionCallback = new SelectionActionCallback();
      return startActionModeForChild(this, selectionCallback);
    }
  }

  /**
   * Delegating means the requested type is ignored as well; only the SDK level picks the mode
   * type.
   */
  @Override public ActionMode startActionMode(ActionMode.Callback callback, int type) {
    return startActionMode(callback);
  }

  /**
   * actionType is the clicked menu item id; only R.id.show_copy leads to a clipboard write, and
   * any exception while starting the script is swallowed.
   */
  private void copySelection(final int actionType) {

    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        evaluateJavascript(
            "(function(){return window.getSelection().toString()})()",
            new ValueCallback<String>() {
              @Override public void onReceiveValue(String value) {
                if (!TextUtils.isEmpty(value)) {
                  // the result comes back as a JSON string, so strip the surrounding quotes
                  if (value.indexOf("\"") == 0) {
                    value = value.substring(1, value.length());
                  }
                  // Example: a selection hi comes back as "hi" and ends up as hi after both
                  // strips.
                  if (value.lastIndexOf("\"") == value.length() - 1) {
                    value = value.substring(0, value.length() - 1 );
                  }
                  if (actionType == R.id.show_copy) {
                    AppUtils.copyToClipboard(getContext(), value);
                  }
                }
              }
            });
      } else {
        // Without evaluateJavascript, the selection is read by loading a javascript: URL that
        // calls into JsSearchBridge, registered under the name search; JavaScript is switched on
        // first so that URL can run.
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true); //set that js on.

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        addJavascriptInterface(new JsSearchBridge(), "search");
        loadUrl("javascript:search.show(window.getSelection().toString());");
        // The bridge compares this with R.id.show_copy when the script calls show.
        pendingAction = actionType;
      }
    } catch (Exception ignore) {
    }
  }

  /**
   * Pre-API-23 callback; onPrepareActionMode returns false because the menu needs no update after
   * creation.
   */
  private class SelectionActionCallback implements ActionMode.Callback {

    @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      mode.getMenuInflater()
          .inflate(R.menu.menu_webview_context_menu, menu);
      return true;
    }

    @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      mode.setTitle("选择");
      return false;
    }

    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      copySelection(item.getItemId());
      return false;
    }

    /**
     * Drops focus and this instance once the mode ends; the next startActionMode builds a new one.
     */
    @Override public void onDestroyActionMode(ActionMode mode) {
      AspirinWebView.this.clearFocus();
      AspirinWebView.this.selectionCallback = null;
    }
  }

  /**
   * API 23+ floating callback; unlike the classic one it also clears focus after each item click.
   */
  @TargetApi(23) private class SelectionActionCallback2 extends ActionMode.Callback2 {

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
      try {
        if (selectionRect == null) {
          super.onGetContentRect(mode, view, outRect);
        }else {
          outRect.set(selectionRect);
        }
      }catch (Exception ignore) {

      }
    }

    @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      mode.getMenuInflater()
          .inflate(R.menu.menu_webview_context_menu, menu);
      return true;
    }

    @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      mode.setTitle("选择");
      return false;
    }

    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      copySelection(item.getItemId());
      clearFocus();
      return false;
    }

    /**
     * Clears selectionCallback if it is set and logs through Logger.logTestAndToast;
     * selectionCallback2 keeps its instance until the next startActionMode replaces it.
     */
    @Override public void onDestroyActionMode(ActionMode mode) {
      if (selectionCallback != null) {
        selectionCallback = null;
      }
      Logger.logTestAndToast("onDestroyActionMode");
    }

  }

  private class JsSearchBridge {
    @JavascriptInterface
    public void show(String value) {
      if (!TextUtils.isEmpty(value)) {
        if (value.indexOf("\"") == 0) {
          value = value.substring(1, value.length());
        }
        if (value.lastIndexOf("\"") == value.length() - 1) {
          value = value.substring(0, value.length() - 1 );
        }
        if (pendingAction == R.id.show_copy) {
          AppUtils.copyToClipboard(getContext(), value);
        }
      }
    }
  }
}
