package cn.sylatec.android.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Shows an article's HTML body in a web view with its source, time and the app's name above it.
 * A named template in the assets, when there is one, wraps the body instead; its {{content}},
 * {{time}}, {{app}} and {{source}} are filled in.
 */
public class ContentRenderer {

    private final Context context;

    public ContentRenderer(Context context) {
        this.context = context;
    }

    public void render(WebView webView, String content, String time, String appName, String source, String template) {
        String body = content == null ? "" : content;
        String from = TextUtils.isEmpty(source) ? appName : source;
        String page = null;
        if (template != null) {
            page = asset(template);
        }
        if (page == null) {
            page = "<html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/></head>"
                    + "<body><p class=\"meta\">{{source}} {{time}}</p>{{content}}<p class=\"app\">{{app}}</p></body></html>";
        }
        page = page.replace("{{source}}", TextUtils.htmlEncode(from == null ? "" : from))
                .replace("{{time}}", TextUtils.htmlEncode(time == null ? "" : time))
                .replace("{{app}}", TextUtils.htmlEncode(appName == null ? "" : appName))
                .replace("{{content}}", body);
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    private String asset(String name) {
        try (InputStream in = context.getAssets().open(name); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return null;
        }
    }
}
