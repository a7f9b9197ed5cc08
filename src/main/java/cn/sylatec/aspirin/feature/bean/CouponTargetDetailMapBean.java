/*
 * Holds a coupon's target user and target section beans and can travel in a Parcel. Both are
 * written with writeParcelable and read back, user first, with their own class loaders.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponTargetDetailMapBean implements Parcelable {

    public CouponTargetUserBean target_user;
    public CouponTargetSectionBean target_section;

    public CouponTargetDetailMapBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.target_user, flags);
        dest.writeParcelable(this.target_section, flags);
    }

    /**
     * Reads in write order, so swapping these two lines without doing the same in writeToParcel
     * would mix up the two fields.
     */
    protected CouponTargetDetailMapBean(Parcel in) {
        this.target_user = in.readParcelable(CouponTargetUserBean.class.getClassLoader());
        this.target_section = in.readParcelable(CouponTargetSectionBean.class.getClassLoader());
    }

    public static final Creator<CouponTargetDetailMapBean> CREATOR = new Creator<CouponTargetDetailMapBean>() {
        @Override
        public CouponTargetDetailMapBean createFromParcel(Parcel source) {
            return new CouponTargetDetailMapBean(source);
        }

        @Override
        public CouponTargetDetailMapBean[] newArray(int size) {
            return new CouponTargetDetailMapBean[size];
        }
    };
}
