/*
 * Receives one whole result or a Throwable error; onComplete is an optional no-op.
 */
package cn.sylatec.aspirin.common.network;

/**
 * 单一结果回调
 */
@Deprecated
public abstract class SingleResultCallback<T> {

    public abstract void onSuccess(T item);

    public abstract void onError(Throwable e);

    public void onComplete() {
    }
}
