/*
 * Paging fields: totalCount and page start at 0, pageSize at 1, hasMore false.
 */
package cn.sylatec.aspirin.model;

public class PageState {
    public int totalCount;
    public int page;
    public int pageSize = 1;
    public boolean hasMore = false;
}
