/*
 * Wraps a paged response whose data block holds an item list plus one extra object, alongside flat
 * success, message and errorCode fields and an optional nested error. The getters fall back to 0
 * or null when data is missing. hasErrV6 can build error from the flat fields, and getErrMsg then
 * prefers that error.
 */
package cn.sylatec.aspirin.bean.common;

import android.text.TextUtils;

import java.util.ArrayList;

public class CmnItmArrWthObj<M, N> {

  /**
   * "success": true,
   * "message": "成功",
   * "errorCode": 0,
   *
   */
  public boolean success;
  public String message;
  public int errorCode;
  /**
   * "error": { "code":"", "message":"", "errors":[{}] }
   */
  public ErrorBean error;


  public CmnItmData<M, N> data;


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
    // Unlike CommonItemArray, this replaces any error that was already parsed whenever success is
    // false and message is non-empty.
    if(!success && !TextUtils.isEmpty(message)){
      error = new ErrorBean();
      error.code = errorCode;
      error.message = message;
    }
    return error != null;
  }

  public int getTotalRecords() {
    return data != null ? data.total_items : 0;
  }

  public int getPageIndex(){
    return data != null ? data.page_index : 0;
  }

  public M getFirstItem() {
    return hasData() ? data.items.get(0) : null;
  }

  public ArrayList<M> getItems() {
    return data != null ? data.items : null;
  }

  public String getErrMsg() {
      if (error != null && !TextUtils.isEmpty(error.message)) {
        return error.message;
      } else if (!TextUtils.isEmpty(message)) {
        return message;
      } else {
        return "";
      }
  }
}
