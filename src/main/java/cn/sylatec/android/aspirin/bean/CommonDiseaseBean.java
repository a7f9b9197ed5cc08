/*
 * Holds one disease's id, name, description and keywords, and moves them through a Parcel.
 * writeToParcel and the protected constructor handle the fields in the same order, and CREATOR
 * uses that constructor to rebuild instances.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class CommonDiseaseBean implements Parcelable {
    private int id;
    private String name;
    private String description;
    private String keywords;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * The no-argument constructor leaves id at 0 and the strings null until the setters run.
     */
    public CommonDiseaseBean() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected CommonDiseaseBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        keywords = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; writing a new field
        // requires a read at the same position.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(keywords);
    }

    @Override
    public int describeContents() {
        // 0 because the bean carries no file descriptors.
        return 0;
    }

    public static final Creator<CommonDiseaseBean> CREATOR = new Creator<CommonDiseaseBean>() {
        @Override
        public CommonDiseaseBean createFromParcel(Parcel source) {
            return new CommonDiseaseBean(source);
        }

        @Override
        public CommonDiseaseBean[] newArray(int size) {
            return new CommonDiseaseBean[size];
        }
    };
}
