package cn.sylatec.android.aspirin.util;

import android.text.TextUtils;

/**
 * Text helpers of the older screens.
 */
public class StringUtils {

    /**
     * The display length: a Chinese (or other non-ASCII) character counts 2, others 1.
     */
    public static int getLength(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            length += value.charAt(i) > 127 ? 2 : 1;
        }
        return length;
    }

    /**
     * Plain text with line breaks made into html breaks, for Html.fromHtml.
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }
}
