/*
 * Holds one article hit from a search and carries it between Android components as a Parcelable.
 * The superclass state is flattened first, then the six own fields in a fixed order, and the
 * parcel constructor reads them back in that same order, so the two lists must change together.
 * The like count travels outside the parcel and is set after creation through its setter.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchArticleBean extends CommonBean implements Parcelable {
    private String img_url;
    private int id;
    private String cover;
    private String article_title;
    private String search_content_hl;
    private String cover_small;
    /** Filled afterwards from the like-count request; not part of the parcel. */
    private int likeCount;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setSearch_content_hl(String search_content_hl) {
        this.search_content_hl = search_content_hl;
    }

    public void setCover_small(String cover_small) {
        this.cover_small = cover_small;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getSearch_content_hl() {
        return search_content_hl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getCover_small() {
        return cover_small;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its part first because the parcel constructor calls super(in)
        // before its own reads; moving this call would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.img_url);
        dest.writeInt(this.id);
        dest.writeString(this.cover);
        dest.writeString(this.article_title);
        dest.writeString(this.search_content_hl);
        dest.writeString(this.cover_small);
    }

    /**
     * Reads in the exact order writeToParcel wrote: img_url, id, cover, article_title,
     * search_content_hl, cover_small. likeCount is not read, so a copy rebuilt from a parcel
     * reports 0 until setLikeCount is called again.
     */
    protected SearchArticleBean(Parcel in) {
        super(in);
        this.img_url = in.readString();
        this.id = in.readInt();
        this.cover = in.readString();
        this.article_title = in.readString();
        this.search_content_hl = in.readString();
        this.cover_small = in.readString();
    }

    /**
     * Android locates this public static field to rebuild instances; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<SearchArticleBean> CREATOR = new Creator<SearchArticleBean>() {
        @Override
        public SearchArticleBean createFromParcel(Parcel source) {
            return new SearchArticleBean(source);
        }

        @Override
        public SearchArticleBean[] newArray(int size) {
            return new SearchArticleBean[size];
        }
    };
}
