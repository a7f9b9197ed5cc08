/*
 * Receives a result on success or a numeric code and message on failure; onComplete does nothing
 * unless overridden.
 */
package cn.sylatec.aspirin.common.network;

/**
 * 带code的单一结果回调
 */
@Deprecated
public abstract class CodedResultCallback<T> {

    public abstract void onSuccess(T item);

    public abstract void onFailure(int code, String message);

    public void onComplete() {
    }
}
