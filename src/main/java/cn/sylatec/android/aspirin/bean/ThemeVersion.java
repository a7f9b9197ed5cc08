/*
 * Describes one downloadable bundle: a base URL, an archive file name, current, last and test
 * version numbers, and a rescue flag. It can be passed between Android components as a Parcelable.
 * Two static factories build fixed fallback instances. One uses a hybrid-publish path with
 * article_detail.zip at version 25, and the other a react-native-publish path with rn-dxys.zip at
 * version 1. Each factory sets the same number for all three versions and leaves rescue false.
 * writeToParcel and the Parcel constructor share one field order, and both must keep it.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeVersion implements Parcelable {
    private String base_url;
    private String file_name;
    private boolean rescue;
    private int cur_version;
    /**
     * The field is capitalised as Last_version, which differs from the getter and setter spelling.
     */
    private int Last_version;
    private int test_version;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getCur_version() {
        return cur_version;
    }

    public void setCur_version(int cur_version) {
        this.cur_version = cur_version;
    }

    public int getLast_version() {
        return Last_version;
    }

    public void setLast_version(int last_version) {
        // The parameter last_version differs from the field only by case, so no this. prefix is
        // needed to reach the field.
        Last_version = last_version;
    }

    public int getTest_version() {
        return test_version;
    }

    public void setTest_version(int test_version) {
        this.test_version = test_version;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public boolean isRescue() {
        return rescue;
    }

    public void setRescue(boolean rescue) {
        this.rescue = rescue;
    }

    public static ThemeVersion getDefault() {
        ThemeVersion themeVersion = new ThemeVersion();
        themeVersion.setBase_url("https://assets.cdn.example/app/hybrid-publish");
        themeVersion.setCur_version(25);
        themeVersion.setFile_name("article_detail.zip");
        themeVersion.setLast_version(25);
        themeVersion.setTest_version(25);
        themeVersion.setRescue(false);
        return themeVersion;
    }

    public static ThemeVersion getReactDefault() {
        ThemeVersion themeVersion = new ThemeVersion();
        themeVersion.setBase_url("https://assets.cdn.example/assets/app/react-native-publish");
        themeVersion.setCur_version(1);
        themeVersion.setFile_name("rn-dxys.zip");
        themeVersion.setLast_version(1);
        themeVersion.setTest_version(1);
        themeVersion.setRescue(false);
        return themeVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.file_name);
        dest.writeInt(this.cur_version);
        dest.writeInt(this.Last_version);
        dest.writeInt(this.test_version);
        dest.writeString(this.base_url);
        dest.writeByte(this.rescue ? (byte) 1 : (byte) 0);
    }

    public ThemeVersion() {
    }

    protected ThemeVersion(Parcel in) {
        this.file_name = in.readString();
        this.cur_version = in.readInt();
        this.Last_version = in.readInt();
        this.test_version = in.readInt();
        this.base_url = in.readString();
        // Any non-zero byte reads back as true, so the 1 or 0 written above round-trips to the
        // original flag.
        this.rescue = in.readByte() != 0;
    }

    /**
     * CREATOR is the hook the Android framework uses to rebuild instances. newArray only allocates
     * an array whose slots are all null.
     */
    public static final Parcelable.Creator<ThemeVersion> CREATOR = new Parcelable.Creator<ThemeVersion>() {
        @Override
        public ThemeVersion createFromParcel(Parcel source) {
            return new ThemeVersion(source);
        }

        @Override
        public ThemeVersion[] newArray(int size) {
            return new ThemeVersion[size];
        }
    };
}
