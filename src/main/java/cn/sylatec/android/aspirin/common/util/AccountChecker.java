package cn.sylatec.android.aspirin.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when to ask the reader whether they like the app: once, when the fifth article is
 * read; never again after that.
 */
public class AccountChecker {
    private static final int READS_BEFORE_ASK = 5;
    private static AccountChecker instance;
    private final SharedPreferences prefs;

    private AccountChecker(Context context) {
        prefs = context.getSharedPreferences("aspirin_account_checker", Context.MODE_PRIVATE);
    }

    public static synchronized AccountChecker getInstance(Context context) {
        if (instance == null) {
            instance = new AccountChecker(context.getApplicationContext());
        }
        return instance;
    }

    /** Counts one article read; true only on the read that reaches the threshold, if never asked. */
    public boolean shouldShowAsk() {
        if (prefs.getBoolean("asked", false)) {
            return false;
        }
        int reads = prefs.getInt("reads", 0) + 1;
        boolean ask = reads >= READS_BEFORE_ASK;
        prefs.edit().putInt("reads", reads).putBoolean("asked", ask).apply();
        return ask;
    }
}
