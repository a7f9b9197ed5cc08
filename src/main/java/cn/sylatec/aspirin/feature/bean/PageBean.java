package cn.sylatec.aspirin.feature.bean;

import java.util.List;

/**
 * One page of a paged list: its index, the total number of records and the page's items.
 */
public class PageBean<T> {

    private int pageIndex;
    private int totalRecords;
    private List<T> pageData;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<T> getPageData() {
        return pageData;
    }

    public void setPageData(List<T> pageData) {
        this.pageData = pageData;
    }
}
