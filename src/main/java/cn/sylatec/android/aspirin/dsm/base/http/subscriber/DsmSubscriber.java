/*
 * Base subscriber holding the handler that DsmObservable injects before subscribing; its
 * subclasses forward onNext, onError and onCompleted to that handler.
 */
package cn.sylatec.android.aspirin.dsm.base.http.subscriber;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.handler.DsmSubscriberHandler;

import rx.Subscriber;

/**
 * @function: 自定义订阅者, 通过包装了服务端返回数据api, 屏蔽使用者对服务端数据的健壮性判断和异常甄别.
 */
public abstract class DsmSubscriber<T> extends Subscriber<T> {
    protected DsmSubscriberHandler mDsmSubscriberHandler;

    public DsmSubscriber<T> setDsmSubscriberHandler(DsmSubscriberHandler dsmSubscriberHandler) {
        this.mDsmSubscriberHandler = dsmSubscriberHandler;
        return this;
    }
}
