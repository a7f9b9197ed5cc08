/*
 * Retrofit call adapter factory with no logic of its own. Every lookup is forwarded to the helper
 * it was built with, so its behaviour is changed by changing or subclassing that helper.
 */
package cn.sylatec.android.aspirin.dsm.base.http.factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class DsmRxJavaCallAdapterFactory extends CallAdapter.Factory {
    protected DsmRxJavaCallAdapterFactoryHelper mDsmRxJavaCallAdapterFactoryHelper;

    public DsmRxJavaCallAdapterFactory(DsmRxJavaCallAdapterFactoryHelper pDsmRxJavaCallAdapterFactoryHelper) {
        this.mDsmRxJavaCallAdapterFactoryHelper = pDsmRxJavaCallAdapterFactoryHelper;
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        return mDsmRxJavaCallAdapterFactoryHelper.get(type, annotations, retrofit);
    }
}
