package cn.sylatec.android.aspirin.ui.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable list of the v1-v2 lookup screens (symptom groups and their symptoms), declared
 * in their layouts.
 */
public class AspirinListView extends ExpandableListView {

    public AspirinListView(Context context) {
        super(context);
    }

    public AspirinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
