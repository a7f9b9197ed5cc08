/*
 * Shared tag color constants. Each is parsed from a hex string once, when the class loads. The
 * selected and pressed text colors hold the same value.
 */
package cn.sylatec.library.tagview;

import android.graphics.Color;

public class TagColors {

    public static final int lightBackground = Color.parseColor("#F9F9F9");

    public static final int borderColor = Color.parseColor("#cccccc");

    public static final int textColor = Color.parseColor("#999999");

    public static final int selectedTextColor = Color.parseColor("#ffffff");

    public static final int pressedTextColor = Color.parseColor("#ffffff");

    public static final int hintTextColor = Color.parseColor("#8a8a8a");
}
