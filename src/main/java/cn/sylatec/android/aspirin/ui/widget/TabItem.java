/*
 * Builds a vertical tab cell in code: a FrameLayout holding two stacked icons and a hidden dot,
 * with a label below. setTabAlpha drives the whole look. It clamps its value, fades the normal
 * icon out as the selected one fades in, and blends the label colour between the two colours. The
 * colour setters reapply the stored value so their change shows at once.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One tab of TabView: an icon over a label. The normal and the selected icon lie on top of each
 * other and cross-fade with setTabAlpha (0 normal, 1 selected), as does the label colour, so a
 * swipe between pages fades one tab out and the next one in. A small red dot marks news.
 */
public class TabItem extends LinearLayout {

    private final ImageView normalIcon;
    private final ImageView selectIcon;
    private final TextView textView;
    private final View circleView;
    private int textColorNormal = 0xff777777;
    private int textColorSelect = 0xff41b2a6;
    /**
     * Holds the last value given to setTabAlpha, clamped to the range 0 to 1, so it can be
     * reapplied when a colour changes.
     */
    private float tabAlpha;

    public TabItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        FrameLayout iconLayout = new FrameLayout(context);
        normalIcon = new ImageView(context);
        selectIcon = new ImageView(context);
        iconLayout.addView(normalIcon);
        iconLayout.addView(selectIcon);

        // Converts 6 dp to pixels for this display.
        int dot = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        circleView = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        circleView.setBackground(circle);
        circleView.setVisibility(GONE);
        iconLayout.addView(circleView, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.END));
        addView(iconLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The tab starts fully in the normal state.
        setTabAlpha(0);
    }

    /**
     * icons holds the normal and the selected icon resource.
     */
    public void setIconText(int[] icons, String text) {
        // icons must hold at least two entries: index 0 is the normal icon and index 1 the
        // selected one.
        normalIcon.setImageResource(icons[0]);
        selectIcon.setImageResource(icons[1]);
        textView.setText(text);
    }

    /**
     * Icons given by URL.
     */
    public void setIconText(String normalIconUrl, String selectIconUrl, String text) {
        // Glide loads each image into its view asynchronously, so the icons may appear after this
        // method returns.
        Glide.with(getContext()).load(normalIconUrl).into(normalIcon);
        Glide.with(getContext()).load(selectIconUrl).into(selectIcon);
        textView.setText(text);
    }

    /**
     * Size in pixels.
     */
    public void setTextSize(int textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextColorNormal(int color) {
        textColorNormal = color;
        setTabAlpha(tabAlpha);
    }

    public void setTextColorSelect(int color) {
        textColorSelect = color;
        setTabAlpha(tabAlpha);
    }

    public void setTabAlpha(float alpha) {
        // A value out of range is clamped: 1.3 becomes 1 and -0.2 becomes 0.
        tabAlpha = Math.max(0f, Math.min(1f, alpha));
        normalIcon.setAlpha(1f - tabAlpha);
        selectIcon.setAlpha(tabAlpha);
        textView.setTextColor(blend(textColorNormal, textColorSelect, tabAlpha));
    }

    public void setCircleVisibility(boolean visible) {
        circleView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Mixes each ARGB channel linearly and truncates the result. From the default colours at 0.5,
     * red is 119*0.5 + 65*0.5 = 92, green is 59.5 + 89 = 148.5, giving 148, blue is 59.5 + 83 =
     * 142.5, giving 142, and alpha stays 255.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
