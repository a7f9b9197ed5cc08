package cn.sylatec.aspirin.store.ordercenter.item

import cn.sylatec.aspirin.bean.store.GoodsOrderBean

class FeeOrderItem(order: GoodsOrderBean?, index: Int,
                   var quantity: Int, totalFeeStr: String, freightFeeStr: String)
    : OrderItem(order, index) {

    /**
     * Fee strings are stored exactly as passed in, never parsed or reformatted here.
     */
    var totalFee = ""
    var freightFee = ""

    init {
        this.totalFee = totalFeeStr
        this.freightFee = freightFeeStr
    }
}
