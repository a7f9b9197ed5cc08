/*
 * Gives each subclass a SwipeBackLayout that is created in onCreate and attached in onPostCreate,
 * after the subclass has set its content view. The window background is made transparent and the
 * decor background is cleared, so nothing opaque is painted behind the content.
 */
package cn.sylatec.library.swipeback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.sylatec.library.SwipeBackLayout;
import cn.sylatec.library.Utils;

/**
 * An activity that the user can close by swiping from the left edge.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after every onCreate, including the subclass's, so the content view
        // already exists when the layout is attached.
        swipeBackLayout.attachToActivity(this);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // Views not found in the window are looked up in the swipe layout; the null check covers
        // calls made before onCreate creates it.
        if (view == null && swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return view;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        swipeBackLayout.scrollToFinishActivity();
    }
}
