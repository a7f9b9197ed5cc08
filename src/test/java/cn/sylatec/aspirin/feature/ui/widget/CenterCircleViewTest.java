/*
 * Checks where TabView's raised centre item puts its white circle. The view is measured, laid out
 * and drawn into a bitmap, and then its icon bounds are compared with the circle fields that
 * drawing leaves behind.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.aspirin.feature.R;

/** The raised centre item of TabView: its white circle sits around its icon. */
@RunWith(RobolectricTestRunner.class)
public class CenterCircleViewTest {

  @Test
  public void theCircleIsCentredOnTheIconOfALabelledItem() {
    CenterCircleView item = new CenterCircleView(RuntimeEnvironment.getApplication());
    item.setPadding(10, 10, 10, 10);
    item.setIconsAndTextRes(R.drawable.ic_ask_faq, R.drawable.ic_ask_faq2, R.string.tab_title_ask);
    // Width is exactly 120 and height is unspecified, so the view picks its own height from the
    // padding, the icon and the label.
    item.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    item.layout(0, 0, 120, item.getMeasuredHeight());
    // Drawing is needed because the icon bounds and the circle fields are read only after this
    // pass.
    item.draw(new Canvas(Bitmap.createBitmap(120, item.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));

    Rect icon = item.normalIcon.getBounds();
    // The diameter must be exactly 1.5 times the icon width; for example, a 40-pixel icon gives a
    // circle 60 pixels across.
    assertEquals(icon.width() * 1.5f, item.circleDiameter, 0f);
    // The circle's vertical centre, circleTop plus half the diameter, must lie within half a pixel
    // of the icon's centre.
    assertEquals(icon.exactCenterY(), item.circleTop + item.circleDiameter / 2f, 0.5f);
  }
}
