/*
 * Holds one warning notice (id, title, body, category, image and publish time) and lets Android
 * pass it through a Parcel. The only constructor is private and reads from a Parcel, so code
 * outside this class gets instances from CREATOR.
 */
package cn.sylatec.aspirin.clovedoctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningInfoBean implements Parcelable {

    public long id;
    //预警通告标题
    public String title;

    //预警通告正文
    public String description;

    public String cateId;

    public String cateName;

    //图片
    public String thumb;

    //发布时间
    public String time;

    /**
     * Reads the long id first, then six strings, in the same order writeToParcel writes them;
     * changing one order without the other shifts every field after the change.
     */
    private WarningInfoBean(Parcel in) {
        id = in.readLong();
        title = in.readString();
        description = in.readString();
        cateId = in.readString();
        cateName = in.readString();
        thumb = in.readString();
        time = in.readString();
    }

    public static final Creator<WarningInfoBean> CREATOR = new Creator<WarningInfoBean>() {
        @Override
        public WarningInfoBean createFromParcel(Parcel in) {
            return new WarningInfoBean(in);
        }

        @Override
        public WarningInfoBean[] newArray(int size) {
            return new WarningInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(cateId);
        parcel.writeString(cateName);
        parcel.writeString(thumb);
        parcel.writeString(time);
    }
}
