package cn.sylatec.sso.callback;

/**
 * Callback of a background task: onBefore when it starts, onAfter with its outcome, the result
 * and a message.
 */
public abstract class ProgressCallback {

    public void onBefore() {
    }

    public abstract void onAfter(boolean isSuccess, Object result, String info);
}
