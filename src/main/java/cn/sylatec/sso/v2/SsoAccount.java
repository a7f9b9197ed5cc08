/*
 * A singleton view of the session for older callers. It reads everything from SSOManager at the
 * moment of each call rather than keeping a copy. Its two login checks give the same answer, and
 * its third-party info is the same as its account info.
 */
package cn.sylatec.sso.v2;

import android.content.Context;

/**
 * The signed-in account as the old screens read it, over {@link SSOManager}.
 */
public class SsoAccount {

    /** Login with a site account. */
    public static final int LOGIN_TYPE_ACCOUNT = 1024;
    /** Login through a third party (WeChat). */
    public static final int LOGIN_TYPE_THIRD_PARTY = 1028;

    private static SsoAccount instance;

    private final SSOManager manager;

    private SsoAccount(Context context) {
        manager = SSOManager.getInstance(context);
    }

    public static synchronized SsoAccount getInstance(Context context) {
        if (instance == null) {
            instance = new SsoAccount(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return manager.isLogin();
    }

    public boolean isLogin() {
        return manager.isLogin();
    }

    public int getLoginType() {
        // Returns LOGIN_TYPE_ACCOUNT when signed in and 0 otherwise; no branch returns
        // LOGIN_TYPE_THIRD_PARTY.
        return isLogin() ? LOGIN_TYPE_ACCOUNT : 0;
    }

    public UserInfo getAccountInfo() {
        // Builds a new snapshot on each call, so later changes to the session do not update an
        // object already returned.
        return new UserInfo(manager.getUsername(), manager.getNickname(), manager.getAvatar());
    }

    public UserInfo getThirdPartyInfo() {
        return getAccountInfo();
    }

    /**
     * Immutable snapshot of the username, nickname and avatar. Nickname and avatar may be null,
     * and the username is "" when signed out.
     */
    public static class UserInfo {
        private final String username;
        private final String nickname;
        private final String avatar;

        UserInfo(String username, String nickname, String avatar) {
            this.username = username;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
