/*
 * Parcelable team member summary made of an id, simuid, nickname and avatar. writeToParcel and the
 * only constructor, which reads from a Parcel, handle the four fields in the same order, and
 * CREATOR calls that constructor.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamBean implements Parcelable {

  public int id;
  public String simuid;
  public String nickname;
  public String avatar;

  /**
   * With no no-arg constructor, a new instance can only come from a Parcel.
   */
  protected TeamBean(Parcel in) {
    id = in.readInt();
    simuid = in.readString();
    nickname = in.readString();
    avatar = in.readString();
  }

  public static final Creator<TeamBean> CREATOR = new Creator<TeamBean>() {
    @Override public TeamBean createFromParcel(Parcel in) {
      return new TeamBean(in);
    }

    @Override public TeamBean[] newArray(int size) {
      return new TeamBean[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Write order id, simuid, nickname, avatar must match the constructor above.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(id);
    parcel.writeString(simuid);
    parcel.writeString(nickname);
    parcel.writeString(avatar);
  }
}
