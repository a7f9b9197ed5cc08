/*
 * Decorates an RxJava call adapter so every error of the request stream is replaced by a
 * RuntimeException carrying a display message. The stream is then passed through the helper's
 * transformer.
 */
package cn.sylatec.android.aspirin.dsm.base.http.factory;

import android.text.TextUtils;

import cn.sylatec.android.aspirin.dsm.base.http.observable.DsmObservable;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import rx.Observable;
import rx.functions.Func1;

public class RxCallAdapterWrapper<R> implements CallAdapter<R, DsmObservable<?>> {
    private CallAdapter<R, ?> originalAdapter;
    DsmRxJavaCallAdapterFactoryHelper mDsmRxJavaCallAdapterFactoryHelper;

    RxCallAdapterWrapper(
            CallAdapter<R, ?> pOriginalAdapter,
            DsmRxJavaCallAdapterFactoryHelper pDsmRxJavaCallAdapterFactoryHelper
    ) {
        this.originalAdapter = pOriginalAdapter;
        this.mDsmRxJavaCallAdapterFactoryHelper = pDsmRxJavaCallAdapterFactoryHelper;
    }

    @Override
    public Type responseType() {
        // Taken from the adapter built for the proxied type, so for Observable<User> Retrofit
        // reads the body as DsmCommonServerBean<User>.
        return originalAdapter.responseType();
    }

    @Override
    public DsmObservable<?> adapt(Call<R> call) {
        // The cast to DsmObservable holds only if the transformer from createObservableTransformer
        // returns one.
        return (DsmObservable) ((Observable) originalAdapter.adapt(call)).onErrorResumeNext(
                new Func1<Throwable, Observable>() {
                    @Override
                    public Observable call(Throwable throwable) {
                        return Observable.error(transformException(throwable));
                    }
                })
                .compose(mDsmRxJavaCallAdapterFactoryHelper.createObservableTransformer());
    }

    public Throwable transformException(Throwable throwable) {
        // For example, a message of "timeout" gives RuntimeException("timeout"), while a null or
        // empty message gives this default text. Only the message carries over; no cause is
        // attached.
        String tipsMessage = "~网络错误~";
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            tipsMessage = throwable.getMessage();
        }
        return new RuntimeException(tipsMessage);
    }
}
