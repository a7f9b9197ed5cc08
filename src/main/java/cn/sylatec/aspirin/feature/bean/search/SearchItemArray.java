package cn.sylatec.aspirin.feature.bean.search;

import android.text.TextUtils;

import cn.sylatec.aspirin.feature.bean.ErrorBean;

import java.util.List;

/**
 * Wraps a paged hospital search response with a success flag, error details and data. Its
 * accessors return 0, null or empty text when data or error is missing.
 */
public class SearchItemArray {
    public boolean success;
    public ErrorBean error;

    public String errorId;
    public int errorCode;
    public String message;
    public SearchResponseData data;

    public boolean hasData() {
        return (data != null
                && data.items != null
                && !data.items.isEmpty()
                && data.items.get(0) != null);
    }

    /**
     * Treats a response as failed when an error object is present or success is false.
     */
    public boolean hasErrV5() {
        return error != null || !success;
    }

    /**
     * Has a side effect: when success is false and message is non-empty, it replaces error with a
     * new ErrorBean built from errorCode and message, which later getErrMsg and err403 calls then
     * see.
     */
    public boolean hasErrV6() {
        if (!success && !TextUtils.isEmpty(message)) {
            error = new ErrorBean();
            error.code = errorCode;
            error.message = message;
        }
        return error != null;
    }

    public int getTotalRecords() {
        return data != null ? data.total_items : 0;
    }

    public int getTotalPage() {
        return data != null ? data.total_pages : 0;
    }

    public int getPageIndex() {
        return data != null ? data.page_index : 0;
    }

    public HospitalListBean getFirstItem() {
        return hasData() ? data.items.get(0) : null;
    }

    public List<HospitalListBean> getItems() {
        return data != null ? data.items : null;
    }

    /**
     * Returns 0 when the first item is null, even if the list holds more entries, because it
     * relies on hasData.
     */
    public int getItemsSize() {
        return hasData() ? data.items.size() : 0;
    }

    public int getErrorInnerCode() {
        return error != null && error.code != 0 ? error.code : 0;
    }

    public boolean err403() {
        return error != null && error.code == 403;
    }

    public boolean errOverMaxSubscribe() {
        return error != null && TextUtils.equals(error.message, "超过最大订阅数");
    }

    /**
     * Prefers error.message, then the top-level message, else an empty string.
     */
    public String getErrMsg() {
        return error != null && !TextUtils.isEmpty(error.message)
                ? error.message
                : !TextUtils.isEmpty(message) ? message : "";
    }

    /**
     * Returns the first nested error's message when that list is non-empty, otherwise
     * error.message, or an empty string when there is no error.
     */
    public String getFirstErrMsg() {
        return error != null
                ? error.errors != null && !error.errors.isEmpty()
                ? error.errors.get(0).message : error.message : "";
    }
}
