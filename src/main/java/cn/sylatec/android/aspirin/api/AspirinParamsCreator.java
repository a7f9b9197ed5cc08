/*
 * Rebuilds an AspirinParams from a Parcel by reading each field into a fresh instance, and sizes
 * arrays for the Parcelable framework.
 */
package cn.sylatec.android.aspirin.api;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.android.aspirin.api.model.PageBean;

/**
 * Parcel creator of AspirinParams; reads the values in the order writeToParcel writes them
 * (hasMore travels as the text "true" or "false").
 */
class AspirinParamsCreator implements Parcelable.Creator<AspirinParams> {
    @Override
    public AspirinParams createFromParcel(Parcel in) {
        // Every read must stay at the same position as its write, so a new field needs its read
        // added at the matching place; one shifted read misaligns all later fields.
        AspirinParams params = new AspirinParams();
        params.keyword = in.readString();
        params.name = in.readString();
        params.city = in.readString();
        params.region = in.readString();
        // Any text other than "true", including a null string, gives false.
        params.hasMore = "true".equals(in.readString());
        params.pageSize = in.readInt();
        params.pageNumber = in.readInt();
        params.drugId = in.readInt();
        params.searchType = in.readInt();
        params.sourceType = in.readInt();
        // If a null parcelable was written, this reads back null, and the ApiClient queries then
        // fall back to pageNumber.
        params.page = in.readParcelable(PageBean.class.getClassLoader());
        params.category = in.readInt();
        params.type = in.readInt();
        return params;
    }

    @Override
    public AspirinParams[] newArray(int size) {
        return new AspirinParams[size];
    }
}
