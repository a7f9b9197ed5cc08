package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable record of ten fields that can be passed between Android components as a Parcelable.
 * Plain getters and setters read and write the fields with no checks. age and bornTime are stored
 * separately, so nothing here derives one from the other. writeToParcel and the Parcel constructor
 * move all ten fields in one fixed order, and that order is what makes an instance survive the
 * trip through a Parcel.
 */
public class Memberbean implements Parcelable {
    private long createTime;
    private int drugBoxId;
    private int sex;
    private long bornTime;
    private int age;
    private int pregnancy;
    private String name;
    private int type;
    private long modifyTime;
    /**
     * id is a long while drugBoxId is an int, so they go through writeLong and writeInt
     * respectively.
     */
    private long id;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDrugBoxId(int drugBoxId) {
        this.drugBoxId = drugBoxId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBornTime(long bornTime) {
        this.bornTime = bornTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPregnancy(int pregnancy) {
        this.pregnancy = pregnancy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDrugBoxId() {
        return drugBoxId;
    }

    public int getSex() {
        return sex;
    }

    public long getBornTime() {
        return bornTime;
    }

    public int getAge() {
        return age;
    }

    public int getPregnancy() {
        return pregnancy;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeInt(this.drugBoxId);
        dest.writeInt(this.sex);
        dest.writeLong(this.bornTime);
        dest.writeInt(this.age);
        dest.writeInt(this.pregnancy);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeLong(this.modifyTime);
        dest.writeLong(this.id);
    }

    public Memberbean() {
    }

    /**
     * Mirrors writeToParcel field for field; a new field must be added to both at the same
     * position.
     */
    protected Memberbean(Parcel in) {
        this.createTime = in.readLong();
        this.drugBoxId = in.readInt();
        this.sex = in.readInt();
        this.bornTime = in.readLong();
        this.age = in.readInt();
        this.pregnancy = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.modifyTime = in.readLong();
        this.id = in.readLong();
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR; Parcel and Bundle
     * use it to rebuild single instances and arrays.
     */
    public static final Creator<Memberbean> CREATOR = new Creator<Memberbean>() {
        @Override
        public Memberbean createFromParcel(Parcel source) {
            return new Memberbean(source);
        }

        @Override
        public Memberbean[] newArray(int size) {
            return new Memberbean[size];
        }
    };
}
