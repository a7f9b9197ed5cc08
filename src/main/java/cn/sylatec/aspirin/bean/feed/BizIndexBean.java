/*
 * Carries the lists that make up the home index page and lets Android pass them between components
 * as a Parcelable. Each of the seven lists is written with writeTypedList and rebuilt with
 * createTypedArrayList using the element type's CREATOR, so the write order and the read order
 * must stay identical.
 */
package cn.sylatec.aspirin.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.common.BannerBean;

import java.util.List;

/**
 * 首页相关接口
 */

public class BizIndexBean implements Parcelable {
    public List<HomeActionBean> ask_index_service_module_list;
    public List<BannerBean> ask_index_pic;
    /**
     * Shares the BannerBean element type with ask_index_pic, so only its position in the parcel
     * tells the two apart.
     */
    public List<BannerBean> ask_feed_index_column;
    public List<HomeSectionBean> ask_index_feed_section_group_list;
    public List<SearchBarHintBean> ask_index_search_bar_placeholder_url;
    public List<TargetConfigBean> ask_feed_target_config;
    public List<HomeActionBean> ask_index_page_app_description;

    public BizIndexBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and read back as null, so absent lists survive the
        // round trip.
        dest.writeTypedList(this.ask_index_service_module_list);
        dest.writeTypedList(this.ask_index_pic);
        dest.writeTypedList(this.ask_feed_index_column);
        dest.writeTypedList(this.ask_index_feed_section_group_list);
        dest.writeTypedList(this.ask_index_search_bar_placeholder_url);
        dest.writeTypedList(this.ask_feed_target_config);
        dest.writeTypedList(this.ask_index_page_app_description);
    }

    /**
     * Reads the lists in exactly the order writeToParcel wrote them; swapping the two
     * HomeActionBean reads would silently exchange their contents.
     */
    protected BizIndexBean(Parcel in) {
        this.ask_index_service_module_list = in.createTypedArrayList(HomeActionBean.CREATOR);
        this.ask_index_pic = in.createTypedArrayList(BannerBean.CREATOR);
        this.ask_feed_index_column = in.createTypedArrayList(BannerBean.CREATOR);
        this.ask_index_feed_section_group_list = in.createTypedArrayList(HomeSectionBean.CREATOR);
        this.ask_index_search_bar_placeholder_url = in.createTypedArrayList(SearchBarHintBean.CREATOR);
        this.ask_feed_target_config = in.createTypedArrayList(TargetConfigBean.CREATOR);
        this.ask_index_page_app_description = in.createTypedArrayList(HomeActionBean.CREATOR);
    }

    public static final Creator<BizIndexBean> CREATOR = new Creator<BizIndexBean>() {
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
