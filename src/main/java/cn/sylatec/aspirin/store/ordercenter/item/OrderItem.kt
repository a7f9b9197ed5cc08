/*
 * Base that holds a nullable order and an index as mutable fields, which the other item classes
 * inherit.
 */
package cn.sylatec.aspirin.store.ordercenter.item

import cn.sylatec.aspirin.bean.store.GoodsOrderBean

open class OrderItem(@JvmField var order: GoodsOrderBean?, @JvmField var index: Int)
