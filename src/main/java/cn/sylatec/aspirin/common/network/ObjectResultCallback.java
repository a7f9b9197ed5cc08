/*
 * Receives one object or a Throwable error; onComplete does nothing unless overridden.
 */
package cn.sylatec.aspirin.common.network;

/**
 * 对象结果回调
 */
@Deprecated
public abstract class ObjectResultCallback<T> {

    public abstract void onSuccess(T item);

    public abstract void onError(Throwable e);

    public void onComplete() {
    }
}
