/*
 * Shows the orders that did not pass as a pull-to-refresh list, fetched with the typeNotPass code
 * when lazyLoad runs. Unlike the passed and under-review pages, it handles item taps through
 * NotPassItemClickListener and takes over the activity's shared head_action button. After the
 * activity decides the button's visibility, this fragment relabels it to continueText and installs
 * NotPassTabClickListener. The waiting-to-send page sets the same button back to its edit label
 * and its own listener, so the label and handler follow whichever of the two ran last. The context
 * comes from newInstance and is held in a static field shared by all instances.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * POIOrderSheetNotPassFragment.java 　未通过的poi点位
 */
public class POIOrderSheetNotPassFragment extends LazyLoadFragment {

	public static String logTag = "POIOrderSheetActivity";
	static Context context;

	// 界面中的对象
	RefreshListView listView;

	// 相关变量
	PoiHasUploadTaskAdapter adapter;
	/**
	 * Fixed to the not-passed code (4). This page sits at pager index 3, one of the two indexes
	 * where the header button stays visible.
	 */
	final int orderType = POIOrderSheetActivity.typeNotPass;
	List<PoiTaskItem> orders = new ArrayList<PoiTaskItem>();

	public static POIOrderSheetNotPassFragment newInstance(Context c,
			Bundle args) {
		POIOrderSheetNotPassFragment f = new POIOrderSheetNotPassFragment();
		f.setArguments(args);
		context = c;
		return f;
	}

	/**
	 * 网络回调
	 */
	CBOfNetworkOperation requestCallback = new NotPassResultCallback(this);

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
		// Request kind 101, with the type stored under orderSheetTypeKey. Results reach
		// requestCallback.
		request.fetchData(101, requestCallback, bundle);
	}

	/**
	 * 初始化listview
	 * 
	 * @param mainView
	 */
	private void initListView(View mainView) {
		listView = (RefreshListView) mainView
				.findViewById(R.id.refreshListview);
		adapter = new PoiHasUploadTaskAdapter(context, orderType);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// 监听
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new NotPassListViewListener(this));
		listView.setOnItemClickListener(new NotPassItemClickListener(this));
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
		POIOrderSheetActivity activity = (POIOrderSheetActivity) getActivity();
		// This must run before the relabel below. refreshHeaderVisibility only changes visibility,
		// and at index 3 it leaves the button visible for the new text and listener.
		activity.refreshHeaderVisibility();

		// 编辑
		TextView headAction = (TextView) getActivity().findViewById(
				R.id.head_action);
		headAction.setText(R.string.continueText);
		headAction.setOnClickListener(new NotPassTabClickListener(this));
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
		// The header is rewired each time lazyLoad runs, so the continue label comes back after
		// the waiting-to-send page has changed it.
		updateActivityHeader();
		loadOrders();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
