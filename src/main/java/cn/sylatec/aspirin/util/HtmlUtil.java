/*
 * Parses an HTML string into a Spanned, treating null as empty text and using the legacy-mode
 * overload on Android N and later.
 */
package cn.sylatec.aspirin.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtil {

  public static Spanned toSpanned(String str) {
    if (str == null) {
      str = "";
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
    }
    return Html.fromHtml(str);
  }
}
