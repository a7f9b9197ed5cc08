/*
 * Small static helpers for the share module: a toast, space-joining of strings and a network
 * check, with the toast and the network check using the context held by the ShareAPI instance.
 */
package cn.sylatec.library.share.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sylatec.library.share.api.ShareAPI;

/**
 * 公共分享工具类
 */
public class CommentUtils {

    public static void showMessage(String msg) {
        // Uses the ShareAPI context rather than a caller's, so that context must be set before
        // this is called.
        Toast.makeText(ShareAPI.newInstance().getContext(), msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * 用空格拼接非空字符串
     */
    public static String composite(String... paramStrings) {
        // Each non-empty string is followed by one space, so composite("a", null, "b") gives "a b
        // " with a trailing space, and all-empty input gives "".
        StringBuilder sb = new StringBuilder();

        for (String str : paramStrings) {
            if (!TextUtils.isEmpty(str)) {
                sb.append(str + " ");
            }
        }

        return sb.toString();
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetwork() {
        Context context = ShareAPI.newInstance().getContext();
        ShareAPI.newInstance().getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; otherwise it returns the network's
        // availability flag.
        return networkInfo != null && networkInfo.isAvailable();
    }

}
