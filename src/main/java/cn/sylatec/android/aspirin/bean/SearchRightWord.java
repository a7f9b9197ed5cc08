/*
 * Pairs a search keyword with its checked form and parcels the two strings, checked form first.
 * The writer and the parcel constructor share that order, and since both values are strings,
 * swapping one side would silently exchange them.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchRightWord implements Parcelable {
    private String keyword_after_check;
    private String keyword;

    public void setKeyword_after_check(String keyword_after_check) {
        this.keyword_after_check = keyword_after_check;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword_after_check() {
        return keyword_after_check;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyword_after_check);
        dest.writeString(this.keyword);
    }

    public SearchRightWord() {
    }

    /**
     * Reads keyword_after_check before keyword, mirroring writeToParcel.
     */
    protected SearchRightWord(Parcel in) {
        this.keyword_after_check = in.readString();
        this.keyword = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a parcel.
     */
    public static final Creator<SearchRightWord> CREATOR = new Creator<SearchRightWord>() {
        @Override
        public SearchRightWord createFromParcel(Parcel source) {
            return new SearchRightWord(source);
        }

        @Override
        public SearchRightWord[] newArray(int size) {
            return new SearchRightWord[size];
        }
    };
}
