/*
 * Records which category a search keyword falls in, drug or disease, with the id and names for
 * each, and parcels these fields. The two flags are independent booleans, so a keyword may be
 * marked as both, either or neither, and nothing here ties the id and name fields to the flags.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchKeyCategoryBean implements Parcelable {
    private boolean is_drug;
    private boolean is_disease;
    private int disease_id;
    private int drug_id;
    private String disease_name;
    private String drug_common_name;
    private String drug_name;

    public void setIs_drug(boolean is_drug) {
        this.is_drug = is_drug;
    }

    public void setIs_disease(boolean is_disease) {
        this.is_disease = is_disease;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

    public void setDrug_id(int drug_id) {
        this.drug_id = drug_id;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public void setDrug_common_name(String drug_common_name) {
        this.drug_common_name = drug_common_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public boolean isIs_drug() {
        return is_drug;
    }

    public boolean isIs_disease() {
        return is_disease;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public int getDrug_id() {
        return drug_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public String getDrug_common_name() {
        return drug_common_name;
    }

    public String getDrug_name() {
        return drug_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte, 1 for true and 0 for false, and must be read
        // back with readByte at the same position.
        dest.writeByte(this.is_drug ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_disease ? (byte) 1 : (byte) 0);
        dest.writeInt(this.disease_id);
        dest.writeInt(this.drug_id);
        dest.writeString(this.disease_name);
        dest.writeString(this.drug_common_name);
        dest.writeString(this.drug_name);
    }

    /**
     * Empty instance filled through setters.
     */
    public SearchKeyCategoryBean() {
    }

    protected SearchKeyCategoryBean(Parcel in) {
        // Any nonzero byte becomes true; the two flag bytes come first, then the two ids, then the
        // three names.
        this.is_drug = in.readByte() != 0;
        this.is_disease = in.readByte() != 0;
        this.disease_id = in.readInt();
        this.drug_id = in.readInt();
        this.disease_name = in.readString();
        this.drug_common_name = in.readString();
        this.drug_name = in.readString();
    }

    /**
     * Public static CREATOR that Android uses to rebuild instances and typed arrays.
     */
    public static final Creator<SearchKeyCategoryBean> CREATOR = new Creator<SearchKeyCategoryBean>() {
        @Override
        public SearchKeyCategoryBean createFromParcel(Parcel source) {
            return new SearchKeyCategoryBean(source);
        }

        @Override
        public SearchKeyCategoryBean[] newArray(int size) {
            return new SearchKeyCategoryBean[size];
        }
    };
}
