/*
 * Shrinks an image file for upload: the file is read fully into memory, decoded at a power-of-two
 * sample size derived from the requested bounds, and re-encoded into a temp folder under the
 * public Pictures directory. compressImage drives the path decodeSampledBitmap, then
 * decodeSampleOptions, then saveBitmap, and saveBitmap recycles the decoded bitmap after a
 * successful write.
 */
package cn.sylatec.aspirin.feature.common.feedback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Reads only the image bounds first, then picks 2^n, where n is log base 0.5 of expectWidth
     * over the longer side, rounded to nearest. Example: 3000x2000 with expectWidth 800 gives
     * 800/3000≈0.267, n≈1.91 rounds to 2, sample 4, decoding near 750x500. Height only triggers
     * the scaling, and rounding can leave the result above the bound: 2000 wide at 760 gives
     * n≈1.40, sample 2, 1000 wide.
     */
    private static BitmapFactory.Options decodeSampleOptions(byte[] data, int expectWidth, int expectHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        if (options.outWidth > expectWidth || options.outHeight > expectHeight) {
            int scaleWidthSize = (int) Math.round(Math.log((double)expectWidth / (double)Math.max(options.outHeight, options.outWidth))
                    / Math.log(0.5));
            sampleSize = (int)Math.pow(2d, (double) scaleWidthSize);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * Returns null for a null stream, undecodable data or any read error; the stream is closed
     * here on success. Buffering into a byte array lets the same bytes be decoded twice, once for
     * bounds and once for pixels.
     */
    private static Bitmap decodeSampledBitmap(InputStream stream, int maxWidth, int maxHeight){
        Bitmap bitmap = null;
        if(stream != null){
            try{
                //数据流的转换
                byte[] buf = new byte[1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                for (int len; (len = stream.read(buf)) != -1; ) {
                    bos.write(buf, 0, len);
                }
                byte[] data = bos.toByteArray();
                bos.close();
                stream.close();
                if(data != null){
                    BitmapFactory.Options opts = decodeSampleOptions(data, maxWidth, maxHeight);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The output keeps the source file name; an extension of png in any case selects PNG, and
     * anything else, including a name with no dot, selects JPEG. size is passed on as the
     * compression quality. Null means decoding failed or something threw; the byte count from
     * saveBitmap is ignored.
     */
    public static File compressImage(String filePath, int maxWidth, int maxHeight, int size) {
        File file = null;
        FileInputStream fis = null;
        try {
            File image = new File(filePath);
            fis = new FileInputStream(image);
            Bitmap bitmap = decodeSampledBitmap(fis, maxWidth, maxHeight);
            if (bitmap == null) {
                return null;
            }
            String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
            String fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1);
            String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File folder = new File(rootPath, "temp");
            if (!folder.exists()) {
                folder.mkdir();
            }
            file = new File(folder, fileName);
            if (fileExtension.toLowerCase().trim().equals("png")) {
                saveBitmap(bitmap, file, size, Bitmap.CompressFormat.PNG);
            } else {
                saveBitmap(bitmap, file, size, Bitmap.CompressFormat.JPEG);
            }
        } catch (Exception e) {
            file = null;
        }finally{
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }
        return file;
    }

    /**
     * fileSize is the quality hint for Bitmap.compress, which PNG ignores as a lossless format.
     * The bitmap is recycled after writing, so callers must not draw it afterwards; 0 is returned
     * for a null bitmap or an I/O error.
     */
    private static Long saveBitmap(Bitmap bitmap, File saveMediaFile, int fileSize,
                            Bitmap.CompressFormat format) {
        try {
            if (bitmap == null) {
                return 0L;
            }
            FileOutputStream fos = new FileOutputStream(saveMediaFile);
            try {
                if (bitmap.compress(format, fileSize, fos)) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return saveMediaFile.length();
        } catch (FileNotFoundException e) {
            Log.d("AcmeFeedback", "Sorry, the file can not be created. " + e.getMessage());
        } catch (IOException e) {
            Log.d("AcmeFeedback", "IOException occurred when save upload file. " + e.getMessage());
        }
        return 0L;
    }

}
