package cn.sylatec.android.aspirin.bean;

import java.util.ArrayList;

/**
 * One page of a paged list: the page number (from 1), the page size, the total number of records
 * on the server and the records of this page.
 */
public class PageBean<T> {

    private int pageIndex;

    private int pageSize;

    private int totalRecords;

    private ArrayList<T> pageDatas = new ArrayList<>();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public ArrayList<T> getPageDatas() {
        return pageDatas;
    }

    public void setPageDatas(ArrayList<T> pageDatas) {
        this.pageDatas = pageDatas != null ? pageDatas : new ArrayList<T>();
    }

    /**
     * True while the pages up to this one hold fewer records than the total. Without a page size
     * the size of this page stands for it.
     */
    public boolean getIsHaveNextPage() {
        int size = pageSize > 0 ? pageSize : pageDatas.size();
        return size > 0 && pageIndex * size < totalRecords;
    }
}
