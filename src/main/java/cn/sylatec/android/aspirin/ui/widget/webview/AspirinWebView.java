/*
 * Adds a scroll listener hook and a custom text-selection menu to JsWebView. Selecting text starts
 * an action mode with the app's own menu. Tapping an item reads the page selection through
 * JavaScript and either copies it or opens search with it. From API 23 the floating toolbar is
 * placed at the last touch-lift point, which onTouchEvent stores in tempRec. Before API 19 the
 * text comes back through SelectedText, which reads the item id saved in menuId.
 */
package cn.sylatec.android.aspirin.ui.widget.webview;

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

import com.google.gson.JsonParser;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.ui.activity.search.SearchActivity;
import cn.sylatec.android.aspirin.ui.widget.js.JsWebView;

/**
 * 自定义WebView，菜单添加复制和搜索选项
 *
 */
public class AspirinWebView extends JsWebView {
    String TAG = "AspirinWebView";

    /*
     * 滚动变化监听接口
     */
    public interface ScrollInterface {

        /**
         * Receives the new horizontal and vertical scroll offsets, followed by the previous ones.
         */
        void onSChanged(int l, int t, int oldl, int oldt);

    }

    /**
     * Null means no listener is set.
     */
    private ScrollInterface mScrollInterface;// 设置监听

    /**
     * Each time a selection menu starts, a new instance replaces the old one; the API level
     * decides which of the two is used.
     */
    public CustomizedSelectActionModeCallback actionModeCallback;
    public CustomizedSelectActionModeCallback2 actionModeCallback2;

    public AspirinWebView(Context context) {
        super(context);
    }

    public AspirinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspirinWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own handling runs first; then the listener sees the same four values.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 设置滚动监听
     *
     * @param scrollInterface
     */
    public void setOnCustomScrollChangeListener(ScrollInterface scrollInterface) {
        mScrollInterface = scrollInterface;
    }


    /**
     * The point where the last touch was lifted, kept in left and top with right and bottom set to
     * 0; it stays null until the first lift.
     */
    public Rect tempRec;

    /**
     * event落点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only lifts are recorded, and every event still goes on to the WebView.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                tempRec = new Rect();
                tempRec.set(Math.round(event.getX()), Math.round(event.getY()), 0, 0);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 使用自定义文本选择菜单
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode mode;
        // From API 23 a floating mode lets Callback2 position the toolbar; older versions start a
        // primary mode. Neither branch uses the callback the system passes in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionModeCallback2 = new CustomizedSelectActionModeCallback2();
            mode = startActionModeForChild(this, actionModeCallback2, ActionMode.TYPE_FLOATING);
        } else {
            actionModeCallback = new CustomizedSelectActionModeCallback();
            mode = startActionModeForChild(this, actionModeCallback);
        }
        return mode;

    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The typed overload routes to the one above, so the requested type is ignored and the
        // same custom menu appears.
        ActionMode mode = startActionMode(callback);
        return mode;
    }

    /**
     * id is the clicked menu item id. The selection is read asynchronously, and the copy or search
     * runs later in the result handler.
     */
    private void getSectionData(int id) {
        try {
            // evaluateJavascript exists from API 19, and its result arrives JSON-encoded.
            if (Build.VERSION.SDK_INT >= 19) {
                evaluateJavascript(
                        "(function(){return window.getSelection().toString()})()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                String data = s;
                                if (!TextUtils.isEmpty(data)) {
                                    // Strips the enclosing quotes of the JSON result. A two-line
                                    // selection arrives quoted as a\nb, becomes a\nb here, and the
                                    // next step turns it into a real line break.
                                    if (data.indexOf("\"") == 0) {
                                        data = data.substring(1, data.length());
                                    }
                                    if (data.lastIndexOf("\"") == data.length() - 1) {
                                        data = data.substring(0, data.length() - 1);
                                    }
                                    // 结果是JSON字符串，去掉引号后还原其中的转义
                                    data = new JsonParser().parse("\"" + data + "\"").getAsString();
                                    // Ids other than copy and search do nothing.
                                    switch (id) {
                                        case R.id.show_copy:
                                            AppUtils.copyContent(getContext(), data);
                                            break;

                                        case R.id.show_search:
                                            String searchWord = data;
                                            // Search text longer than 20 characters is cut to its
                                            // first 19. A 25-character selection gives a
                                            // 19-character term; a 20-character one is kept whole.
                                            if (data.length() > 20)
                                                searchWord = data.substring(0, 19);
                                            getContext().startActivity(
                                                    /**
                                                     * 搜索
                                                     */
                                                    SearchActivity.getCallingIntent(getContext(), searchWord));
                                            break;
                                    }
                                }
                            }
                        }
                );
            } else {
                // On older versions SelectedText is registered as the page object search, and a
                // javascript URL then passes the selection to its show method.
                WebSettings setting = getSettings();
                setting.setJavaScriptEnabled(true);
                setting.setJavaScriptCanOpenWindowsAutomatically(true);
                addJavascriptInterface(new SelectedText(), "search");
                loadUrl("javascript:search.show(window.getSelection().toString());");
                // Saved so that show, which receives only the text, knows which item was clicked.
                menuId = id;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Set only on the pre-API-19 path and read by SelectedText.show.
     */
    private int menuId;

    /**
     * Bridge target for the older path. It strips one leading and one trailing double quote if
     * present, without JSON unescaping, then copies or searches as the newer path does.
     */
    public class SelectedText {
        @JavascriptInterface
        public void show(String s) {
            String data = s;
            if (!TextUtils.isEmpty(data)) {
                if (data.indexOf("\"") == 0) {
                    data = data.substring(1, data.length());
                }
                if (data.lastIndexOf("\"") == data.length() - 1) {
                    data = data.substring(0, data.length() - 1);
                }
                switch (menuId) {
                    case R.id.show_copy:
                        AppUtils.copyContent(getContext(), data);
                        break;

                    case R.id.show_search:
                        String searchWord = data;
                        if (data.length() > 20)
                            searchWord = data.substring(0, 19);
                        getContext().startActivity(
                                /**
                                 * 搜索
                                 */
                                SearchActivity.getCallingIntent(getContext(), searchWord));
                        break;
                }
            }

        }
    }


    public class CustomizedSelectActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Replaces the WebView's default selection items with the app's own menu.
            mode.getMenuInflater().inflate(R.menu.menu_webview_context_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("选择");

            // Returning false reports that neither the menu nor the mode was changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false leaves the item unreported as handled, and the mode is not finished
            // here.
            getSectionData(item.getItemId());
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Drops focus and the callback reference; the next selection builds a fresh callback.
            clearFocus();
            actionModeCallback = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public class CustomizedSelectActionModeCallback2 extends ActionMode.Callback2 {
        /**
         * Places the floating toolbar at the last lift point when one has been recorded, otherwise
         * at the default content area.
         */
        @Override
        public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
            try {
                if (tempRec == null)
                    super.onGetContentRect(mode, view, outRect);
                else
                    outRect.set(tempRec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_webview_context_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("选择");

            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            getSectionData(item.getItemId());//获取webview数据
            clearFocus();
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            clearFocus();//取消焦点

            actionModeCallback = null;
        }
    }


}
