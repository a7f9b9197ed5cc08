// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.wearable;

import android.os.Bundle;
import android.os.Parcel;

/** Key/value data carried by a data item, kept in a Bundle and marshalled through a Parcel. */
public class DataMap {

    private final Bundle bundle;

    public DataMap() {
        this(new Bundle());
    }

    private DataMap(Bundle bundle) {
        this.bundle = bundle;
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public long getLong(String key) {
        return bundle.getLong(key);
    }

    public void putAll(DataMap dataMap) {
        bundle.putAll(dataMap.bundle);
    }

    public byte[] toByteArray() {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static DataMap fromByteArray(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Bundle bundle = parcel.readBundle(DataMap.class.getClassLoader());
            return new DataMap(bundle != null ? bundle : new Bundle());
        } finally {
            parcel.recycle();
        }
    }
}
