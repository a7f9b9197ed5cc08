/*
 * Holds an int id and a content string and makes them Parcelable, so the pair can travel in an
 * Android Parcel and be rebuilt through CREATOR.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseTagContentBean implements Parcelable {
    public int id;
    public String content;

    public DiseaseTagContentBean() {
    }

    /**
     * Reads id then content, the same order writeToParcel writes them; changing one order without
     * the other misreads the parcel.
     */
    protected DiseaseTagContentBean(Parcel in) {
        id = in.readInt();
        content = in.readString();
    }

    public static final Creator<DiseaseTagContentBean> CREATOR = new Creator<DiseaseTagContentBean>() {
        @Override
        public DiseaseTagContentBean createFromParcel(Parcel in) {
            return new DiseaseTagContentBean(in);
        }

        @Override
        public DiseaseTagContentBean[] newArray(int size) {
            return new DiseaseTagContentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
    }
}
