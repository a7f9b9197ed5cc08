/*
 * Holds one target entry with an id, title, subtitle, picture, link and corner label, and
 * implements Parcelable by hand.
 */
package cn.sylatec.aspirin.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetBean implements Parcelable {
    public int id; //0,
    public String href_url;
    public String pic_url;
    public String title;
    public String subscript; // 右上角名称
    public String subtitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, title, subtitle, pic_url, href_url, subscript, which differs from the
        // field declaration order.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.pic_url);
        dest.writeString(this.href_url);
        dest.writeString(this.subscript);
    }

    public TargetBean() {
    }

    /**
     * Follows the write order rather than the field order, so any field added must be written and
     * read at the same position in both methods.
     */
    protected TargetBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.pic_url = in.readString();
        this.href_url = in.readString();
        this.subscript = in.readString();
    }

    public static final Creator<TargetBean> CREATOR = new Creator<TargetBean>() {
        @Override
        public TargetBean createFromParcel(Parcel source) {
            return new TargetBean(source);
        }

        @Override
        public TargetBean[] newArray(int size) {
            return new TargetBean[size];
        }
    };
}
