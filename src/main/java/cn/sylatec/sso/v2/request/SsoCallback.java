package cn.sylatec.sso.v2.request;

/**
 * Outcome of an {@link ApiRequest}: the parsed reply, a failed call, or a cancelled captcha.
 */
public interface SsoCallback<T> {

    void onSuccess(T result);

    void onFailure();

    void onCancel();
}
