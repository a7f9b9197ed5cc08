/*
 * Receives a result or a Throwable error; overriding onComplete is optional.
 */
package cn.sylatec.aspirin.common.network;

/**
 * 列表结果回调
 */
@Deprecated
public abstract class ListResultCallback<T> {

    public abstract void onSuccess(T list);

    public abstract void onError(Throwable e);

    public void onComplete() {
    }
}
