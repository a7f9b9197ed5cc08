/*
 * Parcelable content block inside a course section: a type tag with optional text, string list,
 * image URL and pixel size. The write method and the Parcel constructor each handle all six
 * fields, and CREATOR rebuilds the block when CourseDesc reads its list.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseDescContent implements Parcelable {

    public String type;
    public String text;
    public List<String> list;
    public String image;
    /**
     * Width and height are plain ints, so they read back as 0 when never set.
     */
    public int width;
    public int height;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, text, list, image, width, height must match the Parcel constructor below field by field.
        dest.writeString(this.type);
        dest.writeString(this.text);
        // writeStringList writes -1 for a null list, so createStringArrayList returns null on
        // read.
        dest.writeStringList(this.list);
        dest.writeString(this.image);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public CourseDescContent() {
    }

    protected CourseDescContent(Parcel in) {
        this.type = in.readString();
        this.text = in.readString();
        // Rebuilds the string list as an ArrayList in its original order.
        this.list = in.createStringArrayList();
        this.image = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<CourseDescContent> CREATOR = new Parcelable.Creator<CourseDescContent>() {
        @Override
        public CourseDescContent createFromParcel(Parcel source) {
            return new CourseDescContent(source);
        }

        @Override
        public CourseDescContent[] newArray(int size) {
            return new CourseDescContent[size];
        }
    };
}
