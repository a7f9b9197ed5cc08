/*
 * Plain View used as a solid-color separator. The factories give it full width, a height converted
 * from dp using the display density, and a background color.
 */
package cn.sylatec.aspirin.feature.ui.widget.recyclerview.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.content.ContextCompat;

public class DividerView extends View {


    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Rounds to the nearest pixel. 1 dp at density 1.5 gives 1.5+0.5=2.0, so 2 px; at density 2.0
     * it gives 2.5, truncated to 2 px.
     */
    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static DividerView createDivider(Context context, int dp, int colorInt) {
        DividerView divider = new DividerView(context);
        int dividerHeight = DividerView.dp2px(context, dp);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        divider.setBackgroundColor(colorInt);
        return divider;
    }

    /**
     * Resolves the resource to a color int first, because createDivider expects the color value
     * itself.
     */
    public static DividerView createDividerWithColorRes(Context context, int dp, int colorRes) {
        return DividerView.createDivider(context, dp, ContextCompat.getColor(context, colorRes));
    }
}
