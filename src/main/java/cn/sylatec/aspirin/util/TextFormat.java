/*
 * String helpers for prices, discount rates, HTML font colouring and <br> handling. Prices are int
 * amounts divided by 100 and formatted under Locale.CHINA, so the decimal separator is a dot.
 */
package cn.sylatec.aspirin.util;

import android.text.Html;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormat {
    public static String colorText(String color, String prefix, String text) {
        return prefix + String.format("<font color=\"%s\">%s</font>", color, text);
    }

    public static String trimTrailingZeros(String value) {
        // indexOf must be above 0: "1.500" becomes "1.5" and "2.00" becomes "2", while ".50" and
        // integers such as "100" are left unchanged.
        if (value.indexOf(".") > 0) {
            value = value.replaceAll("0+?$", "");//去掉多余的0
            value = value.replaceAll("[.]$", "");
        }
        return value;
    }

    public static String formatPrice(int value) {
        return String.format(Locale.CHINA, Html.fromHtml("<body><font face='Arial'>&yen;</font>") + " %.2f", value / 100f);
    }

    /**
     * Here discount is the percentage taken off: discountPrice(2000, 15) is 85*2000/100 = 1700,
     * and discountSaving gives 300.
     */
    public static int discountPrice(int orgPrice, int discount) {
        return (100 - discount) * orgPrice / 100;
    }

    public static int discountSaving(int orgPrice, int discount) {
        return orgPrice - discountPrice(orgPrice, discount);
    }

    /**
     * 5 gives "0.5", 80 gives "8", and 85 is returned as "85".
     */
    public static String formatDiscount(int value) {
        if (value < 10) {
            return "" + value / 10f;
        } else if (value % 10 == 0) {
            return "" + value / 10;
        } else {
            return "" + value;
        }
    }

    public static String stripBrTags(String str) {
        if (TextUtils.isEmpty(str)) return "";
        str = str.replaceAll("<br>", "");
        str = str.replaceAll("</br>", "");
        str = str.replaceAll("<br/>", "");
        str = str.replaceAll("&lt;br&gt;", "");
        return str;
    }

    /**
     * The regex allows spaces and an optional slash, so <br>, <br/> and < br / > all become
     * newlines; null or empty input gives "".
     */
    public static String brToNewline(String str) {
        if (TextUtils.isEmpty(str)) return "";
        Matcher matcher = Pattern.compile("<\\s*br\\s*/?\\s*>").matcher(str); // regex solution
        return matcher.replaceAll("\n");
    }

    public static String formatPriceTwoDecimals(int value) {
        return String.format(Locale.CHINA, "%.2f", value / 100f);
    }

    /**
     * %.0f rounds half up, so 1950 gives "20", while formatPriceInteger truncates 1999 to "19".
     */
    public static String formatPriceNoDecimals(int value) {
        return String.format(Locale.CHINA, "%.0f", value / 100f);
    }

    public static String formatPriceInteger(int value) {
        return value / 100 + "";
    }

    /**
     * Divides by 10, not 100: 85 gives "8.5".
     */
    public static String formatPriceOneDecimal(int value) {
        return String.format(Locale.CHINA, "%.1f", value / 10f);
    }
}
