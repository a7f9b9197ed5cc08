/*
 * Passes order and index straight to OrderItem and adds no fields of its own.
 */
package cn.sylatec.aspirin.store.ordercenter.item

import cn.sylatec.aspirin.bean.store.GoodsOrderBean

class BasicOrderItem(bean: GoodsOrderBean?, index: Int) : OrderItem(bean, index)
