/*
 * Holds one content item of a course description section: a type string, text, a string list and
 * an image with its width and height. writeToParcel and the Parcel constructor must keep the same
 * order and types, and CREATOR builds the items for CourseDesc's list.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseDescContent implements Parcelable {
    /**
     * 类型
     */
    public String type;
    /**
     * 文本内容
     */
    public String text;
    /**
     * 数组数据
     */
    public List<String> list;
    /**
     * 图片高
     */
    public int height;
    /**
     * 图片宽
     */
    public int width;
    /**
     * 图片地址
     */
    public String image;

    /**
     * Leaves the strings and the list null and both sizes 0 until the caller sets them.
     */
    public CourseDescContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.text);
        // A null list and an empty list stay distinct across the parcel; the reader gets a new
        // ArrayList for a non-null list.
        dest.writeStringList(this.list);
        // Height goes before width here and in the reader. Swapping only one side would exchange
        // the two sizes: a 300 by 200 image would come back as 200 by 300.
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.image);
    }

    /**
     * Reads type, text, list, height, width and image in the order writeToParcel writes them.
     */
    protected CourseDescContent(Parcel in) {
        this.type = in.readString();
        this.text = in.readString();
        this.list = in.createStringArrayList();
        this.height = in.readInt();
        this.width = in.readInt();
        this.image = in.readString();
    }

    public static final Creator<CourseDescContent> CREATOR = new Creator<CourseDescContent>() {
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
