package cn.sylatec.aspirin.bean.common;

import java.util.ArrayList;

/**
 * 带有数组的 数据报文
 * @param <P> 数组
 * @param <Q> 对象
 */
public class CmnItmData<P,Q> {

  /**
   * "total_items":1234,
   * "total_pages":25,
   * "start_index":5,
   * "items_per_page":50,
   * "current_item_count":50,
   * "page_index":25,
   *
   */

  public int total_items;
  public int total_pages;
  public int start_index;
  public int items_per_page;
  public int current_item_count;
  public int page_index;
  public ArrayList<P> items;

  /**
   * Single object sent beside the item list; its type is the Q parameter.
   */
  public Q self;
}
