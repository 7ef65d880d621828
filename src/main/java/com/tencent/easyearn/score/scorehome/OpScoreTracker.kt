/*
 * Defines lazily built report descriptors for points-mall events, each pairing an event key with a
 * readable label. Two helpers attach a goods rank and id as string parameters and send them
 * through BeaconReporter. The other descriptors are exposed as properties for callers to report
 * directly.
 */
package com.tencent.easyearn.score.scorehome

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean

import java.util.HashMap

object OpScoreTracker {
    /**
     * With Kotlin's default synchronized lazy, each descriptor is built once on first read and
     * then reused.
     */
    val openScore: ReportBean by lazy {
        ReportBean.getInstance(
            "score_main_page",
            "积分商城页面访问"
        )
    }
    val acceptScore: ReportBean by lazy {
        ReportBean.getInstance(
            "score_accept",
            "领取积分"
        )
    }
    val checkGoods: ReportBean by lazy {
        ReportBean.getInstance(
            "score_check_goods",
            "商品列表页-查看商品"
        )
    }
    val exchangeGoodsInList: ReportBean by lazy {
        ReportBean.getInstance(
            "score_exchange_goods_list",
            "商品列表页-点击立即兑换"
        )
    }
    val exchangeGoods: ReportBean by lazy {
        ReportBean.getInstance(
            "score_exchange_goods_detail",
            "商品详情页-点击立即兑换"
        )
    }
    val finishExchangeGoods: ReportBean by lazy {
        ReportBean.getInstance(
            "score_exchange_goods_finish",
            "完成商品兑换"
        )
    }

    /**
     * A new map is built on every call, and the rank becomes its decimal string, so a rank of 3 is
     * sent as "3".
     */
    fun reportCheckGoods(rank: Int, goodsId: String) {
        val map = HashMap<String, String>()
        map["rank"] = rank.toString()
        map["goods_id"] = goodsId
        BeaconReporter.report(checkGoods, map)
    }

    /**
     * This uses the same parameter keys as reportCheckGoods, so the two events differ only in the
     * descriptor sent.
     */
    fun reportExchangeGoodsInList(rank: Int, goodsId: String) {
        val map = HashMap<String, String>()
        map["rank"] = rank.toString()
        map["goods_id"] = goodsId
        BeaconReporter.report(exchangeGoodsInList, map)
    }

}
