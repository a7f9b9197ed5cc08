/*
 * Holds one page of doctor search results: an optional prompt message, the doctor items, and the
 * paging counters for total items, total pages, item count, start index, page size and page index.
 */
package cn.sylatec.aspirin.bean.search;

import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;

import java.util.List;

public class SearchDoctorResponseData {
    public SearchDoctorMessageBean message;
    public List<DoctorListBean> items;

    public int total_items;
    public int total_pages;
    public int current_item_count;

    public int start_index;
    public int items_per_page;
    public int page_index;
}
