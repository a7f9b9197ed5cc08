package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base of the legacy search result beans. It holds no fields of its own, so subclasses
 * write and read only theirs after calling the base methods.
 */
public class CommonBean implements Parcelable {

    public CommonBean() {
    }

    protected CommonBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
