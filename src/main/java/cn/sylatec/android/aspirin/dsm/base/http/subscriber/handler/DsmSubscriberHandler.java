/*
 * Decides, for each event of a DsmSubscriberErrorCode, whether it ends in onSuccess, onFault or
 * onFinish. onNext checks in order for a business fault, for null or empty data, and for a value
 * of the server root type, then unwraps that value according to the subscriber's generic argument.
 * onError maps every error to ERROR_RX_JAVA. Every fault passes through handleFault first, so a
 * subclass can consume it before the subscriber sees it. Subclasses supply the root type and how
 * to read its items.
 */
package cn.sylatec.android.aspirin.dsm.base.http.subscriber.handler;

import android.content.Context;
import android.content.Intent;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmErrorCode;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmCoreApplicationDelegate;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * @function: 负责把请求结果甄别后分发到 {@link DsmSubscriberErrorCode} 的成功或失败回调.
 */

public abstract class DsmSubscriberHandler {

    protected Context getContext() {
        return DsmCoreApplicationDelegate.getApplication();
    }

    protected void startActivityForApplicationContext(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 请求完成时回调订阅者的 onFinish.
     */
    public void onCompleted(DsmSubscriberErrorCode subscriber) {
        subscriber.onFinish();
    }

    /**
     * 请求出错时以 {@link DsmErrorCode#ERROR_RX_JAVA} 分发异常.
     *
     * @param obe 请求过程中出现的异常
     */
    public void onError(DsmSubscriberErrorCode subscriber, Throwable obe) {
        // The message is empty and no server data is passed, so handlers receive null for the
        // bean.
        dispatchFault(subscriber, DsmErrorCode.ERROR_RX_JAVA, "", obe, null);
    }

    /**
     * 收到服务端数据时, 判断业务异常和空数据, 否则分发成功结果.
     *
     * @param tT 服务端返回的数据
     */
    public void onNext(DsmSubscriberErrorCode subscriber, Object tT) {
        // The business check runs before the empty check, so a faulty response with no items is
        // reported as ERROR_BIZ_FAULT, not ERROR_NO_DATA.
        if (nextIsFaultForBiz(subscriber, tT)) {
            dispatchFault(subscriber, DsmErrorCode.ERROR_BIZ_FAULT, "未知错误(biz)", DsmErrorCode.unknownThrowable, tT);
            return;
        }

        // Testing null first keeps null away from isEmptyResponseData and from dispatchSuccess,
        // which calls t.getClass().
        if (tT == null || isEmptyResponseData(subscriber, tT)) {
            dispatchFault(subscriber, DsmErrorCode.ERROR_NO_DATA, "暂无数据", DsmErrorCode.noDataThrowable, tT);
            return;
        }

        dispatchSuccess(subscriber, tT);

    }

    public abstract boolean nextIsFaultForBiz(DsmSubscriberErrorCode subscriber, Object t);

    public abstract boolean isEmptyResponseData(DsmSubscriberErrorCode subscriber, Object t);


    public abstract Object getServerDataFirstItem(Object t);

    public abstract Object getServerDataItems(Object t);

    public abstract Class getServerDataRootType();

    public void dispatchSuccess(DsmSubscriberErrorCode subscriber, Object t) {
        // Data not of the root type, for example a String when the root is DsmCommonServerBean,
        // goes to ERROR_UNKNOWN_TYPE.
        if (getServerDataRootType().isAssignableFrom(t.getClass())) {
            Class type = getServerDataFirstGenericClass(subscriber);
            boolean handle = handleSuccess(subscriber, t, type);
            if (!handle) {
                // Example: an anonymous subscriber new DsmSubscriberErrorCode<List<Foo>>(){} gives
                // List, so it receives the items list. With <Foo> it receives the first item, with
                // the root bean type it receives the whole object, and with a null type the object
                // passes unchanged.
                if (type != null) {
                    if (getServerDataRootType().isAssignableFrom(type)) {
                        subscriber.onSuccess(t);
                    } else if (List.class.isAssignableFrom(type)) {
                        subscriber.onSuccess(getServerDataItems(t));
                    } else {
                        subscriber.onSuccess(getServerDataFirstItem(t));
                    }
                } else {
                    subscriber.onSuccess(t);
                }
            }
        } else {
            dispatchFault(subscriber, DsmErrorCode.ERROR_UNKNOWN_TYPE, "未知的服务端数据类型", DsmErrorCode.unknownThrowable, t);
        }
    }


    public void dispatchFault(DsmSubscriberErrorCode subscriber, int code, String errorMsg, Throwable obe, Object t) {
        boolean handle = handleFault(subscriber, code, errorMsg, obe, t);
        if (!handle) {
            subscriber.onFault(code, errorMsg, obe);
        }
    }


    /**
     * 处理业务数据
     *
     * @param subscriber
     * @param t
     * @param type
     * @return 业务是否被处理
     */
    public boolean handleSuccess(DsmSubscriberErrorCode subscriber, Object t, Class type) {
        return false;
    }

    /**
     * 处理异常情况
     *
     * @param subscriber
     * @param code
     * @param errorMsg
     * @param obe
     * @return errorOrBiz 是否处理
     */
    public boolean handleFault(DsmSubscriberErrorCode subscriber, int code, String errorMsg, Throwable obe, Object t) {
        // Only business faults reach handleFaultForBiz; no-data, RxJava and unknown-type faults go
        // straight to the subscriber unless a subclass overrides this.
        if (code == DsmErrorCode.ERROR_BIZ_FAULT) {
            return handleFaultForBiz(subscriber, code, errorMsg, obe, t);
        }
        return false;
    }

    /**
     * 处理异常的业务数据
     *
     * @param subscriber
     * @param code
     * @param errorMsg
     * @param obe
     * @param dsmServerBaseBean
     * @return 业务是否被处理
     */
    public abstract boolean handleFaultForBiz(DsmSubscriberErrorCode subscriber, int code, String errorMsg, Throwable obe, Object dsmServerBaseBean);

    /**
     * 通过自定义subscriber 获取本次请求服务端的类型
     * 由订阅者父类的第一个泛型参数决定
     *
     * @return
     */
    public Class getServerDataFirstGenericClass(DsmSubscriberErrorCode subscriber) {
        // Only the direct superclass is read, so the type argument must be written where the
        // subscriber class extends its parent, as an anonymous subclass does.
        Type genType = subscriber.getClass().getGenericSuperclass();

        //判断是否有泛型
        if (!(genType instanceof ParameterizedType)) {
            return null;
        }

        //获取泛型
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (params == null || params.length <= 0) {
            return null;
        }
        Class clazz;

        // A parameterized argument such as List<Foo> is reduced to its raw class List; any other
        // Type, such as a type variable, yields null.
        if (params[0] instanceof Class) {
            clazz = (Class) params[0];
        } else if (params[0] instanceof ParameterizedType) {
            clazz = (Class) ((ParameterizedType) params[0]).getRawType();
        } else {
            clazz = null;
        }
        return clazz;
    }

}
