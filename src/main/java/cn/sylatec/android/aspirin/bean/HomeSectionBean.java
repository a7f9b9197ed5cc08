/*
 * Holds an int id and a name and makes them Parcelable, writing id and then name. The Parcel
 * constructor reads them back in the same order, and BizIndexBean rebuilds its section list
 * through CREATOR.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeSectionBean implements Parcelable {

    public int id;
    public String name;

    public HomeSectionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    /**
     * The parcel does not record the order, so reading name before id would misread both values.
     */
    protected HomeSectionBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<HomeSectionBean> CREATOR = new Parcelable.Creator<HomeSectionBean>() {
        @Override
        public HomeSectionBean createFromParcel(Parcel source) {
            return new HomeSectionBean(source);
        }

        @Override
        public HomeSectionBean[] newArray(int size) {
            return new HomeSectionBean[size];
        }
    };
}
