/*
 * Holds four strings (name, picture URL, link URL, label) and makes them Parcelable. writeToParcel
 * writes the four strings in order, and the Parcel constructor reads them back in that same order.
 * BizIndexBean rebuilds its list of these through CREATOR.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeActionBean implements Parcelable {

    public String name;
    public String pic_url;
    public String link_url;
    public String label;



    public HomeActionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.pic_url);
        dest.writeString(this.link_url);
        dest.writeString(this.label);
    }

    /**
     * Each readString must match the write order above. Null strings come back as null.
     */
    protected HomeActionBean(Parcel in) {
        this.name = in.readString();
        this.pic_url = in.readString();
        this.link_url = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<HomeActionBean> CREATOR = new Parcelable.Creator<HomeActionBean>() {
        @Override
        public HomeActionBean createFromParcel(Parcel source) {
            return new HomeActionBean(source);
        }

        @Override
        public HomeActionBean[] newArray(int size) {
            return new HomeActionBean[size];
        }
    };
}
