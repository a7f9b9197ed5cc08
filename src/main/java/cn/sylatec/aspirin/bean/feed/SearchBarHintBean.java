/*
 * Holds a search bar title and link pair and implements Parcelable by writing the two strings in
 * declaration order.
 */
package cn.sylatec.aspirin.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchBarHintBean implements Parcelable {
    public String app_title;
    public String app_link;

    public SearchBarHintBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_title);
        dest.writeString(this.app_link);
    }

    /**
     * Reads app_title before app_link, matching writeToParcel; swapping them would exchange the
     * two values without any error.
     */
    protected SearchBarHintBean(Parcel in) {
        this.app_title = in.readString();
        this.app_link = in.readString();
    }

    /**
     * BizIndexBean passes this to createTypedArrayList for its placeholder list.
     */
    public static final Creator<SearchBarHintBean> CREATOR = new Creator<SearchBarHintBean>() {
        @Override
        public SearchBarHintBean createFromParcel(Parcel source) {
            return new SearchBarHintBean(source);
        }

        @Override
        public SearchBarHintBean[] newArray(int size) {
            return new SearchBarHintBean[size];
        }
    };
}
