/*
 * Limits target to one line when source lays out in exactly two lines, and to two lines otherwise,
 * reading the line count in a one-shot pre-draw callback.
 */
package cn.sylatec.aspirin.util;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewLines {
    /**
     * 当两个TextView显示一起的时候其中一个textView显示两行，另一个TextView需要只显示一行，以修复这个问题 需要获取第一个TextView的显示的行数
     **/
    public static void syncMaxLines(final TextView source, final TextView target) {
        if (source == null || target == null) return;
        source.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (source.getLineCount() == 2) {
                    target.setMaxLines(1);
                } else {
                    target.setMaxLines(2);
                }
                // Removing the listener limits the adjustment to the first draw; returning true
                // lets that frame draw.
                source.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
