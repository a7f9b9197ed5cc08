package cn.sylatec.android.aspirin.common.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Html工具类
 */
public class HtmlUtil {
    public static String filterHtmlTag(String htmlStr) {
        if (TextUtils.isEmpty(htmlStr)) {
            return null;
        }
        if (htmlStr.contains("<p>")) {
            htmlStr = htmlStr.replace("<p>", "");
        }
        if (htmlStr.contains("</p>")) {
            htmlStr = htmlStr.replace("</p>", "");
        }
        return Html.fromHtml(htmlStr).toString();
    }

    public static Spanned fromHtml(String html) {
        if (html == null) {
            // return an empty spannable if the html is null
            html = "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            // we are using this flag to give a consistent behaviour
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
