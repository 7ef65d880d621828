/*
 * String keys shared between screens for passing exchange, order, user and goods values, including
 * the detail screen's intent extra.
 */
package com.tencent.easyearn.score.exchange

object ExchangeObject {

    /**
     * 兑换ID
     */
    const val EXCHANGE_ID = "exchange_id"

    /**
     * 订单ID
     */
    const val ORDER_ID = "order_id"

    /**
     * 用户openID
     */
    const val OPEN_ID = "open_id"

    /**
     * 商品id
     */
    const val GOODS_ID = "goods_id"

    /**
     * 商品信息
     */
    const val GOODS_INFO = "goods_info"

}
