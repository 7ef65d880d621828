/*
 * Shows the passed orders as a pull-to-refresh list. Each instance owns a callback object that
 * receives the server response. The list is fetched with the typeHasPass code when the
 * LazyLoadFragment hook lazyLoad runs, which also asks the hosting activity to re-evaluate its
 * top-bar button. The context used for the adapter and the request comes from newInstance and is
 * kept in a static field, so the latest newInstance call sets it for every instance of this class.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.ui.LazyLoadFragment;
import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.poi.ui.order.orderlist.adapter.PoiHasUploadTaskAdapter;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.entity.PoiTaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * POIOrderSheetHasPassFragment.java 　已通过的poi点位
 */
public class POIOrderSheetHasPassFragment extends LazyLoadFragment {

	public static String logTag = "POIOrderSheetActivity";
	static Context context;

	// 界面中的对象
	RefreshListView listView;

	// 相关变量
	PoiHasUploadTaskAdapter adapter;
	/**
	 * Fixed to the passed code (3). It is sent in the request bundle and also given to the
	 * adapter.
	 */
	final int orderType = POIOrderSheetActivity.typeHasPass;
	List<PoiTaskItem> orders = new ArrayList<PoiTaskItem>();

	public static POIOrderSheetHasPassFragment newInstance(Context c,
			Bundle args) {
		POIOrderSheetHasPassFragment f = new POIOrderSheetHasPassFragment();
		f.setArguments(args);
		context = c;
		return f;
	}

	/**
	 * 网络回调
	 */
	private CBOfNetworkOperation requestCallback = new HasPassResultCallback(this);

	/**
	 * 向服务器请求订单列表
	 * 
	 * @param orderType
	 *            获取订单类型
	 */
	private void requestOrders(int orderType) {
		// 请求用户全部订单列表
		POIRetrieveData request = new POIRetrieveData(context);
		Bundle bundle = new Bundle();
		bundle.putInt(POIOrderSheetActivity.orderSheetTypeKey, orderType);
		// Request kind 101, with the type stored under orderSheetTypeKey. The answer arrives
		// through requestCallback, not as a return value.
		request.fetchData(101, requestCallback, bundle);
	}

	/**
	 * 初始化listview
	 * 
	 * @param mainView
	 */
	private void initListView(View mainView) {
		listView = (RefreshListView) mainView.findViewById(R.id.refreshListview);
		adapter = new PoiHasUploadTaskAdapter(context, orderType);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// 监听
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new HasPassListViewListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_order_list,
				container, false);
		initListView(rootView);
		return rootView;
	}

	/**
	 * 修改顶栏状态
	 */
	private void updateActivityHeader() {
		// The cast assumes POIOrderSheetActivity hosts this fragment; any other host throws
		// ClassCastException.
		POIOrderSheetActivity activity = (POIOrderSheetActivity) getActivity();
		activity.refreshHeaderVisibility();
	}

	/**
	 * 读取所有的订单
	 */
	private void loadOrders() {
		requestOrders(orderType);
	}

	@Override
	protected void lazyLoad() {
		Log.v(logTag, "------------------ lazyload");
		// The header update runs first and does not wait for the order response.
		updateActivityHeader();
		loadOrders();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
