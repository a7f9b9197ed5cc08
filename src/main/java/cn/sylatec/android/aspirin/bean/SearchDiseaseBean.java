/*
 * Holds a disease as a string id and a showName so an Android Parcel can carry it. writeToParcel
 * writes id and then showName. The Parcel constructor, reached through CREATOR, reads two strings
 * back in that order.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Value object of the v5 (Volley) screens. Parcelable because SearchDiseaseFragment keeps the
 * list in its arguments as a parcelable array list.
 */
public class SearchDiseaseBean implements Parcelable {
    private String id;
    private String showName;

    public SearchDiseaseBean() {
    }

    /**
     * Both fields are strings, so swapping the two reads would not fail. It would silently put the
     * id in showName and the name in id.
     */
    protected SearchDiseaseBean(Parcel in) {
        id = in.readString();
        showName = in.readString();
    }

    public static final Creator<SearchDiseaseBean> CREATOR = new Creator<SearchDiseaseBean>() {
        @Override
        public SearchDiseaseBean createFromParcel(Parcel in) {
            return new SearchDiseaseBean(in);
        }

        @Override
        public SearchDiseaseBean[] newArray(int size) {
            return new SearchDiseaseBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(showName);
    }
}
