/*
 * Holds one user's card code, with its owner and target user, validity timestamps, cost rules and
 * use state, and passes it between Android components as a Parcelable. The only constructor the
 * class declares reads from a Parcel. writeToParcel and that constructor share one field order,
 * which differs from the order the fields are declared in.
 */
package cn.sylatec.android.aspirin.bean.v6;

import android.os.Parcel;
import android.os.Parcelable;

public class BizUserCardCodeDetailBean implements Parcelable {

    public String card_id;
    public int reduce_cost;
    public int user_id;
    public String simuid;
    public String encrypt_code;
    public int unified_order_id;
    public int can_consume;
    public long begin_timestamp;
    public long end_timestamp;
    public String name;
    public int type;
    public int least_cost;
    //0-为折扣优惠，1-金额优惠，2-提问由vip免费
    public int reduce_cost_type;
    public int discount;
    public int target_limit;
    //-1代表未使用，1代表使用中，2代表已使用
    public int use_status;
    public int target_user_id;
    public String target_simuid;
    public String card_code;

    /**
     * Reads target_user_id and target_simuid right after simuid, and card_code after encrypt_code.
     * This matches writeToParcel rather than the declaration order, so both sequences must be
     * changed together.
     */
    protected BizUserCardCodeDetailBean(Parcel in) {
        card_id = in.readString();
        reduce_cost = in.readInt();
        user_id = in.readInt();
        simuid = in.readString();
        target_user_id = in.readInt();
        target_simuid = in.readString();
        encrypt_code = in.readString();
        card_code = in.readString();
        unified_order_id = in.readInt();
        can_consume = in.readInt();
        begin_timestamp = in.readLong();
        end_timestamp = in.readLong();
        name = in.readString();
        type = in.readInt();
        least_cost = in.readInt();
        reduce_cost_type = in.readInt();
        discount = in.readInt();
        target_limit = in.readInt();
        use_status = in.readInt();
    }

    /**
     * Delegates to the protected Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<BizUserCardCodeDetailBean> CREATOR = new Creator<BizUserCardCodeDetailBean>() {
        @Override
        public BizUserCardCodeDetailBean createFromParcel(Parcel in) {
            return new BizUserCardCodeDetailBean(in);
        }

        @Override
        public BizUserCardCodeDetailBean[] newArray(int size) {
            return new BizUserCardCodeDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(card_id);
        dest.writeInt(reduce_cost);
        dest.writeInt(user_id);
        dest.writeString(simuid);
        dest.writeInt(target_user_id);
        dest.writeString(target_simuid);
        dest.writeString(encrypt_code);
        dest.writeString(card_code);
        dest.writeInt(unified_order_id);
        dest.writeInt(can_consume);
        dest.writeLong(begin_timestamp);
        dest.writeLong(end_timestamp);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(least_cost);
        dest.writeInt(reduce_cost_type);
        dest.writeInt(discount);
        dest.writeInt(target_limit);
        dest.writeInt(use_status);
    }
}
