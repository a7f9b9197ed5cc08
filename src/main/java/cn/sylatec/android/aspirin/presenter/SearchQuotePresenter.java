/*
 * Fetches the search-quote list and picks which entry the view should show. Each entry may carry
 * vc_max and vc_min version bounds. An entry is kept only if the installed app's version name
 * falls inside both bounds. To compare, the dots are stripped from each version, the shorter digit
 * string is passed through StringUtil.flushLeft to equalize lengths, and the results are compared
 * as ints. The view receives the last entry that passes, or null.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.SearchQuoteBean;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.StringUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.SearchQuoteView;

import java.util.List;

/***
 * 搜索更多弹窗
 */
public class SearchQuotePresenter extends LegacyBasePresenter<SearchQuoteView> {

    public SearchQuotePresenter(Context context, SearchQuoteView viewer, Object object) {
        super(context, object);
        setViewer(viewer);
    }

    public void getSearchQuoteList() {
        final SearchQuoteView searchQuoteView = getViewer();
        mApi.selectSearchQuoteList(new ResponseListener<List<SearchQuoteBean>>() {
            @Override
            public void success(List<SearchQuoteBean> response) {
                // The response must be non-null, because size() is called on it directly.
                if (response.size() > 0) {
                    SearchQuoteBean showInfo = null;
                    // Every entry is checked, and a later match overwrites an earlier one. If
                    // nothing matches, showInfo stays null and null is shown.
                    for (SearchQuoteBean item : response) {
                        boolean isOk = handleVersion(item);
                        if (isOk) {
                            showInfo = item;
                        }
                    }
                    searchQuoteView.showSearchQuoteBean(showInfo);
                } else {
                    searchQuoteView.showSearchQuoteBean(null);
                }
            }

            // On failure the view is not called, so it keeps whatever it showed before.
            @Override
            public void fail(String message) {

            }
        });
    }


    /**
     * The min bound is checked only after the max bound passes. An entry with neither bound always
     * qualifies.
     */
    private boolean handleVersion(SearchQuoteBean item) {
        boolean result = false;
        boolean isMaxVerOk = handleMaxVersion(item);
        if (isMaxVerOk) {
            boolean isMinVerOk = handleMinVersion(item);
            if (isMinVerOk) {
                result = true;
            }
        }
        return result;
    }

    /**
     * An empty vc_max means no upper limit, so the result is true.
     */
    private boolean handleMaxVersion(SearchQuoteBean item) {
        boolean result = false;
        if (!TextUtils.isEmpty(item.getVc_max())) {
            String appVerStr = AppUtils.getAppVersionName(mContext);
            // Version names may contain only digits and dots. Any other character, such as a
            // suffix, makes Integer.valueOf throw NumberFormatException.
            appVerStr = appVerStr.replace(".", "");
            int appVerLength = appVerStr.length();
            int appVerNumber = Integer.valueOf(appVerStr);
            String maxVerStr = item.getVc_max();
            maxVerStr = maxVerStr.replace(".", "");
            int maxVerLength = maxVerStr.length();
            int maxVerNumber = Integer.valueOf(maxVerStr);
            String newAppVerStr = appVerStr;
            int someZero = 0;
            // Only the shorter digit string is rewritten before parsing. For example, app "1.2.3"
            // becomes "123" (3 digits) and vc_max "1.10.0" becomes "1100" (4 digits). So someZero
            // is 1, and StringUtil.flushLeft('0', 1, "123") gives the new app number.
            if (maxVerLength > appVerLength) {
                someZero = maxVerLength - appVerLength;
                newAppVerStr = StringUtil.flushLeft('0', someZero, appVerStr);
                appVerNumber = Integer.valueOf(newAppVerStr);
            } else if (maxVerLength < appVerLength) {
                someZero = appVerLength - maxVerLength;
                String newMaxVerStr = StringUtil.flushLeft('0', someZero, maxVerStr);
                maxVerNumber = Integer.valueOf(newMaxVerStr);
            }
            // The bound is inclusive: an app version equal to vc_max passes.
            if (maxVerNumber >= appVerNumber) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Mirrors handleMaxVersion. An empty vc_min means no lower limit.
     */
    private boolean handleMinVersion(SearchQuoteBean item) {
        boolean result = false;
        if (!TextUtils.isEmpty(item.getVc_min())) {
            String appVerStr = AppUtils.getAppVersionName(mContext);
            appVerStr = appVerStr.replace(".", "");
            int appVerLength = appVerStr.length();
            int appVerNumber = Integer.valueOf(appVerStr);
            String minVerStr = item.getVc_min();
            minVerStr = minVerStr.replace(".", "");
            int minVerLength = minVerStr.length();
            int minVerNumber = Integer.valueOf(minVerStr);
            String newAppVerStr = appVerStr;
            int someZero = 0;
            // Equalizes digit-string lengths exactly as in handleMaxVersion, but against the
            // minimum.
            if (minVerLength > appVerLength) {
                someZero = minVerLength - appVerLength;
                newAppVerStr = StringUtil.flushLeft('0', someZero, appVerStr);
                appVerNumber = Integer.valueOf(newAppVerStr);
            } else if (minVerLength < appVerLength) {
                someZero = appVerLength - minVerLength;
                String newMinVerStr = StringUtil.flushLeft('0', someZero, minVerStr);
                minVerNumber = Integer.valueOf(newMinVerStr);
            }
            // Inclusive lower bound: an app version equal to vc_min passes.
            if (minVerNumber <= appVerNumber) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }
}
