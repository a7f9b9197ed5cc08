/*
 * Holds one medication reminder in memory. DBManager fills it from a medication_remind row or
 * turns it into one, and Parcelable lets it travel between components.
 */
package cn.sylatec.android.aspirin.common.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class Warn implements Parcelable {
    public String person;//用户
    public int sex;//性别
    public String drugName;//药品名称
    public String startTime;//开始服药时间
    public String repeat;//循环时间，每周的哪几天
    /**
     * Defaults to "1" only for new objects; rows read back overwrite it with repeat_num, which can
     * be null.
     */
    public String times = "1";//每天几次
    public int isWarn;//是否提醒
    public int requestCode;//请求码

    /**
     * In storage this list becomes one comma-joined remind_times string, and reads split it back.
     */
    public ArrayList<String> timeList = new ArrayList<>();

    public Warn() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in Warn(Parcel): requestCode comes last, after
        // timeList, in both.
        dest.writeString(this.person);
        dest.writeInt(this.sex);
        dest.writeString(this.drugName);
        dest.writeString(this.startTime);
        dest.writeString(this.repeat);
        dest.writeString(this.times);
        dest.writeInt(this.isWarn);
        dest.writeStringList(this.timeList);
        dest.writeInt(this.requestCode);
    }

    protected Warn(Parcel in) {
        this.person = in.readString();
        this.sex = in.readInt();
        this.drugName = in.readString();
        this.startTime = in.readString();
        this.repeat = in.readString();
        this.times = in.readString();
        this.isWarn = in.readInt();
        // createStringArrayList builds a new list from the parcel, replacing the empty list set by
        // the field initializer.
        this.timeList = in.createStringArrayList();
        this.requestCode = in.readInt();
    }

    public static final Creator<Warn> CREATOR = new Creator<Warn>() {
        public Warn createFromParcel(Parcel source) {
            return new Warn(source);
        }

        public Warn[] newArray(int size) {
            return new Warn[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o instanceof Warn) {
            Warn warn = (Warn) o;
            // Equality ignores sex and requestCode, so two reminders that differ only in alarm
            // code compare equal. repeat is tested twice, and timeList matches when toString gives
            // the same text, meaning the same strings in the same order.
            boolean isSame = TextUtils.equals(this.person, warn.person)
                    && TextUtils.equals(this.drugName, warn.drugName)
                    && TextUtils.equals(this.repeat, warn.repeat)
                    && TextUtils.equals(this.startTime, warn.startTime)
                    && TextUtils.equals(this.repeat, warn.repeat)
                    && TextUtils.equals(this.times, warn.times)
                    && TextUtils.equals(this.timeList.toString(), warn.timeList.toString())
                    && this.isWarn == warn.isWarn;
            return isSame;

        }
        return false;
    }
}
