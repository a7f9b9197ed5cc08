package cn.sylatec.library.alipay;

/**
 * Outcome of an Alipay payment.
 */
public interface AlipayListener {
    void onSuccess();

    void onFailure(int code, String message);

    void onCancel();
}
