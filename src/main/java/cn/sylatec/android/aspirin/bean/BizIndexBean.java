/*
 * Bundles four typed lists (HomeActionBean, two of BannerBean, HomeSectionBean) and one list of
 * strings, and makes the bundle Parcelable. writeToParcel and the Parcel constructor handle the
 * lists in the same fixed order, rebuilding each typed list through its element class's CREATOR.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.feature.bean.BannerBean;

import java.util.List;

public class BizIndexBean implements Parcelable {

    public List<HomeActionBean> ask_index_service_module_list;

    public List<BannerBean> ask_index_pic;

    public List<BannerBean> ask_feed_index_column;

    public List<HomeSectionBean> ask_index_feed_section_group_list;

    public List<String> ask_index_search_bar_placeholder;


    public BizIndexBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel stores no field names, so any field added, removed or reordered here must
        // change the Parcel constructor the same way, or reads land on the wrong list.
        dest.writeTypedList(this.ask_index_service_module_list);
        dest.writeTypedList(this.ask_index_pic);
        dest.writeTypedList(this.ask_feed_index_column);
        dest.writeTypedList(this.ask_index_feed_section_group_list);
        dest.writeStringList(this.ask_index_search_bar_placeholder);
    }

    protected BizIndexBean(Parcel in) {
        // A list written as null is read back as null, not as an empty list.
        this.ask_index_service_module_list = in.createTypedArrayList(HomeActionBean.CREATOR);
        this.ask_index_pic = in.createTypedArrayList(BannerBean.CREATOR);
        this.ask_feed_index_column = in.createTypedArrayList(BannerBean.CREATOR);
        this.ask_index_feed_section_group_list = in.createTypedArrayList(HomeSectionBean.CREATOR);
        this.ask_index_search_bar_placeholder = in.createStringArrayList();
    }

    public static final Parcelable.Creator<BizIndexBean> CREATOR = new Parcelable.Creator<BizIndexBean>() {
        @Override
        public BizIndexBean createFromParcel(Parcel source) {
            return new BizIndexBean(source);
        }

        @Override
        public BizIndexBean[] newArray(int size) {
            return new BizIndexBean[size];
        }
    };
}
