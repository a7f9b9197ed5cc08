/*
 * Turns URL-like parts of a TextView's text into spans and reports taps through
 * OnLinkClickListener instead of opening the links. linkify marks each match of group 1 with a
 * MatchUrlSpan and installs an UrlLinkMovementMethod. At each finger lift that method records
 * whether the touched span's URL fully matches the pattern, and the click listener reads that
 * stored result.
 */
package cn.sylatec.aspirin.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Linkify 工具
 */
public class LinkifyUtil {

  /**
   * Group 1 spans the whole match. A custom urlPattern must also define group 1, since linkify
   * reads only that group.
   */
  public static final Pattern URL_PATTERN = Pattern
      .compile("((https?|ftp)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+))");

  public interface OnLinkClickListener {
    void onMatchedClick(String url);
    void onUnmatchedClick();
  }

  public static void linkify(TextView textView, final OnLinkClickListener listener) {
    linkify(textView, listener, null);
  }

  public static void linkify(TextView textView,
      final OnLinkClickListener listener,
      final String urlPattern) {

    String text = textView.getText().toString();
    // Empty text leaves the view, its movement method and its listeners unchanged.
    if (TextUtils.isEmpty(text)) {
      return;
    }

    Spannable spannable = new SpannableString(text);
    Pattern pattern = TextUtils.isEmpty(urlPattern) ? URL_PATTERN : Pattern.compile(urlPattern);
    Matcher matcher = pattern.matcher(text);
    while (matcher.find()) {
      MatchUrlSpan urlSpan = new MatchUrlSpan(matcher.group(1), pattern);
      spannable.setSpan(urlSpan, matcher.start(1), matcher.end(1),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    textView.setText(spannable, TextView.BufferType.SPANNABLE);
    final UrlLinkMovementMethod linkMovementMethod = new UrlLinkMovementMethod();
    textView.setMovementMethod(linkMovementMethod);

    if (listener != null) {
      // This replaces any click listener already set on the view.
      textView.setOnClickListener(v -> {
        if (linkMovementMethod.isMatched()) {
          listener.onMatchedClick(linkMovementMethod.getUrl());
        } else {
          listener.onUnmatchedClick();
        }
      });
    }
  }

  static class MatchUrlSpan extends URLSpan {

    private Pattern pattern;

    public MatchUrlSpan(String url, Pattern pattern) {
      super(url);
      this.pattern = pattern;
    }

    public boolean isMatchingUrl() {
      return pattern.matcher(getURL()).matches();
    }
  }

  static class UrlLinkMovementMethod extends LinkMovementMethod {

    private boolean matched;
    private String url;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        // State is reset on each lift, so a tap that hits no span reports unmatched.
        matched = false;
        url = null;

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Touch coordinates become layout coordinates by subtracting padding and adding scroll: x
        // 100 with left padding 20 and scrollX 0 gives 80.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
        if (link.length != 0) {
          MatchUrlSpan span = (MatchUrlSpan) link[0];
          matched = span.isMatchingUrl();
          url = span.getURL();
          // When a span is hit, super is skipped, so the default URLSpan opening never runs. The
          // event is consumed only if the URL matches.
          return matched;
        }
      }
      return super.onTouchEvent(widget, buffer, event);
    }

    public boolean isMatched() {
      return matched;
    }

    public String getUrl() {
      return url;
    }
  }
}
