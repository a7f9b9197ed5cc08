/*
 * Shows a numeric badge, capping the text at "99+" for counts above 99, e.g. 150 shows 99+. Zero
 * or negative counts leave the view's text and visibility unchanged.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.view.View;
import android.widget.TextView;

public class BadgeUtil {

    public static void setBadgeCount(TextView badgeTv, int count) {
        if (count > 0 && badgeTv != null) {
            String text = "";
            if (count > 99) {
                text = "99+";
            } else {
                text = String.valueOf(count);
            }
            badgeTv.setText(text);
            badgeTv.setVisibility(View.VISIBLE);
        }
    }
}
