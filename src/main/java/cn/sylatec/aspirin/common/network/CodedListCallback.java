/*
 * Receives a result on success or a numeric code and message on failure; onComplete is optional.
 */
package cn.sylatec.aspirin.common.network;

/**
 * 带code的列表结果回调
 */
@Deprecated
public abstract class CodedListCallback<T> {

    public abstract void onSuccess(T item);

    public abstract void onFailure(int code, String message);

    public void onComplete() {
    }
}
