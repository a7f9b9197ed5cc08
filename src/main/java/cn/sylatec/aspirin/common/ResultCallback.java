/*
 * Callback contract that delivers either a typed result or an error message.
 */
package cn.sylatec.aspirin.common;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(String msg);
}
