/*
 * Vertical letter index drawn as evenly spaced rows, using the caller's letters when set and
 * otherwise A to Z plus #. A touch maps the finger's y to a row, and when the row changes, the
 * listener gets that letter and an optional TextView shows it while the row is drawn bold. Release
 * clears all of this. For type 2 the height stays as laid out; any other type sizes the view to
 * rows times getLetterHeight whenever letters are set or the defaults are first created.
 */
package cn.sylatec.aspirin.disease.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 字母导航栏
 */
public class SideBar extends View {

    private OnTouchingLetterChangedListener listener;
    /**
     * Fallback list, created lazily by getDefaultLetters and used only while letters is null or
     * empty.
     */
    private List<String> defaultLetters;
    /**
     * When non-empty, these replace the defaults in drawing, touch mapping and height alike.
     */
    private List<String> letters = new ArrayList<>();
    private int type = 1;
    private Paint paint = new Paint();
    /**
     * Row under the finger, or -1 when nothing is pressed; drives the bold row and the
     * change-of-row check.
     */
    private int selectedIndex = -1;
    private TextView textView;

    /**
     * Row height in pixels; any value <= 0 makes getLetterHeight fall back to 16dp.
     */
    private int letterHeight = -1;

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Expects layout params to be present; 27 default letters at 16dp on density 2 give 27 × 32 =
     * 864 px.
     */
    private void updateHeight() {
        int itemNum = getDefaultLetters().size();
        int letterHeight = getLetterHeight();
        int total = itemNum * letterHeight;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = total;
        setLayoutParams(lp);
    }

    public int getLetterHeight() {
        if (letterHeight <= 0) {
            letterHeight = toPx(16);
        }
        return letterHeight;
    }

    /**
     * Only stores the value; the height changes at the next refreshLayout.
     */
    public void setLetterHeight(int letterHeight) {
        this.letterHeight = letterHeight;
    }

    public List<String> getDefaultLetters() {
        if (letters != null && letters.size() > 0) {
            return letters;
        }
        if (defaultLetters == null) {
            // Built at most once; refreshLayout then calls back into this method, which finds
            // defaultLetters set and returns without recursing.
            defaultLetters = java.util.Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                    "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
            refreshLayout();
        }
        return defaultLetters;
    }

    /**
     * Does not call refreshLayout, so the height is not recomputed here.
     */
    public void setDefaultLetters(List<String> defaultLetters) {
        this.defaultLetters = defaultLetters;
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * Null or an empty list makes the defaults apply; resizing types recompute height right away.
     */
    public void setLetters(List<String> letters) {
        this.letters = letters;
        refreshLayout();
    }

    /**
     * Type 2 leaves the height alone; 1, 3 and any unlisted value resize.
     */
    private void refreshLayout() {
        switch (type) {
            case 1:
            default:
                updateHeight();
                break;
            case 2:
                break;
            case 3:
                updateHeight();
                break;
        }
    }

    private void init(Context context) {

    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Rows share the actual view height, so on-screen spacing follows the laid-out height, not
        // necessarily getLetterHeight.
        float singleLetterHeight = height / (float) getDefaultLetters().size();
        // Reset clears all paint state each frame before the fixed colour, bold typeface and 12sp
        // size are reapplied.
        paint.reset();
        paint.setColor(Color.parseColor("#999999"));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        paint.setTextSize(spToPx(getContext(), 12));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

        // Baseline offset that centres the font's ascent-descent box in a row: with 32 px rows,
        // descent 8 and ascent -30, 16 - 8 + 38 / 2 = 27, so glyphs span -3 to 35, centred on 16.
        // The bracketed part uses integer division.
        float start = singleLetterHeight / 2 - fontMetricsInt.descent
                + ((fontMetricsInt.descent - fontMetricsInt.ascent) / 2);

        for (int i = 0; i < getDefaultLetters().size(); i++) {
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
            float x = width / 2 - paint.measureText(getDefaultLetters().get(i)) / 2;
            float y = singleLetterHeight * i + start;
            canvas.drawText(getDefaultLetters().get(i), x, y, paint);
        }
    }

    /**
     * Overrides dispatch without calling super and returns true, so this view consumes every
     * gesture that reaches it and its onTouchEvent and OnTouchListener never run.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldf = selectedIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // Maps y to a row: height 432, 27 letters and y = 100 give 100 / 432 × 27 = 6.25, row 6,
        // "G". Rows outside 0..size-1 are ignored below, though a small negative fraction
        // truncates to 0.
        int c = (int) (y / getHeight() * getDefaultLetters().size());
        switch (action) {
            // Unlisted actions take the press path, so the highlight stays until an ACTION_UP or
            // ACTION_CANCEL.
            default:
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(Color.parseColor("#33808080"));
                // Fires only when the row differs from the last one, so staying within a row does
                // not repeat the callback.
                if (oldf != c && c >= 0 && c < getDefaultLetters().size()) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(getDefaultLetters().get(c));
                    }
                    if (textView != null) {
                        textView.setText(getDefaultLetters().get(c));
                        textView.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = c;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#33808080"));
                if (oldf != c && c >= 0 && c < getDefaultLetters().size()) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(getDefaultLetters().get(c));
                    }
                    if (textView != null) {
                        textView.setText(getDefaultLetters().get(c));
                        textView.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = c;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next press fire even on the same row.
                setBackgroundColor(Color.TRANSPARENT);
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public int toPx(float dp) {
        return dpToPx(getContext(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 16dp at density 1.5 gives 24.5 → 24.
        return (int) (dp * scale + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity follows the user's font size setting: 12sp at 3.0 gives 36.5 → 36.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Called each time the touched row changes, not on release.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
