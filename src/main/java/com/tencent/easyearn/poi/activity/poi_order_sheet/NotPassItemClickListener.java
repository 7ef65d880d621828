/*
 * Opens PoiOrderDetailActivity for a tapped not-passed order, passing its name, order id, a fixed
 * type of 2 and its appeal status as extras.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailActivity;

import ralsaRix.poiOrder;

/**
 * 未通过工单的点击：打开这张工单的详情（名字、工单号；未通过的工单以类型 2 打开，带上申诉状态）
 */
public class NotPassItemClickListener implements AdapterView.OnItemClickListener {

	private final POIOrderSheetNotPassFragment fragment;

	public NotPassItemClickListener(POIOrderSheetNotPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有下拉刷新的头，位置从适配器里取
		Object item = parent.getItemAtPosition(position);
		Activity activity = fragment.getActivity();
		// A header row yields something other than a PoiTaskItem, and a detached fragment has no
		// activity; either way the tap is ignored.
		if (!(item instanceof PoiTaskItem) || activity == null) {
			return;
		}
		poiOrder order = ((PoiTaskItem) item).getOrder();
		Intent intent = new Intent(activity, PoiOrderDetailActivity.class);
		Bundle bundle = new Bundle();
		// These keys must match what PoiOrderDetailActivity reads. The id uses the shared
		// poiOrderIdKey constant, while the other three keys are literal strings.
		bundle.putString("poi_order_name", order.getPoi_name());
		bundle.putLong(POIOrderSheetActivity.poiOrderIdKey, order.getOrderid());
		bundle.putInt("poi_order_type", 2);
		bundle.putInt("poi_order_appeal_status", order.getAppeal_status());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
