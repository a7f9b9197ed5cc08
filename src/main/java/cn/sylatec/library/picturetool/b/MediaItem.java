/*
 * One picked media file: path, display name, date added, and whether it is checked. It equals
 * another item whose path matches ignoring case, and it is sent between components as a
 * Parcelable.
 */
package cn.sylatec.library.picturetool.b;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {

    public String path;
    public String name;
    public long dateAdded;
    public boolean checked;

    @Override
    public boolean equals(Object obj) {
        try {
            MediaItem other = (MediaItem) obj;
            // Any MediaItem subclass passes the cast, so equality depends only on path; objects of
            // other types fall back to identity.
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or fields come
        // back shifted.
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.dateAdded);
        // Parcel has no boolean write here, so checked travels as one byte, 1 or 0.
        dest.writeByte((byte) (this.checked ? 1 : 0));
    }

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.dateAdded = in.readLong();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
