/*
 * Holds the detail data for one vaccine. This covers text sections such as contraindications,
 * precautions, adverse reactions and introduction, id lists kept as strings, and month, fee and
 * recommend codes. Setters store values as given. getVaccination and getIntroduction turn null
 * into an empty string, while every other String getter can return null. Instances travel between
 * Android components as a Parcelable, with writeToParcel and the Parcel constructor sharing a
 * fixed order of fourteen fields.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VaccineDetailBean implements Parcelable {
    private String contraindications;
    /**
     * articleIds and drugIds are kept as single raw strings, and nothing in this class splits them
     * into separate ids.
     */
    private String articleIds;
    private int recommendType;
    private String vaccination;
    private String aliasName;
    private String drugIds;
    private int months;
    private String effect;
    private String adverseReactions;
    private String injectionNumber;
    private String name;
    private int feeType;
    private String precautions;
    private String introduction;


    public void setContraindications(String contraindications) {
        this.contraindications = contraindications;
    }

    public void setArticleIds(String articleIds) {
        this.articleIds = articleIds;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setVaccination(String vaccination) {
        this.vaccination = vaccination;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setDrugIds(String drugIds) {
        this.drugIds = drugIds;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setAdverseReactions(String adverseReactions) {
        this.adverseReactions = adverseReactions;
    }

    public void setInjectionNumber(String injectionNumber) {
        this.injectionNumber = injectionNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


    /**
     * Fields start at 0 or null. Only the two null-guarded getters hide text that was never set.
     */
    public VaccineDetailBean() {
    }

    public String getContraindications() {
        return contraindications;
    }


    public String getArticleIds() {
        return articleIds;
    }


    public int getRecommendType() {
        return recommendType;
    }

    /**
     * Returns "" instead of null, so callers can display or measure the value without a null
     * check. The field itself still holds null and is written to the Parcel as null.
     */
    public String getVaccination() {
        if (vaccination == null) return "";
        return vaccination;
    }


    public String getAliasName() {
        return aliasName;
    }


    public String getDrugIds() {
        return drugIds;
    }


    public int getMonths() {
        return months;
    }


    public String getEffect() {
        return effect;
    }


    public String getAdverseReactions() {
        return adverseReactions;
    }


    public String getInjectionNumber() {
        return injectionNumber;
    }


    public String getName() {
        return name;
    }


    public int getFeeType() {
        return feeType;
    }


    public String getPrecautions() {
        return precautions;
    }

    /**
     * Follows the same null-to-empty rule as getVaccination. For example, an instance that never
     * had setIntroduction called returns "" here, yet returns null from getPrecautions.
     */
    public String getIntroduction() {
        if (introduction == null) return "";
        return introduction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contraindications);
        dest.writeString(this.articleIds);
        dest.writeInt(this.recommendType);
        dest.writeString(this.vaccination);
        dest.writeString(this.aliasName);
        dest.writeString(this.drugIds);
        dest.writeInt(this.months);
        dest.writeString(this.effect);
        dest.writeString(this.adverseReactions);
        dest.writeString(this.injectionNumber);
        dest.writeString(this.name);
        dest.writeInt(this.feeType);
        dest.writeString(this.precautions);
        dest.writeString(this.introduction);
    }

    /**
     * readString returns null for a string written as null, so a missing section comes back null
     * here, not "".
     */
    protected VaccineDetailBean(Parcel in) {
        this.contraindications = in.readString();
        this.articleIds = in.readString();
        this.recommendType = in.readInt();
        this.vaccination = in.readString();
        this.aliasName = in.readString();
        this.drugIds = in.readString();
        this.months = in.readInt();
        this.effect = in.readString();
        this.adverseReactions = in.readString();
        this.injectionNumber = in.readString();
        this.name = in.readString();
        this.feeType = in.readInt();
        this.precautions = in.readString();
        this.introduction = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<VaccineDetailBean> CREATOR = new Parcelable.Creator<VaccineDetailBean>() {
        @Override
        public VaccineDetailBean createFromParcel(Parcel source) {
            return new VaccineDetailBean(source);
        }

        @Override
        public VaccineDetailBean[] newArray(int size) {
            return new VaccineDetailBean[size];
        }
    };
}
