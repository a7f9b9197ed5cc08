/*
 * Holds one article search hit, including a highlighted snippet, and passes it through a Parcel.
 * The only constructor takes a Parcel and is protected, so outside this package and its subclasses
 * CREATOR is the only way to build one.
 */
package cn.sylatec.aspirin.feature.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchArticleBean implements Parcelable {

    /**
     * article_title : 左颈痛，右脖子背脖子根部有一指肿块或叫骨起
     * cover :
     * cover_small :
     * id : 0
     * img_url :
     * like_count : 0
     * search_content_hl : [highlight]左颈痛[/highlight]，右脖子背脖子根部有一指肿块或叫骨起
     */

    public int   id;
    public int   like_count;
    public String img_url;
    public String cover;
    public String article_title;
    public String search_content_hl;
    public String cover_small;

  /**
   * Reads the two ints first, then the five strings, matching writeToParcel field for field; any
   * added field must go in the same position on both sides.
   */
  protected SearchArticleBean(Parcel in) {
    id = in.readInt();
    like_count = in.readInt();
    img_url = in.readString();
    cover = in.readString();
    article_title = in.readString();
    search_content_hl = in.readString();
    cover_small = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(like_count);
    dest.writeString(img_url);
    dest.writeString(cover);
    dest.writeString(article_title);
    dest.writeString(search_content_hl);
    dest.writeString(cover_small);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SearchArticleBean> CREATOR = new Creator<SearchArticleBean>() {
    @Override
    public SearchArticleBean createFromParcel(Parcel in) {
      return new SearchArticleBean(in);
    }

    @Override
    public SearchArticleBean[] newArray(int size) {
      return new SearchArticleBean[size];
    }
  };
}
