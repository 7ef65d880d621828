package com.tencent.routebase.walknetwork

/**
 * 结果返回对象。
 */
data class TaskResult(
        /**
         * 表示结果是否成功。
         */
        val success: Boolean,

        /**
         * 表示结果详细状态。
         * 包含以下内容：
         * - 0x1 路线结果，详见 [RouteResultState]。
         * - 0x2 分路段订单状态，详见 [OrderSegmentsState]。
         * - 0x3 下单结果，详见 [PlaceOrderState]。
         */
        val resultState: Int,

        /**
         * 订单ID（下单或改派会返回）。
         */
        val blockId: String = "",

        /**
         * 订单数字ID。
         */
        val orderId: Long = 0L,

        /**
         * 失败错误描述。
         */
        val errorMsg: String = ""
)
