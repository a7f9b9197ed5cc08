package cn.sylatec.android.aspirin.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * String helpers for links and prices.
 */
public class StringUtil {

    /**
     * The part of the url after its last '/', without a query; "" when there is none. A fragment
     * stays, so a hash route such as "ama/index#/find/question/{id}" gives its id.
     */
    public static String getUrlLastDigit(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String s = url;
        int cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /**
     * For ".../doctorlist/{sectionId}/{sectionName}" gives {sectionId, sectionName}; a missing
     * part is "0" for the id and "" for the name.
     */
    public static String[] getUrlSectionInfo(String path) {
        String[] info = new String[]{"0", ""};
        if (TextUtils.isEmpty(path)) {
            return info;
        }
        String[] parts = path.split("/");
        int start = -1;
        for (int i = 0; i < parts.length; i++) {
            if ("doctorlist".equals(parts[i])) {
                start = i + 1;
                break;
            }
        }
        if (start < 0) {
            start = Math.max(parts.length - 2, 0);
        }
        if (start < parts.length && isDigit(parts[start])) {
            info[0] = parts[start];
        }
        if (start + 1 < parts.length) {
            info[1] = Uri.decode(parts[start + 1]);
        }
        return info;
    }

    public static String getQueryString(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }

    public static boolean isDigit(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }

    public static boolean hasDigit(String str) {
        return !TextUtils.isEmpty(str) && str.matches(".*\\d.*");
    }

    /**
     * Pads str on the left with c up to count extra characters, e.g. ('0', 2, "71") gives "0071".
     */
    public static String flushLeft(char c, long count, String str) {
        StringBuilder sb = new StringBuilder();
        for (long i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.append(str).toString();
    }

    /**
     * A price in fen as yuan without trailing zeros, e.g. 1990 gives "19.9" and 100 gives "1".
     */
    public static String getPrice(int fen) {
        return subZeroAndDot(String.format(Locale.US, "%.2f", fen / 100.0));
    }

    /**
     * Drops trailing zeros after the dot, and the dot itself when nothing is left after it.
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
