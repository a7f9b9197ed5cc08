package cn.sylatec.android.util;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class ImageUtil {

    private static final int TIMEOUT_MS = 15000;

    private ImageUtil() {
    }

    /**
     * Downloads the image at url and decodes it. This blocks while the image loads, and a failed
     * connection or an undecodable body ends in IOException.
     */
    public static Drawable loadDrawable(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        InputStream in = null;
        try {
            in = connection.getInputStream();
            Drawable drawable = Drawable.createFromStream(in, url);
            if (drawable == null) {
                throw new IOException("cannot decode image: " + url);
            }
            return drawable;
        } finally {
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }
}
