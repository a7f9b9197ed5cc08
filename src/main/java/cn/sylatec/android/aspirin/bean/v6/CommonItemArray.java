/*
 * Holds one API reply that carries either a page of items or error details, and offers checks and
 * accessors over both. Paging readers go through the static Data<T>. Error readers go through the
 * inner Error, which hasErrV6 can build from the top-level errorCode and message. Because hasErrV6
 * rewrites error, whether it has run changes what err403, getErrorInnerCode, getErrMsg and
 * getFirstErrMsg return.
 */
package cn.sylatec.android.aspirin.bean.v6;

import cn.sylatec.android.aspirin.bean.PageBean;

import android.text.TextUtils;

import java.util.ArrayList;

public class CommonItemArray<T> {
    //    {"success":false,"errorCode":403116,"message":"哎呀，此账号已被封禁！请联系客服咨询详情。"}
    //    {"success":false,"data":{"error":{"code":400,"message":"Bad Request","errors":[{"domain":"global","message":"超过最大订阅数"}]}}}
    public boolean success;
    public Data<T> data;
    /**
     * Its type is the nested Error below, which shadows java.lang.Error anywhere inside this
     * class.
     */
    public Error error;
    public int errorCode;
    public String message;
    public String errorId;

    public boolean hasData() {
        return data != null && data.items != null && !data.items.isEmpty() && data.items.get(0) != null;
    }

    /**
     * success defaults to false, so a reply that omits it counts as an error here even with no
     * error object.
     */
    public boolean hasErrV5() {
        return error != null || !success;
    }

    /**
     * Unlike hasErrV5, a false success with an empty message and no error object returns false.
     */
    public boolean hasErrV6() {
        if (!success && !TextUtils.isEmpty(message)) {
            // Overwrites any parsed error with a new one whose errors list is null, so
            // getFirstErrMsg then yields this message. For example, errorCode 403116 with a
            // message gives error.code 403116, so err403() is false and getErrorInnerCode()
            // returns 403116.
            error = new Error();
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

    /**
     * Unlike CommonDataArray.getPageInfo, no page size is set here.
     */
    public PageBean<T> getPageInfo() {
        if (data == null) {
            return null;
        }
        PageBean<T> result = new PageBean<>();
        result.setPageIndex(data.page_index);
        result.setTotalRecords(data.total_items);
        result.setPageDatas(data.items);
        return result;
    }

    public int getErrorInnerCode() {
        return error == null || error.code == 0 ? 0 : error.code;
    }

    public boolean err403() {
        return error != null && error.code == 403;
    }

    /**
     * Exact, case-sensitive match on error.message; returns false when error is null.
     */
    public boolean errOverMaxSubscribe() {
        return error != null && TextUtils.equals(error.message, "超过最大订阅数");
    }

    /**
     * Tries a non-empty error.message first, then a non-empty top-level message, and otherwise
     * returns "", so the result is never null.
     */
    public String getErrMsg() {
        return error != null && !TextUtils.isEmpty(error.message)
                ? error.message
                : !TextUtils.isEmpty(message) ? message : "";
    }

    /**
     * Returns "" when there is no error. With an error, it returns the first errors entry's
     * message if that list has entries, and otherwise error.message, which may be null.
     */
    public String getFirstErrMsg() {
        return error != null ?
                (error.errors == null || error.errors.isEmpty() ?
                        error.message : error.errors.get(0).message)
                : "";
    }

    /**
     * Error and ErrorBean are non-static inner classes, so each instance belongs to an enclosing
     * CommonItemArray. Data is static: Gson does not resolve the item type of a generic inner class.
     */
    public class Error {
        //    {"metadata":{"key":6264,"totalCount":38713009},"data":{"error":{"code":400,"message":"Bad Request","errors":[{"domain":"global","message":"超过最大订阅数"}]}}}
        //    {"data":{"error":{"code":401,"message":"Unauthorized"}}}
        public int code;
        public String message;
        /**
         * Null unless it is filled; hasErrV6 leaves it null when it builds an Error.
         */
        public ArrayList<ErrorBean> errors;
    }

    public class ErrorBean {
        public String domain;
        public String message;
    }

    public static class Data<R> {
        public int items_per_page;
        public int start_index;
        public int page_index;
        public int total_pages;
        public int total_items;
        public int current_item_count;
        public ArrayList<R> items;
    }
}
