/*
 * Parcelable holder for one medication reminder pushed to the wearable side. All eight fields are
 * strings, filled through the setters or the full constructor, and TosWear serializes lists of
 * these items with Gson. writeToParcel and the Parcel constructor must keep the same field order,
 * because Parcel strings are read back by position.
 */
package cn.sylatec.android.aspirin.wear;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugRemindItem implements Parcelable {
    public String peopleName;
    public String showName;

    public String drugName;
    public String frequency;//次数 每天x次
    public String time;//服药时间
    public String startTime;//开始时间
    /**
     * A display string, not a boolean: TosWear sets it to 开 or 关 from the reminder's on/off flag.
     */
    public String isTip;
    /**
     * Text form of the reminder's numeric request code, produced with String.valueOf in TosWear.
     */
    public String requestCode;

    public DrugRemindItem() {
    }

    /**
     * The argument order differs from the field order: requestCode and startTime come second and
     * third, so check positions when calling.
     */
    public DrugRemindItem(String peopleName, String requestCode, String startTime, String drugName, String showName, String frequency, String time, String isTip) {
        this.peopleName = peopleName;
        this.requestCode = requestCode;
        this.startTime = startTime;
        this.drugName = drugName;
        this.showName = showName;
        this.frequency = frequency;
        this.time = time;
        this.isTip = isTip;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getIsTip() {
        return isTip;
    }

    public void setIsTip(String isTip) {
        this.isTip = isTip;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below; swapping two writes silently swaps
        // those fields when the item is read back.
        dest.writeString(this.peopleName);
        dest.writeString(this.showName);
        dest.writeString(this.drugName);
        dest.writeString(this.frequency);
        dest.writeString(this.time);
        dest.writeString(this.startTime);
        dest.writeString(this.isTip);
        dest.writeString(this.requestCode);
    }

    /**
     * Required by Parcelable; each unparcelled item is built through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DrugRemindItem> CREATOR = new Parcelable.Creator<DrugRemindItem>() {
        @Override
        public DrugRemindItem createFromParcel(Parcel source) {
            return new DrugRemindItem(source);
        }

        @Override
        public DrugRemindItem[] newArray(int size) {
            return new DrugRemindItem[size];
        }
    };

    protected DrugRemindItem(Parcel in) {
        this.peopleName = in.readString();
        this.showName = in.readString();
        this.drugName = in.readString();
        this.frequency = in.readString();
        this.time = in.readString();
        this.startTime = in.readString();
        this.isTip = in.readString();
        this.requestCode = in.readString();
    }
}
