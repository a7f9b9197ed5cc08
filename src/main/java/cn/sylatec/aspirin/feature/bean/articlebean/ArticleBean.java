/*
 * Holds an article's id, text fields and small cover path, and moves between Android components as
 * a Parcelable whose write order and read order must match.
 */
package cn.sylatec.aspirin.feature.bean.articlebean;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleBean implements Parcelable {

  public int id;
  public String title;
  public String summary;
  public String author;
  public String special_id;
  public String publish_time;
  public String cover_small;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes cover_small third, between summary and author rather than in declaration order; the
   * Parcel constructor reads in exactly this sequence, so a new field must go at the same spot in
   * both.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeString(this.summary);
    dest.writeString(this.cover_small);
    dest.writeString(this.author);
    dest.writeString(this.special_id);
    dest.writeString(this.publish_time);
  }

  public ArticleBean() {
  }

  protected ArticleBean(Parcel in) {
    this.id = in.readInt();
    this.title = in.readString();
    this.summary = in.readString();
    this.cover_small = in.readString();
    this.author = in.readString();
    this.special_id = in.readString();
    this.publish_time = in.readString();
  }

  /**
   * Rebuilds instances through the protected Parcel constructor.
   */
  public static final Parcelable.Creator<ArticleBean> CREATOR =
      new Parcelable.Creator<ArticleBean>() {
        @Override public ArticleBean createFromParcel(Parcel source) {
          return new ArticleBean(source);
        }

        @Override public ArticleBean[] newArray(int size) {
          return new ArticleBean[size];
        }
      };
}
