/*
 * Reads a view's start and end padding through a provider picked once when the class loads. On API
 * 17 and later it uses the view's layout-direction-aware getters; below that it returns left and
 * right padding.
 */
package cn.sylatec.aspirin.feature.ui.widget.ratingbar;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class PaddingCompat {

    private static PaddingProvider impl;

    static {
        // SDK_INT cannot change while the process runs, so this one choice holds for every later
        // call.
        if (Build.VERSION.SDK_INT >= 17) {
            impl = new PaddingApi17();
        } else {
            impl = new PaddingBase();
        }
    }

    static int getPaddingStart(View view) {
        return impl.getPaddingStart(view);
    }

    static int getPaddingEnd(View view) {
        return impl.getPaddingEnd(view);
    }

    private interface PaddingProvider {
        int getPaddingStart(View view);

        int getPaddingEnd(View view);
    }

    private static class PaddingBase implements PaddingProvider {
        @Override
        public int getPaddingStart(View view) {
            return view.getPaddingLeft();
        }

        @Override
        public int getPaddingEnd(View view) {
            return view.getPaddingRight();
        }
    }

    @TargetApi(17)
    private static class PaddingApi17 extends PaddingBase {
        @Override
        public int getPaddingStart(View view) {
            return view.getPaddingStart();
        }

        @Override
        public int getPaddingEnd(View view) {
            return view.getPaddingEnd();
        }
    }
}
