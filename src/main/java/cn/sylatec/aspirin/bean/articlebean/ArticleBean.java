/*
 * Holds the summary data of one article, namely id, title, summary, small cover, author, special
 * id and publish time, and passes it between Android components as a Parcelable. The single int id
 * is written first and the six strings follow. The Parcel constructor reads them in that same
 * sequence, so both methods must change together.
 */
package cn.sylatec.aspirin.bean.articlebean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章内容
 *
 */

public class ArticleBean implements Parcelable {
    public int id;
    public String title;
    public String summary;
    public String cover_small;
    public String author;
    public String special_id;
    public String publish_time;

    public ArticleBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.cover_small);
        dest.writeString(this.author);
        dest.writeString(this.special_id);
        dest.writeString(this.publish_time);
    }

    protected ArticleBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.cover_small = in.readString();
        this.author = in.readString();
        this.special_id = in.readString();
        // publish_time stays the raw string it was given; no date parsing takes place.
        this.publish_time = in.readString();
    }

    public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel source) {
            return new ArticleBean(source);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };
}
