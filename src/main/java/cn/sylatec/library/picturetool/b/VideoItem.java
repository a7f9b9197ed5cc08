/*
 * A MediaItem for the picker grid that also carries a thumbnail path, the MediaStore media type,
 * duration and size. It uses its own parcel layout and CREATOR, so a parceled VideoItem comes back
 * as a VideoItem with every field. Equality is by path, ignoring case.
 */
package cn.sylatec.library.picturetool.b;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoItem extends MediaItem implements Parcelable {

    public String thumbnail;
    public int mediaType;
    public long duration;
    public long size;

    public VideoItem() {
    }

    /**
     * mediaType is not a parameter and stays 0 until set directly.
     */
    public VideoItem(String path, String name, long dateAdded, long duration, long size, String thumbnail, boolean checked) {
        this.path = path;
        this.name = name;
        this.dateAdded = dateAdded;
        this.duration = duration;
        this.size = size;
        this.thumbnail = thumbnail;
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            VideoItem other = (VideoItem) obj;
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
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.mediaType);
        dest.writeByte((byte) (this.checked ? 1 : 0));
    }

    protected VideoItem(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.dateAdded = in.readLong();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.thumbnail = in.readString();
        this.mediaType = in.readInt();
        this.checked = in.readByte() != 0;
    }

    /**
     * This CREATOR hides MediaItem.CREATOR, so reading back through VideoItem.CREATOR uses the
     * layout above; reading with MediaItem's would misread the fields.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
