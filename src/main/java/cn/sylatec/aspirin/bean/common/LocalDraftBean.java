/*
 * Keeps a draft for a health record: text content and a list of image strings. It is Parcelable;
 * writeToParcel writes the id, content and image list, and the Parcel constructor reads them back
 * in that same order.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LocalDraftBean implements Parcelable {

    public int healthRecordId;
    public String content;
    public List<String> imgList;

    public LocalDraftBean() {
    }

    /**
     * Reads in write order; moving the int after the string would misalign every read.
     */
    protected LocalDraftBean(Parcel in) {
        healthRecordId = in.readInt();
        content = in.readString();
        imgList = in.createStringArrayList();
    }

    public static final Creator<LocalDraftBean> CREATOR = new Creator<LocalDraftBean>() {
        @Override
        public LocalDraftBean createFromParcel(Parcel in) {
            return new LocalDraftBean(in);
        }

        @Override
        public LocalDraftBean[] newArray(int size) {
            return new LocalDraftBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(healthRecordId);
        dest.writeString(content);
        dest.writeStringList(imgList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
