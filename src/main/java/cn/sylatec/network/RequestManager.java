/*
 * Keeps one process-wide Volley request queue and image loader, created lazily by init or on first
 * use with the application context from AppGlobals. Static helpers add, tag and cancel requests on
 * that queue. Image loads go through an in-memory LRU cache sized to one eighth of the heap.
 */
package cn.sylatec.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import cn.sylatec.aspirin.AppGlobals;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app-wide Volley queue and image loader used by the old screens. Started by {@link #init}
 * or, on first use, with the application context from {@link AppGlobals}.
 */
public class RequestManager {

    /**
     * Reads and writes happen only inside the synchronized init and getInstance.
     */
    private static RequestManager instance;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private RequestManager(Context context) {
        // The queue keeps the application context, so an activity passed to init is not held.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
    }

    /**
     * Only the first call has an effect; later calls, with any context, keep the existing queue.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
    }

    public static synchronized RequestManager getInstance() {
        // Lets callers use the queue without calling init first, as long as AppGlobals already has
        // the application context.
        if (instance == null) {
            init(AppGlobals.getAppContext());
        }
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return getInstance().requestQueue;
    }

    public static ImageLoader getImageLoader() {
        return getInstance().imageLoader;
    }

    public static <T> Request<T> add(Request<T> request) {
        return getRequestQueue().add(request);
    }

    public static <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }

    public static <T> Request<T> addRequest(Request<T> request, Object tag) {
        // A null tag leaves any tag already on the request in place.
        if (tag != null) {
            request.setTag(tag);
        }
        return add(request);
    }

    /** Like addRequest(request, tag); shouldCache sets whether the reply may be cached. */
    public static <T> Request<T> addRequest(Request<T> request, Object tag, boolean shouldCache) {
        // The caching choice is set before the request is queued, since the queue reads it when
        // the request is added.
        request.setShouldCache(shouldCache);
        return addRequest(request, tag);
    }

    public static void cancelAll(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

    public static void cancelRequest(Object tag) {
        cancelAll(tag);
    }

    public static ImageLoader.ImageContainer loadImage(String url, ImageLoader.ImageListener listener) {
        return getImageLoader().get(url, listener);
    }

    /**
     * No placeholder or error image is used, so the view keeps its current content until a bitmap
     * arrives.
     */
    public static ImageLoader.ImageContainer loadImage(String url, ImageView imageView) {
        return loadImage(url, getImageListener(imageView, null, null));
    }

    public static ImageLoader.ImageContainer load(String url, ImageLoader.ImageListener listener) {
        return loadImage(url, listener);
    }

    /** A listener that shows the bitmap in view, defaultImage while loading, errorImage on failure. */
    public static ImageLoader.ImageListener getImageListener(final ImageView view,
            final Drawable defaultImage, final Drawable errorImage) {
        return new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When errorImage is null, a failure leaves the view unchanged.
                if (errorImage != null) {
                    view.setImageDrawable(errorImage);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // A response can come with no bitmap, as the immediate call before a network load
                // does; that is when defaultImage is shown.
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImage != null) {
                    view.setImageDrawable(defaultImage);
                }
            }
        };
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapLruCache() {
            // The limit is in kilobytes. Example: with a 256 MB heap, 262,144 KB / 8 gives 32,768
            // KB.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Size is in kilobytes to match the limit. Example: a 1000x1000 ARGB_8888 bitmap is
            // 4000 * 1000 / 1024 = 3906 KB. Integer division counts bitmaps under 1 KB as 0.
            return value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
