/*
 * ScrollView that reports each scroll position change to one optional listener, after the normal
 * ScrollView handling has run.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null) {
            // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the
            // previous ones. With no listener set, the change is simply not reported.
            listener.onScrollChanged3(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // Only one listener is held. A new call replaces the old one, and null stops reporting.
        this.listener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged3(ScrollView view, int l, int t, int oldl, int oldt);
    }

}
