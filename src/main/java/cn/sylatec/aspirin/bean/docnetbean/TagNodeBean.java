/*
 * A tag with an id, a type code and a name that can pass through a Parcel. writeToParcel and the
 * Parcel constructor must handle id, type and name in the same order, or the values land in the
 * wrong fields.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagNodeBean implements Parcelable {

  /**
   * 标签类型 0其他 1疾病 2症状 5辅助治疗
   */
  public static final int TYPE_OTHER = 0;
  public static final int TYPE_DISEASE = 1;
  public static final int TYPE_SYMPTOM = 2;
  public static final int TYPE_COMPLEMENTARY_MEDICINE = 5;


  public int id;

  /**
   * Meant to hold one of the TYPE_ constants, but nothing here checks it, and the values 3 and 4
   * have no constant.
   */
  public int type;

  public String name;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeInt(this.type);
    dest.writeString(this.name);
  }

  public TagNodeBean() {
  }

  protected TagNodeBean(Parcel in) {
    this.id = in.readInt();
    this.type = in.readInt();
    this.name = in.readString();
  }

  public static final Parcelable.Creator<TagNodeBean> CREATOR =
      new Parcelable.Creator<TagNodeBean>() {
        @Override public TagNodeBean createFromParcel(Parcel source) {
          return new TagNodeBean(source);
        }

        @Override public TagNodeBean[] newArray(int size) {
          return new TagNodeBean[size];
        }
      };
}
