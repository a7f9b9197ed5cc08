/*
 * Wraps a paged server response. data holds the page, while success, errorCode, errorId, message
 * and error carry failure details in two formats. The helpers read paging counts and items with
 * null-safe fallbacks (0, null or an empty string) and derive error state. hasErrV6 is the only
 * method that changes state: it builds error from errorCode and message. So err403,
 * getErrorInnerCode and errOverMaxSubscribe see that case only after hasErrV6 has run.
 */
package cn.sylatec.aspirin.feature.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 大部分 retrofit 的Bean 基类
 */
public class CommonItemArray<T> { //用于列表，分页 同
    public CommonItemData<T> data;
    public boolean success;
    public int errorCode; //v5 & v6 self
    public String errorId; //v5
    public String message; // v5 or v6 message
    public ErrorBean error; // v6 errors

    /**
     * True only when the first item is non-null, so a list starting with null counts as empty.
     * getFirstItem and getItemsSize rely on this; for example, [null, x] gives size 0.
     */
    public boolean hasData() {
        return data != null && data.items != null && !data.items.isEmpty() && data.items.get(0) != null;
    }

    public boolean hasErrV5() {
        return error != null || !success;
    }

    /**
     * When success is false and message is non-empty, replaces error with a new ErrorBean copied
     * from errorCode and message, even if error was already set.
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

    public T getFirstItem() {
        return hasData() ? data.items.get(0) : null;
    }

    public ArrayList<T> getItems() {
        return data != null ? data.items : null;
    }

    public int getItemsSize() {
        return hasData() ? data.items.size() : 0;
    }

    public PageBean<T> getPageInfo() {
        if (data == null) {
            return null;
        }
        PageBean<T> pageBean = new PageBean<>();
        pageBean.setPageIndex(data.page_index);
        pageBean.setTotalRecords(data.total_items);
        pageBean.setPageData(data.items);
        return pageBean;
    }

    public int getErrorInnerCode() {
        return error != null && error.code != 0 ? error.code : 0;
    }

    public boolean err403() {
        return error != null && error.code == 403;
    }

    /**
     * 对应服务器返回的特殊的提示状态，需要跳转的
     */
    public boolean errOverMaxSubscribe() {
        return error != null && TextUtils.equals(error.message, "超过最大订阅数");
    }

    /**
     * Order of preference is error.message, then message, then an empty string.
     */
    public String getErrMsg() {
        return error != null && !TextUtils.isEmpty(error.message) ? error.message :
                !TextUtils.isEmpty(message) ? message : "";
    }

    public String getFirstErrMsg() {
        return error != null ? error.errors != null && !error.errors.isEmpty()
                ? error.errors.get(0).message : error.message : "";
    }


    @Override
    public String toString() {
        return "CommonItemArray{" +
                "data=" + data +
                ", success=" + success +
                ", errorCode=" + errorCode +
                ", errorId='" + errorId + '\'' +
                ", message='" + message + '\'' +
                ", error=" + error +
                '}';
    }
}
