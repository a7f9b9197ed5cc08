/*
 * Extends nothing; pairs a nullable order number with a non-null state.
 */
package cn.sylatec.aspirin.store.ordercenter.item

class OrderStatus2(orderNo: String?, @JvmField var state: String) {
    @JvmField var orderNo: String? = orderNo
}
