/*
 * Describes one section with an id, a name, a pinyin spelling, a group id and a selection flag,
 * and carries all five across Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must list the fields in the same order: id, name, pinyin, section_group_id,
 * isSelected. Adding a field means adding it at the same position on both sides.
 */
package cn.sylatec.aspirin.bean.disease;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseSectionBean implements Parcelable {

    public int id;
    public String name;
    public String pinyin;
    public int section_group_id;
    /**
     * Parcelled along with the data fields, so a selection made on one screen survives being
     * passed to another component.
     */
    public boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeInt(this.section_group_id);
        // The flag goes out as one byte, 1 or 0; the constructor turns any non-zero byte back into
        // true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves id and section_group_id at 0, the strings null and isSelected false until set.
     */
    public DiseaseSectionBean() {
    }

    protected DiseaseSectionBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pinyin = in.readString();
        this.section_group_id = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DiseaseSectionBean> CREATOR = new
            Parcelable.Creator<DiseaseSectionBean>() {
                @Override
                public DiseaseSectionBean createFromParcel(Parcel source) {
                    return new DiseaseSectionBean(source);
                }

                @Override
                public DiseaseSectionBean[] newArray(int size) {
                    return new DiseaseSectionBean[size];
                }
            };
}
