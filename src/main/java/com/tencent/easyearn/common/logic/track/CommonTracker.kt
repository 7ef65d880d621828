/*
 * Defines shared analytics events for the price filter. Each one is built once by
 * ReportBean.getInstance from an event key and a label, so every caller reports the same instance.
 */
package com.tencent.easyearn.common.logic.track

import com.tencent.easyearn.common.logic.beacon.ReportBean

object CommonTracker {
	object Filter{
		/**
		 * JvmStatic lets Java code read these as static getters on Filter instead of going through
		 * its INSTANCE.
		 */
		@JvmStatic
		val commonFilterPriceAll: ReportBean = ReportBean.getInstance("common_filter_price_all","设置价格筛选")
		@JvmStatic
		val commonFilterPriceMin: ReportBean = ReportBean.getInstance("common_filter_price_min","设置价格筛选最小值")
		@JvmStatic
		val commonFilterPriceMax: ReportBean = ReportBean.getInstance("common_filter_price_max","设置价格筛选最大值")
		@JvmStatic
		val commonFilterPriceError: ReportBean = ReportBean.getInstance("common_filter_price_error","设置价格筛选错误")
		@JvmStatic
		val commonFilterPriceNone: ReportBean = ReportBean.getInstance("common_filter_price_none","没有设置价格筛选")
	}

}
