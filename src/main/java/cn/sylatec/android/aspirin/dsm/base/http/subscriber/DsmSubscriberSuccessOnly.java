/*
 * Leaves both fault branches empty, so empty data and every other fault are dropped; only
 * onSuccess and onFinish run.
 */
package cn.sylatec.android.aspirin.dsm.base.http.subscriber;

/**
 * 该类代表只关注成功回调, 错误回调默认不做处理.
 */
public abstract class DsmSubscriberSuccessOnly<T> extends DsmSubscriberErrorEmpty<T> {

    @Override
    public void onEmptyFault(int errorCode, String errorMsg, Throwable throwable) {

    }

    @Override
    public void onUnknownFault(int errorCode, String errorMsg, Throwable throwable) {

    }

}
