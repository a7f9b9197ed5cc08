package cn.sylatec.android.aspirin.dsm.base.http.subscriber;

/**
 * @function:
 * 其中 {@link #onEmptyFault(int, String, Throwable)}
 * 方法会在错误码为 {@link DsmErrorCode#ERROR_NO_DATA} 时调用, 其他错误码调用 {@link #onUnknownFault(int, String, Throwable)}
 */
public abstract class DsmSubscriberErrorEmpty<T> extends DsmSubscriberErrorCode<T> {

    /**
     * 空数据情况的异常处理
     *
     * @param errorCode
     * @param errorMsg
     * @param throwable
     */
    public abstract void onEmptyFault(int errorCode, String errorMsg, Throwable throwable);

    /**
     * 除空数据外其他错误码情况的异常处理
     *
     * @param errorCode
     * @param errorMsg
     * @param throwable
     */
    public abstract void onUnknownFault(int errorCode, String errorMsg, Throwable throwable);

    @Override
    public void onFault(int errorCode, String errorMsg, Throwable throwable) {
        // Only -101 counts as empty. RxJava errors, unexpected types and business faults all go to
        // onUnknownFault.
        if (errorCode == DsmErrorCode.ERROR_NO_DATA) {
            onEmptyFault(errorCode, errorMsg, throwable);
        } else {
            // 这里是未知的code
            onUnknownFault(errorCode, errorMsg, throwable);
        }
    }
}
