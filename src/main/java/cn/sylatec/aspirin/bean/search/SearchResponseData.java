/*
 * Holds one page of search results: the items, paging counters and a message object.
 */
package cn.sylatec.aspirin.bean.search;

import java.util.List;

public class SearchResponseData {
    public int current_item_count;
    public List<HospitalListBean> items;
    public int items_per_page;
    public HospitalMessageBean message;
    public int page_index;
    public int start_index;
    public int total_items;
    public int total_pages;
}
