/*
 * Holds a success flag, page, count and data list, and turns them into a PageBean. hasData checks
 * only the first element, so later null entries still count as data.
 */
package cn.sylatec.android.aspirin.bean.v6;

import cn.sylatec.android.aspirin.bean.PageBean;

import java.util.ArrayList;

public class CommonDataArray<T> {
    //    {"success":true,"page":0,"count":1,"data":[]
    public boolean success;
    public int page;
    public int count;
    public ArrayList<T> data;

    public boolean hasData() {
        return data != null && !data.isEmpty() && data.get(0) != null;
    }

    public T getFirstItem() {
        return hasData() ? data.get(0) : null;
    }

    public ArrayList<T> getData() {
        return data;
    }

    /**
     * Returns null when data is null. Otherwise pageSize is always 20; for example, page 2 and
     * count 45 give pageIndex 2, pageSize 20 and totalRecords 45.
     */
    public PageBean<T> getPageInfo() {
        if (data == null) {
            return null;
        }
        PageBean<T> result = new PageBean<>();
        result.setPageIndex(page);
        result.setPageSize(20);
        result.setTotalRecords(count);
        result.setPageDatas(data);
        return result;
    }

}
