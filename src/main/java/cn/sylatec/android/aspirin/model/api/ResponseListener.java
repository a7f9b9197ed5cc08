/*
 * Receives a request's result on success, or a message on failure.
 */
package cn.sylatec.android.aspirin.model.api;

/**
 * 定义队列请求回调接口
 */
public interface ResponseListener<T> {
	void success(T result);

	void fail(String errorMsg);
}
