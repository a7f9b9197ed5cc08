/*
 * Holds one FAQ search hit: index, id, like count, title, uri, disease name, sort position and
 * linked article id. It is Parcelable and declares only the protected Parcel constructor, so
 * writeToParcel and that constructor must keep the same field order.
 */
package cn.sylatec.aspirin.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchFaqBean implements Parcelable {

    public String index;
    public int id;
    public int like_count;
    public String title;
    public String uri;
    public String disease_name;
    public int sort;
    public int article_id;

    /**
     * Reads index, id, like_count, title, uri, disease_name, sort, article_id. Each position must
     * use the reader that matches its writer.
     */
    protected SearchFaqBean(Parcel in) {
        this.index = in.readString();
        this.id = in.readInt();
        this.like_count = in.readInt();
        this.title = in.readString();
        this.uri = in.readString();
        this.disease_name = in.readString();
        this.sort = in.readInt();
        this.article_id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.index);
        dest.writeInt(this.id);
        dest.writeInt(this.like_count);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.disease_name);
        dest.writeInt(this.sort);
        dest.writeInt(this.article_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchFaqBean> CREATOR = new Creator<SearchFaqBean>() {
        @Override
        public SearchFaqBean createFromParcel(Parcel source) {
            return new SearchFaqBean(source);
        }

        @Override
        public SearchFaqBean[] newArray(int size) {
            return new SearchFaqBean[size];
        }
    };
}
