/*
 * Adds order-number and state texts to the order and index that OrderItem keeps.
 */
package cn.sylatec.aspirin.store.ordercenter.item

import cn.sylatec.aspirin.bean.store.GoodsOrderBean

class OrderStateItem(order: GoodsOrderBean?, index: Int,
                     orderNoStr: String, stateStr: String)
    : OrderItem(order, index) {

    @JvmField var orderNo = ""
    @JvmField var state = ""

    /**
     * Overwrites the empty defaults with the constructor texts.
     */
    init {
        this.orderNo = orderNoStr
        this.state = stateStr
    }
}
