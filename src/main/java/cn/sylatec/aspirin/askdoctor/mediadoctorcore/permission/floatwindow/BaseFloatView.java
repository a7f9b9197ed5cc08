package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission.floatwindow;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Content of the floating window. The subclass builds its content in createView, which is added
 * the first time the view is attached; a tap on the window calls onRelease, which returns to the
 * full screen.
 */
public abstract class BaseFloatView extends FrameLayout {

    private boolean contentAdded;

    public BaseFloatView(Context context) {
        super(context);
        setOnClickListener(v -> onRelease(getContext()));
    }

    public abstract View createView();

    public abstract void onRelease(Context context);

    @Override
    protected void onAttachedToWindow() {
        if (!contentAdded) {
            contentAdded = true;
            View content = createView();
            if (content != null) {
                addView(content);
            }
        }
        super.onAttachedToWindow();
    }
}
