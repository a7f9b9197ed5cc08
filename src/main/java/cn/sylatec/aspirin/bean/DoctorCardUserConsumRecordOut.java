/*
 * Carries one consumption entry with three integer fields and passes it between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order,
 * because the Parcel holds bare ints with no names.
 */
package cn.sylatec.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 具体消耗记录
 */

public class DoctorCardUserConsumRecordOut implements Parcelable {
    /**
     * 消耗类型，0 表示免费提问
     */

    public int consum_type;
    public int reduce_fee;

    public int vip_card_user_id;

    /**
     * True only when consum_type is 0; every other value, including a negative one, counts as not
     * free.
     */
    public boolean isFreeAsk(){
        return consum_type == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.consum_type);
        dest.writeInt(this.reduce_fee);
        dest.writeInt(this.vip_card_user_id);
    }

    public DoctorCardUserConsumRecordOut() {
    }

    protected DoctorCardUserConsumRecordOut(Parcel in) {
        this.consum_type = in.readInt();
        this.reduce_fee = in.readInt();
        this.vip_card_user_id = in.readInt();
    }

    /**
     * The platform uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DoctorCardUserConsumRecordOut> CREATOR = new Parcelable.Creator<DoctorCardUserConsumRecordOut>() {
        @Override
        public DoctorCardUserConsumRecordOut createFromParcel(Parcel source) {
            return new DoctorCardUserConsumRecordOut(source);
        }

        @Override
        public DoctorCardUserConsumRecordOut[] newArray(int size) {
            return new DoctorCardUserConsumRecordOut[size];
        }
    };
}
