// Stand-in for the Tencent raster map SDK's marker icon (com.tencent.mapsdk.raster.model
// .BitmapDescriptor); the SDK is not served. It only holds the bitmap.
package com.tencent.mapsdk.raster.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
