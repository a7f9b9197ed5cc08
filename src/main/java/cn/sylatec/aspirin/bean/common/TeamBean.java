/*
 * Carries an id, simuid, nickname and avatar between components as a Parcelable. writeToParcel and
 * the Parcel constructor both use the order id, simuid, nickname, avatar.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TeamBean
 * describe: 医生团队的Bean
 */
public class TeamBean implements Parcelable {
    public int id;
    public String simuid;
    public String nickname;
    public String avatar;


    /**
     * The only constructor, so instances come from a Parcel through CREATOR, or from subclasses
     * and same-package code calling it directly.
     */
    protected TeamBean(Parcel in) {
        id = in.readInt();
        simuid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.simuid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
    }

    public static final Creator<TeamBean> CREATOR = new Creator<TeamBean>() {
        @Override
        public TeamBean createFromParcel(Parcel source) {
            return new TeamBean(source);
        }

        @Override
        public TeamBean[] newArray(int size) {
            return new TeamBean[size];
        }
    };
}
