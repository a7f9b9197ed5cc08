/*
 * Interprets CommonItemArray server responses for the inherited subscriber pipeline. It decides
 * whether a response is a business fault or is empty, and it extracts the item list or the first
 * item. A fault with inner code 410 also opens the phone-binding route before the fault is raised.
 */
package cn.sylatec.aspirin.feature.dsf.http;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.handler.DsmSubscriberHandler;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

import com.alibaba.android.arouter.launcher.ARouter;

public class DsfSubscriberHandler extends DsmSubscriberHandler {

  /**
   * Returns false for anything that is not a CommonItemArray, leaving it unhandled here; otherwise
   * it raises a business fault with the server's code and message and returns true.
   */
  @Override
  public boolean handleFaultForBiz(DsmSubscriberErrorCode errorCode, int errorType,
      String httpErrorMsg, Throwable throwable, Object serverData) {
    if (serverData == null || !(serverData instanceof CommonItemArray)) {
      return false;
    }
    CommonItemArray<Object> commonItemArray = (CommonItemArray<Object>) serverData;

    // 410: 绑定手机号
    if(commonItemArray.getErrorInnerCode() == 410) {
      // Navigation runs before throwBizFault, so the phone-binding screen opens with the server
      // message as its "content" argument.
      ARouter.getInstance().build("/feature/sso/bind/phone/fragment")
          .withString("content",commonItemArray.getErrMsg()).navigation();
    }

    errorCode.throwBizFault(commonItemArray.getErrorCode(), commonItemArray.getErrMsg());
    return true;
  }

  @Override
  public boolean nextIsFaultForBiz(DsmSubscriberErrorCode errorCode, Object serverData) {
    // A null body counts as a fault; otherwise the array's hasErrV6 flag decides.
    if (serverData == null) {
      return true;
    }
    return ((CommonItemArray) serverData).hasErrV6();
  }

  @Override
  public boolean isEmptyResponseData(DsmSubscriberErrorCode errorCode, Object serverData) {
    // Like the item getters below, this expects a CommonItemArray; any other type fails the cast.
    return !((CommonItemArray) serverData).hasData();
  }

  @Override
  public Class getServerDataRootType() {
    return CommonItemArray.class;
  }

  @Override
  public Object getServerDataItems(Object serverData) {
    return ((CommonItemArray) serverData).getItems();
  }

  @Override
  public Object getServerDataFirstItem(Object serverData) {
    return ((CommonItemArray) serverData).getFirstItem();
  }
}
