/*
 * Builds the Retrofit call adapters that turn service methods into DsmObservable streams. For each
 * return type it asks RxJavaCallAdapterFactory, set to subscribe on the io scheduler, for an
 * adapter. First it rewrites a parameterized type so the body is read as the server envelope
 * DsmCommonServerBean<T> rather than T, then it wraps the result in RxCallAdapterWrapper. The
 * factory, wrapper and type proxy all keep this helper and call back into it for the transformer
 * and the envelope class, so a subclass can swap either in one place.
 */
package cn.sylatec.android.aspirin.dsm.base.http.factory;

import android.app.Application;

import cn.sylatec.android.aspirin.dsm.base.http.observable.DsmObservable;
import cn.sylatec.android.aspirin.dsm.base.http.transformer.DsmTransformer;
import cn.sylatec.android.aspirin.dsm.bean.DsmCommonServerBean;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

public class DsmRxJavaCallAdapterFactoryHelper {
    protected Application application;

    public Application getApplication() {
        return application;
    }

    /**
     * Returns this so the call can be chained, for example into provideCallAdapterFactory().
     */
    public DsmRxJavaCallAdapterFactoryHelper setApplication(Application pApplication) {
        this.application = pApplication;
        return this;
    }

    public CallAdapter.Factory provideCallAdapterFactory() {
        return new DsmRxJavaCallAdapterFactory(this);
    }

    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        return createCallAdapterWrapper(type, annotations, retrofit);
    }

    protected CallAdapter<?, ?> createCallAdapterWrapper(Type type, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> rxCallAdapter = getRxJavaOriginalCallAdapter(
                createOriginalCallAdapterFactory(),
                type,
                annotations,
                retrofit
        );

        // A null adapter tells Retrofit this factory cannot handle the return type, so the next
        // registered factory is tried.
        if (rxCallAdapter == null) {
            return null;
        }
        return new RxCallAdapterWrapper<>(rxCallAdapter, this);
    }

    public Observable<Object> transformTo(Observable.OnSubscribe<Object> onSubscribe) {
        return new DsmObservable<Object>(RxJavaHooks.onCreate(onSubscribe));
    }

    public Observable.Transformer createObservableTransformer() {
        return new DsmTransformer(this);
    }

    public CallAdapter.Factory createOriginalCallAdapterFactory() {
        // Built anew on each lookup; createWithScheduler makes each request subscribe on
        // Schedulers.io().
        return RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    public CallAdapter<?, ?> getRxJavaOriginalCallAdapter(
            CallAdapter.Factory pCallAdapterFactory,
            Type type,
            Annotation[] annotations,
            Retrofit retrofit) {
        // Only a parameterized type such as Observable<User> is rewritten; a non-parameterized
        // type is passed through unchanged.
        if (type instanceof ParameterizedType) {
            ParameterizedType oldParameterizedType = (ParameterizedType) type;
            return pCallAdapterFactory.get(
                    createServerDataParameterizedTypeProxy(oldParameterizedType),
                    annotations,
                    retrofit
            );
        }

        return pCallAdapterFactory.get(type, annotations, retrofit);
    }

    public Type createServerDataParameterizedTypeProxy(
            ParameterizedType pParameterizedType) {
        return new ServerDataParameterizedTypeProxy(pParameterizedType, this);
    }

    public Class getServerDataRootType() {
        return DsmCommonServerBean.class;
    }
}
