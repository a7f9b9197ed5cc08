/*
 * Wraps an RxJava observable so each subscription goes through a DsmSubscriberHandler and can be
 * tied to a DsmCompositeSubscription. Callers chain registerHandler and bindLife, then call one of
 * the subscribe overloads. Each overload funnels into callForDsmSubscribe, which injects the
 * resolved handler into the subscriber, subscribes, and wraps the result in a DsmSubscription.
 * Handler and lifetime settings only affect subscriptions made after they are set.
 */
package cn.sylatec.android.aspirin.dsm.base.http.observable;

import cn.sylatec.android.aspirin.dsm.base.config.DsmConfig;
import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriber;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorEmpty;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberSuccessOnly;
import cn.sylatec.android.aspirin.dsm.base.http.subscriber.handler.DsmSubscriberHandler;
import cn.sylatec.android.aspirin.dsm.base.http.subscription.DsmSubscription;
import cn.sylatec.android.aspirin.dsm.base.http.subscription.DsmSubscriptionImpl;

import rx.Observable;

/**
 * @function: 自定义被订阅者, 包装了一些方法使观察者能够接收到从服务端通过http得来的数据并甄别其中的异常.
 */
public class DsmObservable<T> extends Observable<T> {

    protected Class<? extends DsmSubscriberHandler> mDsmSubscriberHandlerClass;
    protected DsmSubscriberHandler mDsmSubscriberHandler;
    protected DsmCompositeSubscription mDsmCompositeSubscription;

    public DsmObservable(OnSubscribe<T> f) {
        super(f);
    }

    /**
     * Stored, not applied: only later calls to subscribe bind their DsmSubscription to this
     * composite, and earlier ones stay unbound.
     */
    public DsmObservable<T> bindLife(DsmCompositeSubscription dsmCompositeSubscription) {
        this.mDsmCompositeSubscription = dsmCompositeSubscription;
        return this;
    }

    public final DsmSubscription subscribe(DsmSubscriber<? super T> subscriber) {
        return callForDsmSubscribe(subscriber);
    }

    public final DsmSubscription subscribe(DsmSubscriberErrorCode<? super T> callback) {
        return callForDsmSubscribe(callback);
    }

    public final DsmSubscription subscribe(DsmSubscriberErrorEmpty<? super T> callback) {
        return callForDsmSubscribe(callback);
    }

    public final DsmSubscription subscribe(DsmSubscriberSuccessOnly<? super T> callback) {
        return callForDsmSubscribe(callback);
    }

    public final DsmSubscription callForDsmSubscribe(DsmSubscriber<? super T> subscriber) {
        // The handler must be set before super.subscribe, because the subscriber's callbacks
        // forward to it and a synchronous source can emit during subscribe.
        DsmSubscription dsmSubscription = new DsmSubscriptionImpl(super.subscribe(subscriber.setDsmSubscriberHandler(getDsmSubscriberHandler())));
        if (mDsmCompositeSubscription != null)
            dsmSubscription.bindLife(mDsmCompositeSubscription);
        return dsmSubscription;
    }

    public DsmSubscriberHandler getDsmSubscriberHandler() {
        // Resolution order is an instance already set or created, then a new instance of the
        // registered class, then the DsmConfig default. The result is cached, so a class
        // registered after the first subscribe is ignored.
        if (mDsmSubscriberHandler != null) {
            return mDsmSubscriberHandler;
        }

        if (mDsmSubscriberHandlerClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor; on failure the trace is
                // printed and the DsmConfig default is used instead.
                mDsmSubscriberHandler = mDsmSubscriberHandlerClass.newInstance();
                return mDsmSubscriberHandler;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        mDsmSubscriberHandler = DsmConfig.getDefault().getDsmSubscriberHandler();
        return mDsmSubscriberHandler;
    }

    public DsmObservable<T> registerHandler(DsmSubscriberHandler dsmSubscriberHandler) {
        // Replaces any cached handler, including one resolved earlier from a class or from the
        // default.
        this.mDsmSubscriberHandler = dsmSubscriberHandler;
        return this;
    }

    public DsmObservable<T> registerHandler(Class<? extends DsmSubscriberHandler> dsmSubscriberHandlerClass) {
        this.mDsmSubscriberHandlerClass = dsmSubscriberHandlerClass;
        return this;
    }
}
