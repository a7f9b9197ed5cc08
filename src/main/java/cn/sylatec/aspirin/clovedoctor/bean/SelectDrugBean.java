/*
 * Carries a drug entry's title, content and tag string, and implements Parcelable so Android can
 * pass it between components through a Parcel.
 */
package cn.sylatec.aspirin.clovedoctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectDrugBean implements Parcelable {
    public String title;
    public String content;
    public String tags_str;

    public static final Creator<SelectDrugBean> CREATOR = new Creator<SelectDrugBean>() {
        @Override
        public SelectDrugBean createFromParcel(Parcel in) {
            return new SelectDrugBean(in);
        }

        @Override
        public SelectDrugBean[] newArray(int size) {
            return new SelectDrugBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(tags_str);
    }

    /**
     * The empty constructor is for building instances directly; CREATOR uses the Parcel
     * constructor below instead.
     */
    public SelectDrugBean() {
    }

    /**
     * Reads the three strings in exactly the order writeToParcel writes them (title, content,
     * tags_str), so swapping either side alone would put values in the wrong fields.
     */
    protected SelectDrugBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        tags_str = in.readString();
    }
}
