/*
 * Describes one drug hit from a search, with an optional nested medicare record, and moves both
 * across Android components as Parcelables. Setters fill the fields, and writeToParcel flattens
 * the twelve scalar fields and then the nested record. The parcel constructor reads them back in
 * the identical order. The nested record is written as a self-describing Parcelable, so it can be
 * absent and still round-trip. Any added field must go at the same position in both the writer and
 * the parcel constructor.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchDrugBean implements Parcelable {
    private int id;
    private String commonName;
    private String showName;
    private String cnName;
    private String company;
    private int yb;
    private String vsName;
    private int drugId;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    private String createDate;
    private int type;
    private int cf;
    private String engName;
    /**
     * May stay null: writeParcelable records a null marker and readParcelable then returns null,
     * so a missing record survives a round trip.
     */
    private UserMedicareEntity userMedicare;

    public void setId(int id) {
        this.id = id;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setYb(int yb) {
        this.yb = yb;
    }

    public void setVsName(String vsName) {
        this.vsName = vsName;
    }

    public void setDrugId(int drugId) {
        this.drugId = drugId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCf(int cf) {
        this.cf = cf;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setUserMedicare(UserMedicareEntity userMedicare) {
        this.userMedicare = userMedicare;
    }

    public int getId() {
        return id;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getShowName() {
        return showName;
    }

    public String getCnName() {
        return cnName;
    }

    public String getCompany() {
        return company;
    }

    public int getYb() {
        return yb;
    }

    public String getVsName() {
        return vsName;
    }

    public int getDrugId() {
        return drugId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }

    public int getCf() {
        return cf;
    }

    public String getEngName() {
        return engName;
    }

    public UserMedicareEntity getUserMedicare() {
        return userMedicare;
    }

    /**
     * Nested record of four strings and an int code, parceled on its own so the outer bean can
     * embed it through writeParcelable.
     */
    public static class UserMedicareEntity implements Parcelable {
        private String dosageForms;
        private String province;
        private String commonName;
        private String scope;
        private int type;

        public void setDosageForms(String dosageForms) {
            this.dosageForms = dosageForms;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDosageForms() {
            return dosageForms;
        }

        public String getProvince() {
            return province;
        }

        public String getCommonName() {
            return commonName;
        }

        public String getScope() {
            return scope;
        }

        public int getType() {
            return type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings first and the int last; the parcel constructor below must read in this same
            // order.
            dest.writeString(this.dosageForms);
            dest.writeString(this.province);
            dest.writeString(this.commonName);
            dest.writeString(this.scope);
            dest.writeInt(this.type);
        }

        /**
         * Lets callers create an empty record and fill it through the setters.
         */
        public UserMedicareEntity() {
        }

        protected UserMedicareEntity(Parcel in) {
            this.dosageForms = in.readString();
            this.province = in.readString();
            this.commonName = in.readString();
            this.scope = in.readString();
            this.type = in.readInt();
        }

        /**
         * Reached by readParcelable in the outer bean, which finds this field from the class name
         * written into the parcel.
         */
        public static final Creator<UserMedicareEntity> CREATOR = new Creator<UserMedicareEntity>() {
            @Override
            public UserMedicareEntity createFromParcel(Parcel source) {
                return new UserMedicareEntity(source);
            }

            @Override
            public UserMedicareEntity[] newArray(int size) {
                return new UserMedicareEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved, so the order matters: if yb and vsName were swapped on
        // one side only, an int read would consume string data and every later field would come
        // back wrong.
        dest.writeInt(this.id);
        dest.writeString(this.commonName);
        dest.writeString(this.showName);
        dest.writeString(this.cnName);
        dest.writeString(this.company);
        dest.writeInt(this.yb);
        dest.writeString(this.vsName);
        dest.writeInt(this.drugId);
        dest.writeString(this.createDate);
        dest.writeInt(this.type);
        dest.writeInt(this.cf);
        dest.writeString(this.engName);
        // Flags 0 asks for no special write mode; the nested object's class name goes into the
        // parcel ahead of its fields.
        dest.writeParcelable(this.userMedicare, 0);
    }

    /**
     * Empty bean for callers that fill fields through setters.
     */
    public SearchDrugBean() {
    }

    protected SearchDrugBean(Parcel in) {
        this.id = in.readInt();
        this.commonName = in.readString();
        this.showName = in.readString();
        this.cnName = in.readString();
        this.company = in.readString();
        this.yb = in.readInt();
        this.vsName = in.readString();
        this.drugId = in.readInt();
        this.createDate = in.readString();
        this.type = in.readInt();
        this.cf = in.readInt();
        this.engName = in.readString();
        // The class loader is passed so the class name stored by writeParcelable can be resolved
        // to UserMedicareEntity and its CREATOR.
        this.userMedicare = in.readParcelable(UserMedicareEntity.class.getClassLoader());
    }

    /**
     * Required public static CREATOR; createFromParcel delegates to the protected parcel
     * constructor.
     */
    public static final Creator<SearchDrugBean> CREATOR = new Creator<SearchDrugBean>() {
        @Override
        public SearchDrugBean createFromParcel(Parcel source) {
            return new SearchDrugBean(source);
        }

        @Override
        public SearchDrugBean[] newArray(int size) {
            return new SearchDrugBean[size];
        }
    };
}
