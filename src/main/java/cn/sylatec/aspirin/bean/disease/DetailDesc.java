/*
 * Carries one titled text block with an ordering number and moves it between Android components as
 * a Parcelable. writeToParcel writes order, title and desc, and the Parcel constructor reads them
 * back in that same order.
 */
package cn.sylatec.aspirin.bean.disease;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {desc: "这是内容", title: "症状", order: 0}
 */
public class DetailDesc implements Parcelable {

    public static final Parcelable.Creator<DetailDesc> CREATOR = new Parcelable.Creator<DetailDesc>() {
        @Override
        public DetailDesc createFromParcel(Parcel source) {
            return new DetailDesc(source);
        }

        @Override
        public DetailDesc[] newArray(int size) {
            return new DetailDesc[size];
        }
    };
    public int order;
    public String title;
    public String desc;

    /**
     * The only constructor shown; it must read in exactly the order writeToParcel writes, or
     * values land in the wrong fields.
     */
    protected DetailDesc(Parcel in) {
        this.order = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }
}
