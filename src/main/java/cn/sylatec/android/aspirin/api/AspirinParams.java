/*
 * Carries the query values for a drug API request (keyword, location, paging, drug ID and search,
 * source, category and type codes) and writes them into a Parcel so they can travel between
 * screens. DrugListActivity reads one from its intent extras, and the detail and price screens
 * fill drugId, searchType and sourceType before passing it to DrugLoadTask.
 */
package cn.sylatec.android.aspirin.api;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.android.aspirin.api.model.PageBean;

public class AspirinParams implements Parcelable {
    /**
     * 搜索关键词
     */
    public String keyword;
    /**
     * 药名
     */
    public String name;
    /**
     * 城市
     */
    public String city;
    /**
     * 地区
     */
    public String region;
    /**
     * 是否有更多数据
     */
    public boolean hasMore;
    /**
     * 每页加载个数
     */
    public int pageSize;
    /**
     * 页码
     */
    public int pageNumber;
    /**
     * 药品ID
     */
    public int drugId;
    /**
     * 搜索类型
     */
    public int searchType;
    /**
     * 来源类型
     */
    public int sourceType;
    public PageBean page;
    /**
     * 搜索分类
     */
    public int category;
    /**
     * 搜索类别
     */
    public int type;

    public AspirinParams() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and CREATOR has to read them back in exactly this
        // order and with the same types.
        dest.writeString(keyword);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(region);
        // hasMore is written as the string "true" or "false", so the reader has to take a string
        // at this position.
        String has = hasMore ? "true" : "false";
        dest.writeString(has);
        dest.writeInt(pageSize);
        dest.writeInt(pageNumber);
        dest.writeInt(drugId);
        dest.writeInt(searchType);
        dest.writeInt(sourceType);
        dest.writeParcelable(page, flags);
        dest.writeInt(category);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new AspirinParamsCreator();
}
