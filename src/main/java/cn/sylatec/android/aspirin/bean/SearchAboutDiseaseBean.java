/*
 * Holds a disease by int id and name so an Android Parcel can carry it. writeToParcel writes id
 * and then name. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Value object of the v5 (Volley) screens. Parcelable because DiseaseMoreActivity receives the
 * list as a parcelable array list extra.
 */
public class SearchAboutDiseaseBean implements Parcelable {
    private int id;
    private String name;

    public SearchAboutDiseaseBean() {
    }

    protected SearchAboutDiseaseBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild objects. newArray only
     * sizes an array; its slots stay null.
     */
    public static final Creator<SearchAboutDiseaseBean> CREATOR = new Creator<SearchAboutDiseaseBean>() {
        @Override
        public SearchAboutDiseaseBean createFromParcel(Parcel in) {
            return new SearchAboutDiseaseBean(in);
        }

        @Override
        public SearchAboutDiseaseBean[] newArray(int size) {
            return new SearchAboutDiseaseBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
