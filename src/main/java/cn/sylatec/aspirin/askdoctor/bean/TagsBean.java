/*
 * Parcelable group of tags: a key, a text and a TagBean list, written and read in that same order
 * so that SectionQueryFilterBean can carry a list of these inside its own parcel.
 */
package cn.sylatec.aspirin.askdoctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.asknetbean.TagBean;

import java.util.List;

public class TagsBean implements Parcelable {

    public String key;
    public String text;
    public List<TagBean> items;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.text);
        dest.writeTypedList(this.items);
    }

    public TagsBean() {
    }

    /**
     * Must read key, text, items in the order writeToParcel wrote them, otherwise the strings swap
     * and the list read fails.
     */
    protected TagsBean(Parcel in) {
        this.key = in.readString();
        this.text = in.readString();
        this.items = in.createTypedArrayList(TagBean.CREATOR);
    }

    public static final Parcelable.Creator<TagsBean> CREATOR = new Parcelable.Creator<TagsBean>() {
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
