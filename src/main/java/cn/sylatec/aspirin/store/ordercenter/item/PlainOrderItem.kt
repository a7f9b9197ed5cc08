/*
 * Like BasicOrderItem, forwards order and index to OrderItem and adds nothing.
 */
package cn.sylatec.aspirin.store.ordercenter.item

import cn.sylatec.aspirin.bean.store.GoodsOrderBean

class PlainOrderItem(order: GoodsOrderBean?, index: Int) : OrderItem(order, index)
