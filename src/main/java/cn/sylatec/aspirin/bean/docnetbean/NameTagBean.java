/*
 * Carries a name, a description and a description title, and moves them through a Parcel.
 * writeToParcel and the Parcel constructor handle the three strings in the same order, and that
 * order must stay matched when a field is added or removed.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class NameTagBean implements Parcelable {

  /*{
  name : "擅长",
  description : "1、高血压早期诊断处理;2、高血压病危象;3、高血压合并脑血管病、心脏病;4、高血压原发性醛固酮增多症",
  description_name : "擅长领域"
}*/
  public String name;
  public String description;
  public String description_name;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.description);
    dest.writeString(this.description_name);
  }

  public NameTagBean() {
  }

  /**
   * Reads the strings in the order writeToParcel wrote them: name, description, description_name.
   */
  protected NameTagBean(Parcel in) {
    this.name = in.readString();
    this.description = in.readString();
    this.description_name = in.readString();
  }

  public static final Parcelable.Creator<NameTagBean> CREATOR =
      new Parcelable.Creator<NameTagBean>() {
        @Override public NameTagBean createFromParcel(Parcel source) {
          return new NameTagBean(source);
        }

        @Override public NameTagBean[] newArray(int size) {
          return new NameTagBean[size];
        }
      };
}
