// Stand-in for the Tencent raster map SDK's icon factory (com.tencent.mapsdk.raster.model
// .BitmapDescriptorFactory); the SDK is not served.
package com.tencent.mapsdk.raster.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
