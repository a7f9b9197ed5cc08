package cn.sylatec.android.aspirin.dsm.base.http.subscriber;

/**
 * @function: 用来错误码甄别的订阅者, 继承自 {@link DsmSubscriber}, 实现 {@link #onFault(int, String, Throwable)} 和 {@link #onSuccess(Object)}
 * 方法用来实现成功或失败结果的处理
 */
public abstract class DsmSubscriberErrorCode<T> extends DsmSubscriber<T> {

    public abstract void onSuccess(T t);

    /**
     * Each Rx callback is delegated to the handler, which decides between onSuccess and onFault.
     * The handler must be set before subscription.
     */
    @Override
    public void onCompleted() {
        // Under the RxJava contract, onCompleted does not follow onError, so onFinish runs only on
        // completion.
        mDsmSubscriberHandler.onCompleted(this);
    }

    @Override
    public void onError(Throwable throwable) {
        mDsmSubscriberHandler.onError(this, throwable);
    }

    @Override
    public void onNext(T t) {
        mDsmSubscriberHandler.onNext(this, t);
    }

    public abstract void onFault(int errorCode, String errorMsg, Throwable throwable);

    public void onFinish() {
    }

    /**
     * 抛出业务异常
     *
     * @param message
     * @param throwable
     */
    public void throwBizFault(String message, Throwable throwable) {
        onFault(DsmErrorCode.ERROR_BIZ_FAULT, message, throwable);
    }

    /**
     * 抛出业务异常
     *
     * @param message
     */
    public void throwBizFault(String message) {
        onFault(DsmErrorCode.ERROR_BIZ_FAULT, message, DsmErrorCode.unknownThrowable);
    }

    /**
     * 抛出指定异常
     *
     * @param errorCode
     * @param message
     * @param throwable
     */
    public void throwBizFault(int errorCode, String message, Throwable throwable) {
        onFault(errorCode, message, throwable);
    }

    /**
     * 抛出指定异常
     *
     * @param errorCode
     * @param message
     */
    public void throwBizFault(int errorCode, String message) {
        onFault(errorCode, message, DsmErrorCode.unknownThrowable);
    }

}
