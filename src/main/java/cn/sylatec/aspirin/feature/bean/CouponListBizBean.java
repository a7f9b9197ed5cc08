/*
 * Describes one coupon, including amounts, limits, validity timestamps, target user and section
 * details, and tags; it can travel in a Parcel. writeToParcel and the Parcel constructor visit the
 * fields in one shared order that differs from the declaration order. Because a Parcel is read
 * back by position, any field added, removed or moved must change both in the same way, or every
 * later value lands in the wrong field. The enum type and the nested target beans get special
 * handling.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.CouponType;

import java.util.List;

public class CouponListBizBean implements Parcelable {

    public int date_type;
    public String card_id;
    public int can_consume;
    public int user_id;
    public String target_simuid;
    public long begin_timestamp;
    public int reduce_cost; // 减免金额
    public int unified_order_id; // 统一订单号
    public CouponType type;
    public int least_cost;
    public int target_limit;
    public boolean expired;
    public long end_timestamp;
    public String name;
    public int get_limit;
    public int max_reduce_cost;
    public String target_limit_detail;
    public String simuid;
    public int target_user_id;
    public int use_status;
    public int reduce_cost_type;
    public String code;
    public int new_status;
    public int discount;
    public CouponTargetUserBean target_user;
    public int question_limit;
    public int target_object_type_limit;
    public String encrypt_code;
    public List<String> tags;
    public CouponTargetDetailMapBean target_detail_map;

    public CouponListBizBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.card_id);
        dest.writeInt(this.reduce_cost);
        dest.writeInt(this.date_type);
        dest.writeInt(this.user_id);
        dest.writeString(this.simuid);
        dest.writeInt(this.target_user_id);
        dest.writeString(this.target_simuid);
        dest.writeString(this.encrypt_code);
        dest.writeInt(this.unified_order_id);
        dest.writeInt(this.can_consume);
        dest.writeLong(this.begin_timestamp);
        dest.writeLong(this.end_timestamp);
        dest.writeString(this.name);
        // type goes as its ordinal, with null written as -1, so a null type reads back as null.
        // Reordering CouponType constants changes what a parcel decodes to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.least_cost);
        dest.writeInt(this.max_reduce_cost);
        dest.writeInt(this.reduce_cost_type);
        dest.writeInt(this.discount);
        dest.writeInt(this.target_limit);
        dest.writeString(this.target_limit_detail);
        dest.writeInt(this.target_object_type_limit);
        dest.writeInt(this.question_limit);
        dest.writeInt(this.new_status);
        dest.writeInt(this.use_status);
        // Nested beans go through writeParcelable, which also records their class. A null
        // target_user or target_detail_map is written as a null marker and reads back as null.
        dest.writeParcelable(this.target_user, flags);
        dest.writeParcelable(this.target_detail_map, flags);
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeInt(this.get_limit);
        // tags is written as a length followed by the strings. createStringArrayList in the
        // constructor turns it back into a new ArrayList, and a null list reads back as null.
        dest.writeStringList(this.tags);
    }

    protected CouponListBizBean(Parcel in) {
        this.card_id = in.readString();
        this.reduce_cost = in.readInt();
        this.date_type = in.readInt();
        this.user_id = in.readInt();
        this.simuid = in.readString();
        this.target_user_id = in.readInt();
        this.target_simuid = in.readString();
        this.encrypt_code = in.readString();
        this.unified_order_id = in.readInt();
        this.can_consume = in.readInt();
        this.begin_timestamp = in.readLong();
        this.end_timestamp = in.readLong();
        this.name = in.readString();
        // Reverses the type encoding: -1 gives null, and any other value indexes
        // CouponType.values(). That lookup throws ArrayIndexOutOfBoundsException when the number
        // is out of range, for example an ordinal of 3 with only three constants.
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : CouponType.values()[tmpType];
        this.least_cost = in.readInt();
        this.max_reduce_cost = in.readInt();
        this.reduce_cost_type = in.readInt();
        this.discount = in.readInt();
        this.target_limit = in.readInt();
        this.target_limit_detail = in.readString();
        this.target_object_type_limit = in.readInt();
        this.question_limit = in.readInt();
        this.new_status = in.readInt();
        this.use_status = in.readInt();
        // Each nested bean is read with its own class loader so its CREATOR can be found.
        this.target_user = in.readParcelable(CouponTargetUserBean.class.getClassLoader());
        this.target_detail_map = in.readParcelable(CouponTargetDetailMapBean.class.getClassLoader());
        // Any non-zero byte reads back as true.
        this.expired = in.readByte() != 0;
        this.code = in.readString();
        this.get_limit = in.readInt();
        this.tags = in.createStringArrayList();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<CouponListBizBean> CREATOR = new Creator<CouponListBizBean>() {
        @Override
        public CouponListBizBean createFromParcel(Parcel source) {
            return new CouponListBizBean(source);
        }

        @Override
        public CouponListBizBean[] newArray(int size) {
            return new CouponListBizBean[size];
        }
    };
}
