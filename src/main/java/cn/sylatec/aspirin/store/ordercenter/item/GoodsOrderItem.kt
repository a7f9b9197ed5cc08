/*
 * Pairs one GoodsBean with the order and index from OrderItem; the goods field stays reassignable.
 */
package cn.sylatec.aspirin.store.ordercenter.item

import cn.sylatec.aspirin.bean.GoodsBean
import cn.sylatec.aspirin.bean.store.GoodsOrderBean

class GoodsOrderItem(order: GoodsOrderBean?, index: Int,
                      goodsBean: GoodsBean) : OrderItem(order, index) {

    @JvmField var goods: GoodsBean = goodsBean
}
