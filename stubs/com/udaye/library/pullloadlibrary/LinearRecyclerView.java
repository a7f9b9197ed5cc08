// Stand-in for the pullloadlibrary (com.udaye.library.pullloadlibrary) vertical list.
package com.udaye.library.pullloadlibrary;

import android.content.Context;
import android.util.AttributeSet;

public class LinearRecyclerView extends SuperRecyclerView {

    public LinearRecyclerView(Context context) {
        super(context);
    }

    public LinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
