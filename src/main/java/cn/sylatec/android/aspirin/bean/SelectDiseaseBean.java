/*
 * Holds a disease entry by int id, title, content and tags_str so an Android Parcel can carry it.
 * writeToParcel writes id, title, content, tags_str, and the Parcel constructor reached through
 * CREATOR reads them in exactly that order. SelectVaccineBean writes the same kind of fields in a
 * different order, so the two layouts cannot stand in for each other.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class SelectDiseaseBean implements Parcelable {
    private int id;
    private String title;
    private String content;
    private String tags_str;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags_str() {
        return tags_str;
    }

    public void setTags_str(String tags_str) {
        this.tags_str = tags_str;
    }

    public SelectDiseaseBean() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected SelectDiseaseBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        tags_str = in.readString();
    }

    /**
     * To add a field, add one write here and the matching read at the same position in the Parcel
     * constructor. A read out of place makes every later string land in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(tags_str);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectDiseaseBean> CREATOR = new Creator<SelectDiseaseBean>() {
        @Override
        public SelectDiseaseBean createFromParcel(Parcel source) {
            return new SelectDiseaseBean(source);
        }

        @Override
        public SelectDiseaseBean[] newArray(int size) {
            return new SelectDiseaseBean[size];
        }
    };
}
