/*
 * Measures and draws a single tab cell: an icon stacked over a one-line label, centred as a block
 * inside the padding. Icon size, gap and text height are recomputed from the current drawables and
 * paint on each measure and draw. For that reason, setters that change icons, text or text size
 * call requestLayout as well as invalidate, while colour and alpha setters only invalidate.
 * tabAlpha drives both the icon cross-fade and the label colour blend.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * One item of TabView: an icon above a label. The normal and the selected icon are drawn on top of
 * each other and cross-faded by setTabAlpha (0 = normal, 1 = selected), and the label colour
 * blends between the two text colours the same way, so paging can fade between tabs.
 */
public class TabItemView extends View {

    /**
     * Space between icon and label in dp. gap() converts it with density and applies it only when
     * both an icon and text exist.
     */
    private static final int ICON_TEXT_GAP_DP = 3;

    protected Drawable normalIcon;
    protected Drawable selectIcon;
    protected String text = "";
    protected int textColorNormal = 0xFF777777;
    protected int textColorSelect = 0xFF41B2A6;
    /**
     * Stays within 0..1 when set through setTabAlpha.
     */
    protected float tabAlpha;

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The default label size is 12sp, converted with scaledDensity so it follows the user's
        // font scale.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** iconIds holds the normal icon first and the selected icon second. */
    public void setIconsAndText(int[] iconIds, String text) {
        // A null or short array leaves the matching icon null, and so does a zero id, through
        // loadDrawable.
        normalIcon = iconIds != null && iconIds.length > 0 ? loadDrawable(iconIds[0]) : null;
        selectIcon = iconIds != null && iconIds.length > 1 ? loadDrawable(iconIds[1]) : null;
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setIconsAndTextRes(int normalId, int selectId, int textId) {
        normalIcon = loadDrawable(normalId);
        selectIcon = loadDrawable(selectId);
        // A text id of 0 means no label, which removes both the gap and the text height from
        // measuring.
        this.text = textId != 0 ? getContext().getString(textId) : "";
        requestLayout();
        invalidate();
    }

    /** Label size in pixels. */
    public void setTextSize(int textSizePx) {
        textPaint.setTextSize(textSizePx);
        requestLayout();
        invalidate();
    }

    public void setTextColorNormal(int color) {
        textColorNormal = color;
        invalidate();
    }

    public void setTextColorSelect(int color) {
        textColorSelect = color;
        invalidate();
    }

    public void setTabAlpha(float alpha) {
        // Values outside 0..1 are clamped, e.g. 1.3 draws as fully selected.
        tabAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    public float getTabAlpha() {
        return tabAlpha;
    }

    public String getText() {
        return text;
    }

    private Drawable loadDrawable(int resId) {
        return resId != 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
    }

    protected int iconSize() {
        // Both icons share one square box sized from the normal icon, or from the selected one
        // when there is no normal icon. The larger intrinsic side is used, e.g. a 24x20 icon gets
        // a 24x24 box.
        Drawable icon = normalIcon != null ? normalIcon : selectIcon;
        if (icon == null) {
            return 0;
        }
        return Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    protected int textHeight() {
        if (text.isEmpty()) {
            return 0;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height from ascent to descent, rounded up to whole pixels.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    protected int gap() {
        // E.g. at density 2 the gap is 6 px.
        return iconSize() > 0 && textHeight() > 0
                ? (int) (ICON_TEXT_GAP_DP * getResources().getDisplayMetrics().density) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the wider of icon and label plus padding; resolveSize then applies
        // the parent's measure spec.
        int contentWidth = Math.max(iconSize(), (int) Math.ceil(textPaint.measureText(text)));
        int contentHeight = iconSize() + gap() + textHeight();
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = iconSize();
        int contentHeight = size + gap() + textHeight();
        // Centres the icon, gap and text block vertically. When the view is shorter than the
        // content, the block starts at the top padding instead of above it.
        int top = getPaddingTop() + Math.max(0,
                (getHeight() - getPaddingTop() - getPaddingBottom() - contentHeight) / 2);
        int centerX = getWidth() / 2;
        if (size > 0) {
            // The normal icon fades out as the selected one fades in, e.g. at tabAlpha 0.25 they
            // are drawn with alpha 191 and 63.
            drawIcon(canvas, normalIcon, centerX - size / 2, top, size, 1f - tabAlpha);
            drawIcon(canvas, selectIcon, centerX - size / 2, top, size, tabAlpha);
        }
        if (!text.isEmpty()) {
            textPaint.setColor(blend(textColorNormal, textColorSelect, tabAlpha));
            // Ascent is negative, so subtracting it puts the baseline one text height below the
            // icon and the gap.
            float baseline = top + size + gap() - textPaint.getFontMetrics().ascent;
            canvas.drawText(text, centerX, baseline, textPaint);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, int left, int top, int size, float alpha) {
        // Missing icons and icons at zero alpha are skipped instead of being drawn invisibly.
        if (icon == null || alpha <= 0f) {
            return;
        }
        icon.setBounds(left, top, left + size, top + size);
        icon.setAlpha((int) (alpha * 255));
        icon.draw(canvas);
    }

    private static int blend(int from, int to, float ratio) {
        // A linear blend of each ARGB channel, truncated to an int. E.g. a red channel going from
        // 0x77 to 0x41 at ratio 0.5 gives (119 + 65) / 2 = 92.
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
