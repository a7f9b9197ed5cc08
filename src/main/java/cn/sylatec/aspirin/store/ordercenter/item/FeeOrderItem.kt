/*
 * Adds a quantity plus total and freight fee texts to the order and index that OrderItem holds.
 */
package cn.sylatec.aspirin.store.ordercenter.item

import cn.sylatec.aspirin.bean.store.GoodsOrderBean

class FeeOrderItem(order: GoodsOrderBean?, index: Int,
                   @JvmField var quantity: Int, totalFeeStr: String, freightFeeStr: String)
    : OrderItem(order, index) {

    @JvmField var totalFee = ""
    @JvmField var freightFee = ""

    /**
     * Replaces the empty defaults with the constructor texts as soon as the item is built.
     */
    init {
        this.totalFee = totalFeeStr
        this.freightFee = freightFeeStr
    }
}
