/*
 * Runs a callback once a view has been laid out, through a global layout listener that holds the
 * view weakly; it also measures views at their unconstrained size. A LayoutWaiter must be
 * registered through attachLayoutListener, since that sets the view reference onGlobalLayout
 * reads. Registering it directly leaves that reference null.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ViewLayoutUtil {


    /**
     * 为view注册全局布局监听
     *
     * @param view
     * @param lw
     */
    public static void attachLayoutListener(View view, LayoutWaiter lw) {
        lw.setView(view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(lw);
    }

    public abstract static class LayoutWaiter implements
            ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<View> viewRef;
        /**
         * Counts the layout callbacks seen. Calling setLayoutCount before attaching shifts the
         * count, e.g. 5 makes the first callback 6, so onLayoutDone never runs.
         */
        private int layoutCount;
        private boolean finished = false;

        public void setView(View view) {
            viewRef = new WeakReference<>(view);
        }

        public void setLayoutCount(int layoutCount) {
            this.layoutCount = layoutCount;
        }

        public boolean isFinished() {
            return finished;
        }

        @Override
        public void onGlobalLayout() {
            // Once the view has been collected the callback does nothing, and the listener stays
            // registered.
            View view = viewRef.get();
            if (view != null) {
                layoutCount++;
                checkLayout(view, layoutCount);
            }
        }

        public void checkLayout(View view, int layoutCount) {
            // When finished, a successful hide keeps the listener and resets the count, so the
            // next layout counts as 1 again; an unsuccessful hide removes the listener. When not
            // finished, the listener is removed at once, so onLayoutDone runs on the first layout
            // only: a count of 1 calls it and a count of 2 would not.
            if (isFinished()) {
                // already finished but still laying out:
                // close the keyboard and reset the layout count.
                Context context = view.getContext();
                boolean ret = KeyboardUtil.hideSoftInputFromView(context, view);
                if (!ret) {
                    removeListener(view, layoutCount);
                } else {
                    KeyboardUtil.hideSoftInputOrToggle(context);
                    setLayoutCount(0);
                    return;
                }
            } else {
                removeListener(view, layoutCount);
            }
            if (layoutCount == 1) {
                onLayoutDone(view);
            }
        }


        public void removeListener(View view, int layoutCount) {

            int sdkVersion = Build.VERSION.SDK_INT;
            // removeGlobalOnLayoutListener is the only removal method before Jelly Bean. The
            // layoutCount argument is not used.
            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            } else {
                view.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            }

        }


        public abstract void onLayoutDone(View view);
    }


    public static void measureView(View child) {
        // UNSPECIFIED lets the view report its desired size, which fills getMeasuredWidth and
        // getMeasuredHeight; ViewTouchUtil.isPointInView relies on these.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
