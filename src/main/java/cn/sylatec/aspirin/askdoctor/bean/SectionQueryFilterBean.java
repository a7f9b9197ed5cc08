/*
 * Filter description with key, text, type and two typed lists, made Parcelable so it can be put
 * into an Intent or Bundle. writeToParcel and the Parcel constructor must use the same field
 * order: key, text, type, then the TagBean list and the TagsBean list; adding a field means adding
 * it at the same position in both.
 */
package cn.sylatec.aspirin.askdoctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.asknetbean.TagBean;

import java.util.List;

public class SectionQueryFilterBean implements Parcelable {

    public String key;
    public String text;
    public String type;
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
        dest.writeTypedList(this.list_modules);
        dest.writeTypedList(this.tag_modules);
    }

    public SectionQueryFilterBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a null list written by writeTypedList comes
     * back as null from createTypedArrayList, not as an empty list.
     */
    protected SectionQueryFilterBean(Parcel in) {
        this.key = in.readString();
        this.text = in.readString();
        this.type = in.readString();
        this.list_modules = in.createTypedArrayList(TagBean.CREATOR);
        this.tag_modules = in.createTypedArrayList(TagsBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * arrays of them; nested TagsBean lists rely on TagsBean having its own.
     */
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
