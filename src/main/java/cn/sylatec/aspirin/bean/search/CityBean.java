package cn.sylatec.aspirin.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *      城市
 */
public class CityBean implements Parcelable {

    /**
     * id : 12IpNcjKz
     * level : province
     * name : 北京市
     * children : [{"id":"RvSPGQNxN","level":"city","name":"北京市","children":[{"id":"88AkQKVXH","level":"district","name":"东城区"},{"id":"dAMVOaMV3","level":"district","name":"西城区"}]}]
     */

    public String id;
    public String level;
    public String name;
    /**
     * Nested regions: a province holds cities and a city holds districts, as in the sample. Leaf
     * regions have no children.
     */
    public List<CityBean> children;
    public String showText;
    /**
     * Flat region list (localtion_hospital.json): the id of the enclosing region and the position
     * field of the entry. Not parceled, so both are lost across a parcel round trip.
     */
    public String parent;
    public String pos;

    public CityBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.level);
        dest.writeString(this.name);
        // Children are written recursively as CityBean entries. The constructor rebuilds them with
        // the same CREATOR.
        dest.writeTypedList(this.children);
    }

    protected CityBean(Parcel in) {
        this.id = in.readString();
        this.level = in.readString();
        this.name = in.readString();
        // Reads the nested list back right after name, in the order it was written.
        this.children = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    @Override
    public String toString() {
        return "CityBean{" +
                "id='" + id + '\'' +
                ", level='" + level + '\'' +
                ", name='" + name + '\'' +
                ", children=" + children +
                '}';
    }
}
