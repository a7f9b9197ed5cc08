/*
 * Describes one section (id, name, pinyin, group id) plus a UI selection flag, and can travel in a
 * Parcel. writeToParcel and the Parcel constructor must handle the five fields in the same order,
 * since a Parcel is read back by position.
 */
package cn.sylatec.aspirin.disease.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseSectionBean implements Parcelable {


    /**
     * id : 66
     * name : 呼吸内科
     * pinyin : huxineike
     * section_group_id : 7
     */

    public int id;
    public String name;
    public String pinyin;
    public int section_group_id;

    public boolean isSelected;

    public DiseaseSectionBean() {
    }

    protected DiseaseSectionBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        pinyin = in.readString();
        section_group_id = in.readInt();
        // isSelected travels as a byte, 1 or 0, and any non-zero byte reads back as true.
        isSelected = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<DiseaseSectionBean> CREATOR = new Creator<DiseaseSectionBean>() {
        @Override
        public DiseaseSectionBean createFromParcel(Parcel in) {
            return new DiseaseSectionBean(in);
        }

        @Override
        public DiseaseSectionBean[] newArray(int size) {
            return new DiseaseSectionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(pinyin);
        dest.writeInt(section_group_id);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
