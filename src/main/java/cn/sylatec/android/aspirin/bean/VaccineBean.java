/*
 * Carries one vaccine entry: ids, names, month, effect, dose text, fee and recommend codes,
 * relation id strings, type, title and finish state. It moves between Android components as a
 * Parcelable. Getters and setters store and return values unchanged. isFinish is a boxed Boolean,
 * so it has three states: true, false and unset. writeToParcel and the Parcel constructor walk the
 * fourteen fields in one shared order.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VaccineBean implements Parcelable {
    private int id;
    private String aliasName;
    private int months;
    private String effect;
    private String injectionNumber;
    private String name;
    private int feeType;
    /**
     * sameNameRelationIds and mutexRelationIds are kept as raw strings. Nothing in this class
     * splits or parses them into ids.
     */
    private String sameNameRelationIds;
    private String mutexRelationIds;
    private int recommendType;
    private int type;
    private String title;
    /**
     * Null here means the value was never set. getIsFinish can therefore return null, and unboxing
     * that null into a boolean throws NullPointerException.
     */
    private Boolean isFinish;
    private int finishType;

    public Boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Boolean isFinish) {
        this.isFinish = isFinish;
    }

    public int getFinishType() {
        return finishType;
    }

    public void setFinishType(int finishType) {
        this.finishType = finishType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setEffect(String effect) {
        this.effect = effect;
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

    public void setSameNameRelationIds(String sameNameRelationIds) {
        this.sameNameRelationIds = sameNameRelationIds;
    }

    public void setMutexRelationIds(String mutexRelationIds) {
        this.mutexRelationIds = mutexRelationIds;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }


    /**
     * Ints start at 0, while the strings and isFinish start at null.
     */
    public VaccineBean() {
    }


    public int getId() {
        return id;
    }


    public String getAliasName() {
        return aliasName;
    }


    public int getMonths() {
        return months;
    }


    public String getEffect() {
        return effect;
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


    public String getSameNameRelationIds() {
        return sameNameRelationIds;
    }


    public String getMutexRelationIds() {
        return mutexRelationIds;
    }


    public int getRecommendType() {
        return recommendType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.aliasName);
        dest.writeInt(this.months);
        dest.writeString(this.effect);
        dest.writeString(this.injectionNumber);
        dest.writeString(this.name);
        dest.writeInt(this.feeType);
        dest.writeString(this.sameNameRelationIds);
        dest.writeString(this.mutexRelationIds);
        dest.writeInt(this.recommendType);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        // writeValue records a type tag along with the value, so a null isFinish comes back as
        // null rather than being forced to true or false.
        dest.writeValue(this.isFinish);
        dest.writeInt(this.finishType);
    }

    protected VaccineBean(Parcel in) {
        this.id = in.readInt();
        this.aliasName = in.readString();
        this.months = in.readInt();
        this.effect = in.readString();
        this.injectionNumber = in.readString();
        this.name = in.readString();
        this.feeType = in.readInt();
        this.sameNameRelationIds = in.readString();
        this.mutexRelationIds = in.readString();
        this.recommendType = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        // readValue returns Object, hence the cast. The class loader passed in is used to resolve
        // the stored value.
        this.isFinish = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.finishType = in.readInt();
    }

    /**
     * The framework's entry point for unparcelling delegates to the protected constructor.
     * newArray allocates a null-filled array.
     */
    public static final Parcelable.Creator<VaccineBean> CREATOR = new Parcelable.Creator<VaccineBean>() {
        @Override
        public VaccineBean createFromParcel(Parcel source) {
            return new VaccineBean(source);
        }

        @Override
        public VaccineBean[] newArray(int size) {
            return new VaccineBean[size];
        }
    };
}
