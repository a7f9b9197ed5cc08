/*
 * Wraps a paged doctor search response. It exposes the items and paging values through getters
 * that return 0 or null when data is absent, and merges the error fields into one message.
 */
package cn.sylatec.aspirin.bean.search;

import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.ErrorBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;

import java.util.List;

public class SearchDoctorItemArray {
    public ErrorBean error;
    public int errorCode;
    public String message;
    public boolean success;
    public SearchDoctorResponseData data;

    /**
     * True only when data, its item list and the first item are all non-null and the list is
     * non-empty. getFirstItem relies on this check before calling get(0).
     */
    public boolean hasData() {
        return data != null && data.items != null && !data.items.isEmpty() && data.items.get(0) != null;
    }

    /**
     * Not a pure check. When success is false and message is non-empty, it replaces error with a
     * new ErrorBean built from errorCode and message. It then returns true whenever error is set,
     * including an error parsed from the response while success is true.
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

    public int getPageIndex() {
        return data != null ? data.page_index : 0;
    }

    public DoctorListBean getFirstItem() {
        return hasData() ? data.items.get(0) : null;
    }

    public List<DoctorListBean> getItems() {
        return data != null ? data.items : null;
    }

    /**
     * Prefers error.message, then the top-level message, and otherwise returns an empty string, so
     * it never returns null.
     */
    public String getErrMsg() {
        if (error != null && !TextUtils.isEmpty(error.message)) {
            return error.message;
        } else if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return "";
    }
}
