/*
 * Groups a titled list of TargetBean entries and parcels them by writing the title and then the
 * typed list.
 */
package cn.sylatec.aspirin.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TargetConfigBean implements Parcelable {
    public String title;  // 靶点名称
    public List<TargetBean> targets;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.targets);
    }

    public TargetConfigBean() {
    }

    protected TargetConfigBean(Parcel in) {
        this.title = in.readString();
        // Relies on TargetBean.CREATOR to rebuild each element; a list written as null comes back
        // as null.
        this.targets = in.createTypedArrayList(TargetBean.CREATOR);
    }

    /**
     * Used by BizIndexBean to rebuild its target config list.
     */
    public static final Creator<TargetConfigBean> CREATOR = new Creator<TargetConfigBean>() {
        @Override
        public TargetConfigBean createFromParcel(Parcel source) {
            return new TargetConfigBean(source);
        }

        @Override
        public TargetConfigBean[] newArray(int size) {
            return new TargetConfigBean[size];
        }
    };
}
