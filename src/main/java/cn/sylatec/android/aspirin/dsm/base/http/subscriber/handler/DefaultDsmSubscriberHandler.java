/*
 * Default handler for responses wrapped in DsmCommonServerBean. It never reports or consumes a
 * business fault, and it treats a bean with a null or empty items list as no data. Success
 * unwrapping reads that same items list.
 */
package cn.sylatec.android.aspirin.dsm.base.http.subscriber.handler;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.android.aspirin.dsm.bean.DsmCommonServerBean;

/**
 * @function: 默认的handler
 */
public class DefaultDsmSubscriberHandler extends DsmSubscriberHandler {


    @Override
    public boolean nextIsFaultForBiz(DsmSubscriberErrorCode subscriber, Object t) {
        return false;
    }

    @Override
    public boolean isEmptyResponseData(DsmSubscriberErrorCode subscriber, Object data) {
        if (data instanceof DsmCommonServerBean) {
            DsmCommonServerBean bean = (DsmCommonServerBean) data;
            return bean.items == null || bean.items.isEmpty();
        }
        // Objects of any other type count as non-empty; dispatchSuccess then reports them as
        // ERROR_UNKNOWN_TYPE.
        return false;
    }

    @Override
    public boolean handleFaultForBiz(DsmSubscriberErrorCode subscriber, int errorCode, String errorMsg, Throwable throwable, Object dsmServerBaseBean) {
        return false;
    }

    @Override
    public Object getServerDataFirstItem(Object dsmServerBaseBean) {
        // On the onNext path index 0 exists, because null or empty item lists are sent to
        // ERROR_NO_DATA before dispatchSuccess runs.
        return ((DsmCommonServerBean) dsmServerBaseBean).items.get(0);
    }

    @Override
    public Object getServerDataItems(Object dsmServerBaseBean) {
        return ((DsmCommonServerBean) dsmServerBaseBean).items;
    }

    @Override
    public Class getServerDataRootType() {
        return DsmCommonServerBean.class;
    }
}
