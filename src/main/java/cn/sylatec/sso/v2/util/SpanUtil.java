/*
 * Builds SpannableStrings in which chosen parts of a localized message are drawn in resource
 * colors. highlightResource loads a string resource and hands it to highlightFormatted, which
 * fills the text's placeholder with the highlight and colors the spot where it lands.
 * buildUplinkTips does the same for a fixed three-argument message with three colored parts. Each
 * method returns null when the context is null.
 */
package cn.sylatec.sso.v2.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.sylatec.sso.v2.R;

/**
 * 富文本处理帮助类
 */
public class SpanUtil {
    /**
     * 高亮显示text字符串（该字符串可直接或间接从string.xml资源中拼接而成）
     */
    public static SpannableString highlightResource(Context context,
                                                    int textRes,
                                                    String highlightText) {
        if (context == null) {
            return null;
        }

        // The raw resource text becomes the format string, so it needs one placeholder for
        // highlightText.
        String content = context.getString(textRes);
        return highlightFormatted(context, content, highlightText);
    }

    /**
     * 对某一处字符串高亮显示，返回一个SpannableString对象
     */
    public static SpannableString highlightFormatted(Context context,
                                                     String formatted,
                                                     String highlightString) {
        if (context == null) {
            return null;
        }

        // The formatted text must contain highlightString, since a missing match gives start -1,
        // which setSpan rejects. Only the first occurrence is colored: "Code sent to %s" with
        // "138" gives "Code sent to 138", start 13, end 16.
        String content = String.format(formatted, highlightString);
        SpannableString spannableString = new SpannableString(content);
        int start = content.indexOf(highlightString);
        int end = start + highlightString.length();
        int spanColor = ContextCompat.getColor(context,
                R.color.sso_tips_warning);
        // 文字前景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanColor);
        // EXCLUSIVE_INCLUSIVE gives text inserted right after the span end the color too, but not
        // text inserted before its start.
        spannableString.setSpan(colorSpan,
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 组装uplink跳转提示
     */
    public static SpannableString buildUplinkTips(Context context,
                                                  String tip1,
                                                  String tip2,
                                                  String tip3) {
        if (context == null) {
            return null;
        }
        String content = context.getString(R.string.sso_dxy_phone_uplink_tips,
                tip1, tip2, tip3);
        SpannableString spannableString = new SpannableString(content);
        // Each tip is found by its first occurrence in the whole message, so a tip that also
        // appears earlier, for example inside tip1, is matched at that earlier spot.
        int start1 = content.indexOf(tip1);
        int end1 = start1 + tip1.length();
        int start2 = content.indexOf(tip2);
        int end2 = start2 + tip2.length();
        int start3 = content.indexOf(tip3);
        int end3 = start3 + tip3.length();
        int warningColor = ContextCompat.getColor(context, R.color.sso_tips_warning);
        int textColor = ContextCompat.getColor(context, R.color.sso_tips_text_color);

        // tip1 gets the warning color, while tip2 and tip3 get the regular tip text color.
        spannableString.setSpan(new ForegroundColorSpan(warningColor), start1, end1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textColor), start2, end2,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textColor), start3, end3,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
