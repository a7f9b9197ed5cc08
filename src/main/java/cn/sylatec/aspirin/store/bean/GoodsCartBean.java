/*
 * Links a product to the item view and count control that display it.
 */
package cn.sylatec.aspirin.store.bean;

import cn.sylatec.aspirin.store.widget.BuyCountView;
import cn.sylatec.aspirin.store.widget.GoodsItemView;

public class GoodsCartBean {
  public GoodsBean goodsBean;
  public GoodsItemView goodsItemView;
  public BuyCountView buyCountLayout;
}
