/*
 * Checks that ImageLoader.loadResource fills a 100 by 50 CENTER_CROP image view: once loaded, the
 * view's bitmap must be exactly the view's size.
 */
package cn.sylatec.aspirin.feature.common.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.library.Waits;

/** Pictures loaded without a transition keep the image view's own scale type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

  @Test
  public void aPictureFillsACenterCropViewWithoutBeingFittedInside() throws Exception {
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(page);
    ImageView view = new ImageView(page);
    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The fixed 100 by 50 layout size gives the loader a definite target for the picture.
    root.addView(view, new FrameLayout.LayoutParams(100, 50));
    page.setContentView(root);

    ImageLoader.loadResource(page, R.drawable.ic_male, view);

    // Waits.until polls until the view holds a BitmapDrawable, and the test fails if it returns
    // false.
    assertTrue(Waits.until(() -> view.getDrawable() instanceof BitmapDrawable));
    Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
    // A bitmap of exactly 100 by 50 means the picture was cropped to fill the view; fitting it
    // inside would leave one side smaller.
    assertEquals(100, shown.getWidth());
    assertEquals(50, shown.getHeight());
  }
}
