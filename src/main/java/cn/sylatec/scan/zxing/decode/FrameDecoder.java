/*
 * Runs ZXing's MultiFormatReader with TRY_HARDER over a preview frame's luminance plane. It tries
 * the frame first as delivered and, if nothing is found, again after turning the plane 90 degrees
 * clockwise. The reader is reset after each attempt, and a ReaderException or
 * IllegalArgumentException counts as no code.
 */
package cn.sylatec.scan.zxing.decode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes one camera preview frame (NV21), as delivered and turned by 90 degrees, since the
 * preview of a portrait screen arrives sideways.
 */
public class FrameDecoder {

    private final MultiFormatReader reader = new MultiFormatReader();

    public FrameDecoder() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** The decoded code, or null when the frame holds none. */
    public Result decode(byte[] data, int width, int height) {
        Result result = decodeLuminance(data, width, height);
        if (result == null) {
            // Only the width*height luminance bytes at the front of the NV21 frame are copied; the
            // chroma bytes after them are ignored.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Source pixel (x, y) goes to row x, column height-1-y of an image height
                    // pixels wide; with width 4 and height 3, pixel (0,0) lands at index 2, the
                    // end of the first row.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            result = decodeLuminance(rotated, height, width);
        }
        return result;
    }

    private Result decodeLuminance(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
