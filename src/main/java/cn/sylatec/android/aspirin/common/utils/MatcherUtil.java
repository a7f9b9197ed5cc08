package cn.sylatec.android.aspirin.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds links in comment and message texts.
 */
public class MatcherUtil {

    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static final Pattern HREF = Pattern.compile("href\\s*=\\s*[\"']([^\"']+)[\"']");

    /**
     * The href targets of the links in an html text, or its plain urls when it has no link tags.
     */
    public static List<String> getMatcherUrl(String html) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return urls;
        }
        Matcher m = HREF.matcher(html);
        while (m.find()) {
            urls.add(m.group(1));
        }
        if (urls.isEmpty()) {
            urls.addAll(getMatcherComment(html));
        }
        return urls;
    }

    /**
     * The plain urls in a comment, in order.
     */
    public static ArrayList<String> getMatcherComment(String comment) {
        ArrayList<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(comment)) {
            return urls;
        }
        Matcher m = URL.matcher(comment);
        while (m.find()) {
            urls.add(m.group());
        }
        return urls;
    }

    /**
     * The comment with each plain url turned into an html link.
     */
    public static String getMatcherCommentContentWithUrl(String comment) {
        if (TextUtils.isEmpty(comment)) {
            return comment;
        }
        Matcher m = URL.matcher(comment);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String url = m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
