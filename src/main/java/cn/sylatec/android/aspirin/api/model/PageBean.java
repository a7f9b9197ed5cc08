/*
 * Tracks paging state for list loading, using a fixed page size of 50. fillFromJson copies the
 * total and the current page from a response. hasMore and nextPage compare page * 50 with the
 * total to decide whether another page exists.
 */
package cn.sylatec.android.aspirin.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.sso.util.AppUtil;

import org.json.JSONObject;

/**
 * 分页Bean
 */
public class PageBean implements Parcelable {
    private static final int PAGE_SIZE = 50;

    public PageBean() {
        super();
    }

    /**
     * 记录总数
     */
    int total;

    /**
     * 当前页，从1开始
     */
    int page = 1;

    public static void fillFromJson(PageBean page, JSONObject obj) {
        // A missing "count" defaults to 50 and a missing "page" to 1. A bare response therefore
        // reports exactly one full page, and 1 * 50 < 50 is false, so there is no more.
        page.total = AppUtil.optInt(obj, "count", 50);
        page.page = AppUtil.optInt(obj, "page", 1);
    }

    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        // A page of 0 or below never reports more, whatever the total.
        return page > 0 && page * PAGE_SIZE < total;
    }

    /**
     * 若还有下一页则将当前页码加1，返回当前页码
     */
    public int nextPage() {
        // Example with total 120: page 1 (50 < 120) advances to 2, page 2 (100 < 120) advances to
        // 3, and page 3 (150) stays at 3.
        if (page * PAGE_SIZE < total) {
            page++;
        }
        return page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(page);
    }

    public static final Parcelable.Creator CREATOR = new PageBeanCreator();
}
