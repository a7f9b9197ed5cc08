/*
 * Carries a disease record (diseaseId, cnName, entryCn, definition) and implements Android's
 * Parcelable so an instance can be flattened into a Parcel and rebuilt. writeToParcel writes the
 * four fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseDetailBean implements Parcelable {
    private int diseaseId;
    private String cnName;
    private String entryCn;
    private String definition;

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEntryCn() {
        return entryCn;
    }

    public void setEntryCn(String entryCn) {
        this.entryCn = entryCn;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is one int, then three Strings. A new field must be added at the same position
        // here and in the Parcel constructor, or every later read picks up the wrong value.
        dest.writeInt(this.diseaseId);
        dest.writeString(this.cnName);
        dest.writeString(this.entryCn);
        dest.writeString(this.definition);
    }

    public DiseaseDetailBean() {
    }

    protected DiseaseDetailBean(Parcel in) {
        this.diseaseId = in.readInt();
        this.cnName = in.readString();
        this.entryCn = in.readString();
        this.definition = in.readString();
    }

    public static final Creator<DiseaseDetailBean> CREATOR = new Creator<DiseaseDetailBean>() {
        @Override
        public DiseaseDetailBean createFromParcel(Parcel source) {
            return new DiseaseDetailBean(source);
        }

        @Override
        public DiseaseDetailBean[] newArray(int size) {
            return new DiseaseDetailBean[size];
        }
    };
}
