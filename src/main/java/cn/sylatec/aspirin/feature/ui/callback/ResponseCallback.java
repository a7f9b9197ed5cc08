package cn.sylatec.aspirin.feature.ui.callback;

/**
 * Receives the answer of one service request. Both methods do nothing unless overridden.
 */
public abstract class ResponseCallback<T> {

  public void onSuccess(T t) {
  }

  public void onError(Throwable e) {
  }
}
