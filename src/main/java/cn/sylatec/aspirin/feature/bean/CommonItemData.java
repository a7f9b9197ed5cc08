/*
 * A page of items of type R with the server's paging counters. CommonItemArray reads it through
 * its data field.
 */
package cn.sylatec.aspirin.feature.bean;

import java.util.ArrayList;

public class CommonItemData<R> {
    public int items_per_page;
    public int start_index;
    public int page_index;
    public int current_item_count;
    public int total_items;
    public int total_pages;
    public ArrayList<R> items;
}
