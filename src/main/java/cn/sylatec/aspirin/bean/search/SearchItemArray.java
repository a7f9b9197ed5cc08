/*
 * Wraps one search reply: the data page, the success flag, and a raw message and errorCode that
 * hasErrV6 folds into error. Accessors return 0, null or "" when a part is missing, so callers
 * need no null checks.
 */
package cn.sylatec.aspirin.bean.search;

import android.text.TextUtils;

import cn.sylatec.aspirin.bean.common.ErrorBean;

import java.util.List;

public class SearchItemArray {
    public SearchResponseData data;
    public ErrorBean error;
    public boolean success;
    public String message;//提示
    public int errorCode;//错误码

    /**
     * True only when the first item is non-null, so getFirstItem can call get(0) without a check.
     */
    public boolean hasData() {
        return data != null&&data.items!=null&&!data.items.isEmpty()&&data.items.get(0)!=null;
    }

    /**
     * Has a side effect. When success is false and message is non-empty, error is rebuilt from
     * errorCode and message; otherwise it reports any error set earlier.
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

    public HospitalListBean getFirstItem() {
        return hasData() ? data.items.get(0) : null;
    }

    public List<HospitalListBean> getItems(){
        return data!=null?data.items:null;
    }

    public String getErrMsg() {
        // Prefers error.message, then the top-level message, then "".
        return error != null && !TextUtils.isEmpty(error.message) ? error.message : !TextUtils.isEmpty(message) ? message : "";
    }
}
