/*
 * Groups one goods record with the item view and count view that display it; it has no logic of
 * its own.
 */
package cn.sylatec.aspirin.store.order.create;

import cn.sylatec.aspirin.bean.GoodsBean;
import cn.sylatec.aspirin.store.widget.BuyCountView;
import cn.sylatec.aspirin.store.widget.GoodsItemView;

/**
 * @description holder 类，用来存储 item 上的商品信息以及它们的view
 */
public class GoodsItemHolder {

  public GoodsItemView itemView;
  public BuyCountView countView;

  public GoodsBean goods;
}
