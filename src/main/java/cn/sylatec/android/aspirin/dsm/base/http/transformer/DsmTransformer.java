/*
 * Turns any Observable into one that subscribes and unsubscribes on the RxJava io scheduler and
 * delivers results on the Android main thread, then wraps it in a new Observable. call runs three
 * steps in order: config applies the schedulers, then createOnSubscribe builds an OnSubscribe that
 * subscribes each incoming subscriber to the configured stream. Finally transformTo builds the
 * returned Observable from that OnSubscribe. If a DsmRxJavaCallAdapterFactoryHelper was supplied,
 * the helper builds the result; otherwise a DsmObservable is created around the OnSubscribe after
 * it passes through RxJavaHooks.onCreate.
 */
package cn.sylatec.android.aspirin.dsm.base.http.transformer;

import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;
import cn.sylatec.android.aspirin.dsm.base.http.observable.DsmObservable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

public class DsmTransformer implements Observable.Transformer<Object, Object> {

    /**
     * Stays null when the no-argument constructor is used, and then transformTo falls back to
     * building a DsmObservable.
     */
    DsmRxJavaCallAdapterFactoryHelper mDsmRxJavaCallAdapterFactoryHelper;

    public DsmTransformer() {

    }

    public DsmTransformer(DsmRxJavaCallAdapterFactoryHelper dsmRxJavaCallAdapterFactoryHelper) {
        this.mDsmRxJavaCallAdapterFactoryHelper = dsmRxJavaCallAdapterFactoryHelper;
    }

    public Observable<Object> config(Observable<Object> apiObservable) {
        Observable<Object> configuredObservable =
            apiObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return configuredObservable;
    }

    public Observable.OnSubscribe<Object> createOnSubscribe(final Observable<Object> configuredObservable) {
        Observable.OnSubscribe<Object> onSubscribe = new Observable.OnSubscribe<Object>() {
            @Override public void call(Subscriber<? super Object> subscriber) {
                configuredObservable.subscribe(subscriber);
            }
        };
        return onSubscribe;
    }

    public Observable<Object> transformTo(Observable.OnSubscribe<Object> onSubscribe) {
        Observable<Object> sourceObservable = null;
        if (mDsmRxJavaCallAdapterFactoryHelper != null) {
            sourceObservable = mDsmRxJavaCallAdapterFactoryHelper.transformTo(onSubscribe);
        } else {
            sourceObservable = new DsmObservable<>(RxJavaHooks.onCreate(onSubscribe));
        }
        return sourceObservable;
    }

    @Override public Observable<Object> call(Observable<Object> o) {
        Observable<Object> configuredObservable = config(o);
        Observable.OnSubscribe<Object> sourceOnSubscribe = createOnSubscribe(configuredObservable);
        Observable<Object> sourceObservable = transformTo(sourceOnSubscribe);
        return sourceObservable;
    }

}
