/*
 * Carries one question's state (content, price, status code, timestamps, doctor and team) and
 * moves it between Android components through a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so both sides must change together. Only the
 * written fields survive a round trip: create_time_str and anonymous_name are not parcelled and
 * come back null on the rebuilt copy.
 */
package cn.sylatec.aspirin.feature.bean.questionnetbean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.feature.bean.TeamBean;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorListBean;

public class QuestionDetailList implements Parcelable {
    public int id;
    public int doctor_user_id;
    public String content;
    //是否已经被定向医生可见，在转发的时候显示
    public int viewable;
    public int price;
    public int viewer_count;

    /**
     * 0 待付款,
     * 1 回答中,
     * 2 已回答,
     * 3 已关闭,
     * 4 已过期,
     * 5 患者自取消,
     * 6 医生退款，
     * 7 已评价,
     * 8免费
     */
    public int status;
    public DoctorListBean doctor;
    public String create_time_str;
    public long create_timestamp;
    public long pay_timestamp;
    public String anonymous_name;
    public long unified_order_id;
    public boolean owner;
    public boolean limit_free;
    public TeamBean team;

    public QuestionDetailList() {
    }

    protected QuestionDetailList(Parcel in) {
        id = in.readInt();
        doctor_user_id = in.readInt();
        content = in.readString();
        viewable = in.readInt();
        price = in.readInt();
        viewer_count = in.readInt();
        status = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        owner = in.readByte() != 0;
        limit_free = in.readByte() != 0;
        create_timestamp = in.readLong();
        pay_timestamp = in.readLong();
        unified_order_id = in.readLong();
        // Nested objects are read with their own class loader; a null doctor or team written by
        // writeParcelable reads back as null.
        doctor = in.readParcelable(DoctorListBean.class.getClassLoader());
        team = in.readParcelable(TeamBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried in the Parcel, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(doctor_user_id);
        dest.writeString(content);
        dest.writeInt(viewable);
        dest.writeInt(price);
        dest.writeInt(viewer_count);
        dest.writeInt(status);
        dest.writeByte((byte) (owner ? 1 : 0));
        dest.writeByte((byte) (limit_free ? 1 : 0));
        dest.writeLong(create_timestamp);
        dest.writeLong(pay_timestamp);
        dest.writeLong(unified_order_id);
        dest.writeParcelable(doctor, flags);
        dest.writeParcelable(team, flags);
    }

    /**
     * CREATOR is the static field the Parcel framework looks up to rebuild instances; newArray
     * supplies typed arrays when a Parcel holds an array of these.
     */
    public static final Creator<QuestionDetailList> CREATOR = new Creator<QuestionDetailList>() {
        @Override
        public QuestionDetailList createFromParcel(Parcel in) {
            return new QuestionDetailList(in);
        }

        @Override
        public QuestionDetailList[] newArray(int size) {
            return new QuestionDetailList[size];
        }
    };
}
