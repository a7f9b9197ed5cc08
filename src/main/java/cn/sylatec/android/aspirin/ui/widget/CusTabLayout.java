package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Tab row of the article channels; a design TabLayout whose tabs carry custom views.
 */
public class CusTabLayout extends TabLayout {

    public CusTabLayout(Context context) {
        super(context);
    }

    public CusTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
