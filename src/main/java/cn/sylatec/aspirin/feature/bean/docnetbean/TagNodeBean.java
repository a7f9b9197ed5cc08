/*
 * Holds a tag's id, type code and name and makes them Parcelable; DoctorFullBean keeps a list of
 * these as tag_nodes.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagNodeBean implements Parcelable {
    /**
     * Known type codes; the values jump from 2 to 5, and parceling copies type as a raw int
     * without checking it against them.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_DISEASE = 1;
    public static final int TYPE_SYMPTOM = 2;
    public static final int TYPE_COMPLEMENTARY_MEDICINE = 5;

    public int id;
    public int type;
    public String name;

    public TagNodeBean() {
    }

    /**
     * Reads id, type and name in writeToParcel's order.
     */
    protected TagNodeBean(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
    }

    public static final Creator<TagNodeBean> CREATOR = new Creator<TagNodeBean>() {
        @Override
        public TagNodeBean createFromParcel(Parcel in) {
            return new TagNodeBean(in);
        }

        @Override
        public TagNodeBean[] newArray(int size) {
            return new TagNodeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
    }
}
