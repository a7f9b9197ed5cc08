/*
 * Represents one node of a city tree, where each node may list child nodes of the same type. The
 * whole subtree passes through a Parcel, because writeTypedList writes each child with its own
 * writeToParcel.
 */
package cn.sylatec.aspirin.feature.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CityBean implements Parcelable {


    public String id;
    public String level;
    public String name;
    public List<CityBean> children;

    /**
     * showText is neither parcelled nor printed by toString, so it is lost after a Parcel round
     * trip.
     */
    public String showText;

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
        dest.writeTypedList(this.children);
    }

    protected CityBean(Parcel in) {
        this.id = in.readString();
        this.level = in.readString();
        this.name = in.readString();
        // createTypedArrayList rebuilds each child through CREATOR, recursing down the tree; a
        // null list written by writeTypedList reads back as null.
        this.children = in.createTypedArrayList(CityBean.CREATOR);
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
        // Printing children calls each child's toString, so the whole subtree is printed
        // recursively.
        return "CityBean{"
            + "id='" + id + '\''
            + ", level='" + level + '\''
            + ", name='" + name + '\''
            + ", children=" + children
            + '}';
    }
}
