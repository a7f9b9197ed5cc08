/*
 * Holds one home page action entry, a name, picture url, link url and subtitle, and implements
 * Parcelable by writing and reading these four strings in a fixed order.
 */
package cn.sylatec.aspirin.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc: 首页相关
 */

public class HomeActionBean implements Parcelable {
    public String name; //": "AI",
    public String pic_url; // 图片地址
    public String link_url; // 跳转链接
    public String subtitle; //": "AI帮诊 六大功能",

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed; the order here must match the reads in the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.pic_url);
        dest.writeString(this.link_url);
        dest.writeString(this.subtitle);
    }

    public HomeActionBean() {
    }

    protected HomeActionBean(Parcel in) {
        this.name = in.readString();
        this.pic_url = in.readString();
        this.link_url = in.readString();
        this.subtitle = in.readString();
    }

    /**
     * Lets createTypedArrayList in BizIndexBean rebuild lists of this type.
     */
    public static final Creator<HomeActionBean> CREATOR = new Creator<HomeActionBean>() {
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
