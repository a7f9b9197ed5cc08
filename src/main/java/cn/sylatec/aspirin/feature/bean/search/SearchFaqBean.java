/*
 * Holds one FAQ search hit with its link, disease name, sort value and article id, and passes them
 * through a Parcel. Its only constructor takes a Parcel, so instances come from CREATOR.
 */
package cn.sylatec.aspirin.feature.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchFaqBean implements Parcelable {
    public int id;
    public int like_count;
    public String title;
    public String uri;

    public String disease_name;
    public int sort;
    public int article_id;

    /**
     * Reads int, int, three strings, then two ints; writeToParcel must keep the same sequence or
     * later fields are misread.
     */
    protected SearchFaqBean(Parcel in) {
        id = in.readInt();
        like_count = in.readInt();
        title = in.readString();
        uri = in.readString();
        disease_name = in.readString();
        sort = in.readInt();
        article_id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(like_count);
        dest.writeString(title);
        dest.writeString(uri);
        dest.writeString(disease_name);
        dest.writeInt(sort);
        dest.writeInt(article_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchFaqBean> CREATOR = new Creator<SearchFaqBean>() {
        @Override
        public SearchFaqBean createFromParcel(Parcel in) {
            return new SearchFaqBean(in);
        }

        @Override
        public SearchFaqBean[] newArray(int size) {
            return new SearchFaqBean[size];
        }
    };
}
