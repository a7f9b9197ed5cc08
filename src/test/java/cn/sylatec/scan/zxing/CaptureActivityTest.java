/*
 * Runs a CaptureActivity subclass under Robolectric without decoding real camera frames. The
 * viewfinder draws onto a canvas that reports a 480x800 size and records each drawRect with its
 * paint colour. The first four rectangles can then be checked as the mask around the window, and
 * the scan line's movement between two draws can be measured. Decoded text is fed in through
 * onDecoded, and the subclass keeps each ResultHandler it is handed, so the handler type for each
 * kind of content can be checked.
 */
package cn.sylatec.scan.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.scan.zxing.result.ResultHandler;
import cn.sylatec.scan.zxing.result.TelResultHandler;
import cn.sylatec.scan.zxing.result.TextResultHandler;
import cn.sylatec.scan.zxing.result.URIResultHandler;

/** The scan screen's parts: the darkened mask around the window with a moving line, and results by kind. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

  /** A scan screen as the app's scan activities extend it, keeping what it was handed. */
  public static class Scanner extends CaptureActivity {
    /**
     * Filled in the order that results are handed on.
     */
    final List<ResultHandler> handled = new ArrayList<>();

    @Override
    public void handleDecode(ResultHandler resultHandler) {
      handled.add(resultHandler);
    }

    void decoded(String text) {
      // Wraps the text as a QR_CODE result with no raw bytes or result points.
      onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }
  }

  /** Keeps the rectangles drawn and the colour they were drawn with. */
  static class RecordingCanvas extends Canvas {
    final List<RectF> rects = new ArrayList<>();
    final List<Integer> colors = new ArrayList<>();

    @Override
    public int getWidth() {
      // The expected mask edges below, 480 wide and 800 high, come from these sizes.
      return 480;
    }

    @Override
    public int getHeight() {
      return 800;
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
      // Records the rectangle and its colour and draws nothing.
      rects.add(new RectF(left, top, right, bottom));
      colors.add(paint.getColor());
    }
  }

  @Test
  public void theWindowIsFramedByTheMaskAndTheScanLineMovesFromFrameToFrame() {
    Scanner activity = Robolectric.buildActivity(Scanner.class).setup().get();
    ViewfinderView viewfinder = activity.getViewfinderView();
    ScanConfig config = new ScanConfig(activity);
    // The config supplies the mask colour and the scan line drawable that are checked below.
    viewfinder.setScanConfig(config);
    int mask = config.getBackgroundColor();

    RecordingCanvas first = new RecordingCanvas();
    viewfinder.onDraw(first);
    // More than four rectangles are drawn: the first four are mask bands, and the rest follow
    // them.
    assertTrue(first.rects.size() > 4);
    RectF top = first.rects.get(0);
    // The first band starts at the top edge and spans the full width.
    assertEquals(0f, top.top, 0f);
    assertEquals(480f, top.right, 0f);
    for (int i = 0; i < 4; i++) {
      assertEquals(mask, (int) first.colors.get(i));
    }
    RectF bottom = first.rects.get(3);
    // The fourth band reaches the bottom edge at 800.
    assertEquals(800f, bottom.bottom, 0f);

    int lineTop = config.getScanLine().getBounds().top;
    viewfinder.onDraw(new RecordingCanvas());
    // Each draw moves the line down by 5 pixels, so a top of 100 becomes 105.
    assertEquals(lineTop + 5, config.getScanLine().getBounds().top);
  }

  @Test
  public void aDecodedCodeIsHandedOnWithTheHandlerForItsKind() {
    Scanner activity = Robolectric.buildActivity(Scanner.class).setup().get();
    // An https link, a tel: number and plain text, fed in that order so handled indexes 0, 1 and 2
    // match them.
    activity.decoded("https://portal.example/aspirin/drug?id=12");
    activity.decoded("tel:4001234567");
    activity.decoded("6901234567892 阿司匹林肠溶片");
    assertTrue(activity.handled.get(0) instanceof URIResultHandler);
    assertTrue(activity.handled.get(1) instanceof TelResultHandler);
    assertTrue(activity.handled.get(2) instanceof TextResultHandler);
    // Plain text is displayed as given, space included.
    assertEquals("6901234567892 阿司匹林肠溶片", activity.handled.get(2).getDisplayContents().toString());
  }
}
