/*
 * Holds one article search hit: index, id, like count, image, cover and small cover URLs, title
 * and highlighted content. Parcel round trips go through writeToParcel and the protected Parcel
 * constructor, which must agree on field order. It declares no other constructor.
 */
package cn.sylatec.aspirin.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索：小药说相关内容
 */
public class SearchArticleBean implements Parcelable {

    public String index;
    public int id;
    public int like_count;
    public String img_url;
    public String cover;
    public String article_title;
    public String search_content_hl;
    public String cover_small;

    /**
     * Reads the index string, then two ints, then six strings, matching writeToParcel. Changing
     * one side alone shifts every later field.
     */
    protected SearchArticleBean(Parcel in) {
        this.index = in.readString();
        this.id = in.readInt();
        this.like_count = in.readInt();
        this.img_url = in.readString();
        this.cover = in.readString();
        this.article_title = in.readString();
        this.search_content_hl = in.readString();
        this.cover_small = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.index);
        dest.writeInt(this.id);
        dest.writeInt(this.like_count);
        dest.writeString(this.img_url);
        dest.writeString(this.cover);
        dest.writeString(this.article_title);
        dest.writeString(this.search_content_hl);
        dest.writeString(this.cover_small);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
