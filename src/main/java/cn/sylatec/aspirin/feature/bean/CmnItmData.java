/*
 * Generic page of results: paging counters, the items of type P for this page, and one extra
 * object of type Q in self.
 */
package cn.sylatec.aspirin.feature.bean;

import java.util.ArrayList;

public class CmnItmData<P, Q> {


    /**
     * items_per_page : 10
     * start_index : 0
     * page_index : 1
     * current_item_count : 1
     * total_items : 1
     * total_pages : 1
     */

    public int items_per_page;
    public int start_index;
    public int page_index;
    public int current_item_count;
    public int total_items;
    public int total_pages;
    public ArrayList<P> items;
    public Q self;

}
