/*
 * Builds a styled string that joins two texts and paints the first one grey, leaving the appended
 * part in the default text color.
 */
package cn.sylatec.aspirin.article.text;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.sylatec.aspirin.article.R;

public class TextHighlighter {

    // Greys out the leading text; the appended part keeps the default color.
    public static SpannableString highlight(Context context, String text, String highlightText) {
        // With no context there is no way to resolve the color resource, so callers must be ready
        // for a null result.
        if (context == null) {
            return null;
        }
        String totalText = text + highlightText;
        SpannableString spannableString = new SpannableString(totalText);
        // Because totalText begins with text, the match is found at index 0: for text "12" and
        // highlightText " likes", the span covers indices 0 to 2 of "12 likes".
        int keywordStartIndex = totalText.indexOf(text);
        int keywordEndIndex = keywordStartIndex + text.length();

        int colorTextPrice = ContextCompat.getColor(context, R.color.color_999999);
        // EXCLUSIVE_INCLUSIVE means characters later inserted at the span's end also turn grey,
        // but characters inserted at its start do not.
        spannableString.setSpan(new ForegroundColorSpan(colorTextPrice), keywordStartIndex, keywordEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
