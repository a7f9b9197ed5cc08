package cn.sylatec.sso.v2.login;

/**
 * Callbacks of a login prompt.
 */
public class LoginCallbacks {

    public interface LoginListener {
        /** The user is signed in. */
        void onSuccess();

        /** The prompt was closed without signing in. */
        void onCancel();

        /** isLoggingIn false: the user declined at the prompt (a chosen sign-in ends in onSuccess or onCancel). */
        void onResult(boolean isLoggingIn);
    }
}
