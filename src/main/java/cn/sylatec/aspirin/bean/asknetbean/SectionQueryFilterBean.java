/*
 * Describes one filter option by key, text and type, with a list_modules list of TagBean and a
 * tag_modules list of TagsBean. It parcels all of this through one shared field sequence. The
 * lists use typed-list calls that rely on each element type's CREATOR.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SectionQueryFilterBean implements Parcelable {
  public String key;        //筛选类型key
  public String text;       //筛选项筛选类型名称
  public String type;       //筛选项样式

  public List<TagBean> list_modules;

  public List<TagsBean> tag_modules;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.key);
    dest.writeString(this.text);
    dest.writeString(this.type);
    // writeTypedList records the list size, then each element. A null list is recorded as -1, and
    // createTypedArrayList turns that back into null rather than an empty list.
    dest.writeTypedList(this.list_modules);
    dest.writeTypedList(this.tag_modules);
  }

  public SectionQueryFilterBean() {
  }

  protected SectionQueryFilterBean(Parcel in) {
    this.key = in.readString();
    this.text = in.readString();
    this.type = in.readString();
    this.list_modules = in.createTypedArrayList(TagBean.CREATOR);
    this.tag_modules = in.createTypedArrayList(TagsBean.CREATOR);
  }

  public static final Parcelable.Creator<SectionQueryFilterBean> CREATOR = new Parcelable.Creator<SectionQueryFilterBean>() {
    @Override
    public SectionQueryFilterBean createFromParcel(Parcel source) {
      return new SectionQueryFilterBean(source);
    }

    @Override
    public SectionQueryFilterBean[] newArray(int size) {
      return new SectionQueryFilterBean[size];
    }
  };
}
