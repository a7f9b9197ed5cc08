/*
 * Holds one page of hospital list items with paging counters and the hospital message context.
 */
package cn.sylatec.aspirin.feature.bean.search;

import java.util.List;

/**
 * 数据返回数据bean
 */

public class SearchResponseData {
    public HospitalMessageBean message;
    public List<HospitalListBean> items;
    public int total_items;
    public int total_pages;
    public int page_index;
    public int items_per_page;
    public int start_index;
    public int current_item_count;
}
