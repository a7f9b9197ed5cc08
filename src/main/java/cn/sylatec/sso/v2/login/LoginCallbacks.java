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

        /** isLoggingIn: the user chose a way to sign in (true) or declined (false). */
        void onResult(boolean isLoggingIn);
    }
}
