/*
 * A group of TagBean items identified by key and text. It can be parcelled and is used as the
 * element type of SectionQueryFilterBean.tag_modules.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TagsBean implements Parcelable {

  public List<TagBean> items;
  public String key;
  public String text;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // key and text are written before items even though items is declared first. The Parcel
    // constructor reads in that same sequence, using TagBean.CREATOR to rebuild the list.
    dest.writeString(this.key);
    dest.writeString(this.text);
    dest.writeTypedList(this.items);
  }

  public TagsBean() {
  }

  protected TagsBean(Parcel in) {
    this.key = in.readString();
    this.text = in.readString();
    this.items = in.createTypedArrayList(TagBean.CREATOR);
  }

  public static final Creator<TagsBean> CREATOR = new Creator<TagsBean>() {
    @Override
    public TagsBean createFromParcel(Parcel source) {
      return new TagsBean(source);
    }

    @Override
    public TagsBean[] newArray(int size) {
      return new TagsBean[size];
    }
  };
}
