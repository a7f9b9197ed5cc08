/*
 * Downloads an image URL on RxJava's io scheduler, decodes it with BitmapFactory and hands the
 * Bitmap, or a failure, to an ImageCallback on the Android main thread. WeChatShare uses it for
 * every remote image and thumbnail.
 */
package cn.sylatec.library.share.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

    public static void loadBitmap(String url, final ImageCallback callback) {
        // The Disposable from onSubscribe is not kept, so a started load cannot be cancelled and
        // its callback runs even if the caller has gone.
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String url) {
                        // try-with-resources closes the stream whether decoding returns or throws;
                        // a malformed URL throws MalformedURLException, an IOException, and is
                        // handled the same way.
                        try (InputStream in = new URL(url).openStream()) {
                            // decodeStream returns null for data it cannot decode, and RxJava 2
                            // turns a null from map into an error, so that case reaches onFailed,
                            // not onLoaded.
                            return BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            // Wraps the checked exception so it travels down the stream to
                            // onError.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        deliver(bitmap);
                    }

                    void deliver(Bitmap bitmap) {
                        if (callback != null) {
                            callback.onLoaded(bitmap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whether network, decoding or null bitmap, becomes the same
                        // onFailed call with no cause.
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
