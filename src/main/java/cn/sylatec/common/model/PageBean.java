/*
 * Tracks paging state: the current page number, page size, item total and page count. Callers step
 * pages either in place via getNextPage and getLastPage, or on a copy via the static helpers,
 * which use the copy constructor. Only isLastPage compares current against total. totalPage is
 * stored as given and never recomputed here.
 */
package cn.sylatec.common.model;

import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class PageBean implements Serializable {
    private static final long serialVersionUID = -1852030944484894502L;

    private int size;

    private int total;

    private int totalPage;

    private int current;

    public PageBean() {
        current = 1;
        total = 0;
        size =10;
        totalPage = 1;
    }

    public PageBean(int currentp, int totalp, int sizep, int totalPagep) {
        current = currentp;
        total = totalp;
        size = sizep;
        totalPage = totalPagep;
    }

    /**
     * Unlike the no-argument constructor, this one sets total to 1.
     */
    public PageBean(int currentp) {
        current = currentp;
        total = 1;
        size = 10;
        totalPage = 1;
    }

    public PageBean(PageBean other) {
        current = other.getCurrent();
        total = other.getTotal();
        size = other.getSize();
        totalPage = other.getTotalPage();
    }

    /**
     * Overwrites size, total and current from JSON, falling back to 10, 0 and 1; totalPage is left
     * as it was.
     */
    public static void constructPageBean(PageBean bean, JSONObject json) {
        bean.size = AppUtil.optInt(json, "size",10);
        bean.total = AppUtil.optInt(json, "total", 0);
        bean.current = AppUtil.optInt(json, "current", 1);
    }

    public static PageBean getNextPageBean(PageBean pageBean) {
        PageBean next = new PageBean(pageBean);
        next.getNextPage();
        return next;
    }

    public int getCurrent() {
        return current;
    }

    public static PageBean getLastPageBean(PageBean pageBean) {
        PageBean next = new PageBean(pageBean);
        next.getLastPage();
        return next;
    }

    /**
     * Steps back unless current is below 1, so from page 1 it goes to 0.
     */
    public int getLastPage() {
        if (current >= 1)
            current--;
        return current;
    }

    /**
     * Advances only while isLastPage is false, so repeated calls stop at the last page and keep
     * returning it.
     */
    public int getNextPage() {
        if(!isLastPage())
            current++;
        return current;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isFirstPage() {
        return current <= 1;
    }

    /**
     * A negative total is never treated as last. Example: page 3 with size 10 and total 25 gives
     * 30 >= 25, so true; a total of 0 counts as last from page 0 on.
     */
    public boolean isLastPage() {
        if (total < 0)
            return false;
        return current * size >= total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Copies total, size and current but not totalPage.
     */
    public void setPageBean(PageBean other) {
        this.total = other.getTotal();
        this.size = other.getSize();
        this.current = other.getCurrent();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
