/*
 * Pairs an id with a content string and carries both across Android components as a Parcelable. It
 * writes id first and then content, and reads them back in the same order.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseTagContentBean implements Parcelable {
    public int id;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
    }

    /**
     * Leaves id at 0 and content null until set.
     */
    public DiseaseTagContentBean() {
    }

    /**
     * Mirrors writeToParcel: int first, then string. Changing the order on only one side would
     * misread the parcel.
     */
    protected DiseaseTagContentBean(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<DiseaseTagContentBean> CREATOR = new
            Parcelable.Creator<DiseaseTagContentBean>() {
                @Override
                public DiseaseTagContentBean createFromParcel(Parcel source) {
                    return new DiseaseTagContentBean(source);
                }

                @Override
                public DiseaseTagContentBean[] newArray(int size) {
                    return new DiseaseTagContentBean[size];
                }
            };
}
