package cn.sylatec.aspirin.bean.common;

import java.util.ArrayList;

/**
 * 带有数组的 数据报文
 * @param <R> 数组
 */
public class CommonItemData<R> {

  /**
   * "total_items":1234,
   * "total_pages":25,
   * "start_index":5,
   * "items_per_page":50,
   * "current_item_count":50,
   * "page_index":25,
   */

  public int total_items;
  public int total_pages;
  public int start_index;
  public int items_per_page;
  public int current_item_count;
  public int page_index;
  /**
   * Items of type R for the current page; the paging counts are in the fields above.
   */
  public ArrayList<R> items;

}
