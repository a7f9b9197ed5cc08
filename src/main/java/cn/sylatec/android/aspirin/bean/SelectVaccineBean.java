/*
 * Holds a vaccine entry by int id, title, tags_str and content so an Android Parcel can carry it.
 * Here tags_str is written before content, while SelectDiseaseBean writes content first. The
 * Parcel constructor, reached through CREATOR, follows this class's own order.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Value object of the v5 (Volley) screens.
 */
public class SelectVaccineBean implements Parcelable {
    private int id;
    private String title;
    private String tags_str;
    private String content;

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

    public String getTags_str() {
        return tags_str;
    }

    public void setTags_str(String tags_str) {
        this.tags_str = tags_str;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SelectVaccineBean() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected SelectVaccineBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        tags_str = in.readString();
        content = in.readString();
    }

    /**
     * The three strings are written back to back, so reading them in another order gives no error;
     * reading content before tags_str would just swap the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(tags_str);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the bean through this field. newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<SelectVaccineBean> CREATOR = new Creator<SelectVaccineBean>() {
        @Override
        public SelectVaccineBean createFromParcel(Parcel source) {
            return new SelectVaccineBean(source);
        }

        @Override
        public SelectVaccineBean[] newArray(int size) {
            return new SelectVaccineBean[size];
        }
    };
}
