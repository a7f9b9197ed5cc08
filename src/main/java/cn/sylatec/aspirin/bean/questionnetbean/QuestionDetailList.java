/*
 * Holds one question from a question list: its doctor, status, price, view count, timestamps and
 * ownership flag. It is Parcelable so it can be handed between Android components. writeToParcel
 * and the Parcel constructor form a pair that must use one fixed field order, and that order
 * differs from the declaration order below.
 */
package cn.sylatec.aspirin.bean.questionnetbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户问答列表
 */
public class QuestionDetailList implements Parcelable {
    public String index;

    /**
     * id : 27
     * doctor_user_id : 34769
     * status : 50
     * limit_free : false
     * create_timestamp : 1512095394983
     * content : 嗯嗯
     * viewable : 1
     * price : 1500
     * pay_timestamp : 1512107090629
     * unified_order_id : 140
     * viewer_count : 1
     * create_time_str : 10分钟前
     * owner : false
     */

    public int id;
    public int doctor_user_id;
    public int status;
    public boolean limit_free;
    public long create_timestamp;
    public String anonymous_name;
    public String content;
    public int viewable;
    public int price;
    public long pay_timestamp;
    /**
     * Declared as long, so both parcel sides use writeLong and readLong for it. Changing its type
     * means changing both sides together.
     */
    public long unified_order_id;
    public int viewer_count;
    public String create_time_str;
    public boolean owner;

    public QuestionDetailList() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes index first and the three longs last. The Parcel constructor mirrors this order.
        dest.writeString(this.index);
        dest.writeInt(this.id);
        dest.writeInt(this.doctor_user_id);
        dest.writeString(this.content);
        dest.writeInt(this.viewable);
        dest.writeInt(this.price);
        dest.writeInt(this.viewer_count);
        dest.writeInt(this.status);
        // Booleans travel as single bytes, 1 for true and 0 for false. Reading treats any non-zero
        // byte as true.
        dest.writeByte(this.owner ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limit_free ? (byte) 1 : (byte) 0);
        dest.writeLong(this.create_timestamp);
        dest.writeLong(this.pay_timestamp);
        dest.writeLong(this.unified_order_id);
    }

    /**
     * Mirrors writeToParcel step for step: index, id, doctor_user_id, content, viewable, price,
     * viewer_count, status, owner, limit_free, then create_timestamp, pay_timestamp and
     * unified_order_id. A mismatch in order or type misaligns every value after it.
     */
    protected QuestionDetailList(Parcel in) {
        this.index = in.readString();
        this.id = in.readInt();
        this.doctor_user_id = in.readInt();
        this.content = in.readString();
        this.viewable = in.readInt();
        this.price = in.readInt();
        this.viewer_count = in.readInt();
        this.status = in.readInt();
        this.owner = in.readByte() != 0;
        this.limit_free = in.readByte() != 0;
        this.create_timestamp = in.readLong();
        this.pay_timestamp = in.readLong();
        this.unified_order_id = in.readLong();
    }

    /**
     * Used by the Parcelable framework to rebuild instances and to allocate typed arrays, whose
     * slots start null.
     */
    public static final Creator<QuestionDetailList> CREATOR = new Creator<QuestionDetailList>() {
        @Override
        public QuestionDetailList createFromParcel(Parcel source) {
            return new QuestionDetailList(source);
        }

        @Override
        public QuestionDetailList[] newArray(int size) {
            return new QuestionDetailList[size];
        }
    };
}
