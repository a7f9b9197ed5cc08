/*
 * Wraps a paged list response made of flat success, message and errorCode fields, an optional
 * nested error, and a data block with items and page counts. The getters fall back to 0 or null
 * when data is missing. hasErrV6 folds a flat failure into error, so calling it first lets
 * getErrorInnerCode and getFirstErrMsg see that failure.
 */
package cn.sylatec.aspirin.bean.common;

import android.text.TextUtils;

import java.util.ArrayList;

public class CommonItemArray<T> {
  /**
   * "success": true,
   * "message": "成功",
   * "errorCode": 0,
   */

  public boolean success;
  public String message;
  public int errorCode;

  /**
   * "error": { "code":"", "message":"", "errors":[{}] }
   */
  public ErrorBean error;

  /**
   * "data":
   */
  public CommonItemData<T> data;


  /**
   * 判断 items, items 是否为空或长度为0
   *
   * @return true 表明为接收数据接口正常 有数据
   */
  public boolean hasData() {
    return data != null && data.items != null && !data.items.isEmpty() && data.items.get(0) != null;
  }

  /**
   * v6 返回
   */
  public boolean hasErrV6(){
    // error 有值就取error，没值就用新的包装
    if(error == null && !success && !TextUtils.isEmpty(message)) {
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

  public int getPageIndex(){
    return data != null ? data.page_index : 0;
  }

  public T getFirstItem() {
    return hasData() ? data.items.get(0) : null;
  }

  public ArrayList<T> getItems() {
    return data != null ? data.items : null;
  }

  public int getItemsSize() {
    // Returns 0 instead of the list size when the first item is null, because hasData rejects that
    // case.
    return hasData() ? data.items.size() : 0;
  }

  public int getErrorCode() {
    // A positive flat errorCode wins. Otherwise, for example with errorCode 0 or -1, the nested
    // error.code is used, or 0 if there is none.
    return errorCode > 0 ? errorCode : getErrorInnerCode();
  }

  public int getErrorInnerCode() {
    return error != null && error.code != 0 ? error.code : 0;
  }

  /**
   * 先使用第一个数组对象显示，如果没有数据才使用强提示
   */
  public String getErrMsg() {
    return getFirstErrMsg();
  }

  public String getFirstErrMsg() {
    String msg = "";
    // FIXME 如果errors存在的时候，message怎么办呢，暂时用error.message
    if (error != null) {
      // The first entry of error.errors takes priority. If that entry or its message is null, the
      // result is "" and error.message is not consulted.
      if (error.errors != null && !error.errors.isEmpty()) {
        ErrorBean.ErrorUnit errorUnit = error.errors.get(0);
        if (errorUnit != null && errorUnit.message != null) {
          msg = errorUnit.message;
        }
      } else if (error.message != null) {
        msg = error.message;
      }
    }
    return msg;
  }
}
