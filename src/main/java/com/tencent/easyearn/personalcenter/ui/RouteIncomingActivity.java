/*
 * Shows the user's route collection income as a paged list, fetched with request id 47. onCreate
 * builds the request helper, reads the record type, sets up the title, list and no-data view, then
 * loads the first page. The callback's onStart shows a loading state. onParse converts each brief
 * order into a RouteBriefOrderInfo and appends the page through ListPageManager. onFinish hides
 * the loading state and then shows either the list or an empty state. A network failure goes
 * through the same failure path, and tapping the no-data view loads the first page again.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.logic.adapter.RouteRecordDetailAdapter;
import com.tencent.easyearn.personalcenter.model.RouteBriefOrderInfo;

import iShare.rspUserGetOrderInfo;
import iShare.userGetOrderInfo_OrderBriefInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RouteIncomingActivity extends BaseActivity {

	/** 采集详情类型的键  */
	public static String RECORD_DETAIL_TYPE_KEY = "record_detail_type";
	
	/** 记录采集类型 */
	public int recordType;
	
	/** 采集信息列表 */
	private RefreshListView listView;
	/** 采集信息适配器 */
	private RouteRecordDetailAdapter adapter;
	/** 没有数据的视图 */
	private NodataView noDataView;
	/** 每页显示item的个数 */
	private int itemsPerPage = Constants.LIST_ITEM_IN_PAGE;
	/** 采集详情请求包 */
	private AppRetrieveData retrieveData;
	private Context context;
	/**
	 * Holds page numbers and the list built up so far; each page is appended in onParse and copied
	 * into the adapter in onFinish.
	 */
	private ListPageManager<RouteBriefOrderInfo> pageManager = new ListPageManager<RouteBriefOrderInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_route_activity_incoming_detail);
		context = this;
		// Created before loadData at the end of onCreate, because every request goes through it.
		retrieveData = new AppRetrieveData(context);

		readIntent();

		initTitleBar();

		initListView();
		
		initNoDataView();

		loadData();
	}
	

	/**
	 * 读Intent
	 */
	private void readIntent() {
		Intent ittent = getIntent();
		// Falls back to 10000 when the intent has no record type.
		recordType = ittent.getIntExtra(RECORD_DETAIL_TYPE_KEY, 10000);
	}

	/** 初始化头部元素 */
	private void initTitleBar() {
		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		TextView titleView = (TextView) findViewById(R.id.title);
		ImageView backBtnView = (ImageView) findViewById(R.id.backBtn);
		// INVISIBLE keeps the right button's space in the title bar, whereas GONE would remove it.
		rightBtn.setVisibility(View.INVISIBLE);
		titleView.setText("道路采集收入");
		backBtnView.setVisibility(View.VISIBLE);
		backBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Handles replies for request 47; its fields carry the parsed response and page from onParse
	 * to onFinish.
	 */
	private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
		rspUserGetOrderInfo orderInfo;
		ArrayList<RouteBriefOrderInfo> items;

		@Override
		public Boolean onParse(UniPacket data, int type) {
			// The "" entry holds a result code; a null packet or a nonzero code returns false and
			// leads to the empty state.
			if (data == null || (Integer) data.get("") != 0) {
				// 解包失败,返回false
				return false;
			} else {
				// Only request 47 is parsed; other ids return true without touching the list.
				switch (type) {
				// 47：道路采集收入请求
				case 47:
					orderInfo = data.get("respond");
					items = new ArrayList<RouteBriefOrderInfo>();
					for (userGetOrderInfo_OrderBriefInfo order : orderInfo.getTasklist()) {
						items.add(new RouteBriefOrderInfo(order));
					}
					// 直接赋值到显示的列表
					pageManager.appendPage(adapter.getList(), items);
					break;
					
				default:
					break;
				}
			}

			return true;
		}

		@Override
		public void onStart(int i) {
			// Shows the loading state in the no-data view while a request is in flight.
			noDataView.setVisibility(View.VISIBLE);
			noDataView.showView(NodataView.TYPE.LOADING);
		}
		
		@Override
		public void onFinish(boolean result, int type) {
			// Hidden first, then shown again below when the request fails.
			noDataView.setVisibility(View.GONE);
			listView.stopRefresh();
			listView.stopLoadMore();
			// On failure the list is hidden, the empty state is shown and a no-data toast appears.
			if (!result) {
				noDataView.setVisibility(View.VISIBLE);
				noDataView.showView(NodataView.TYPE.DATA_EMPTY);
				listView.setVisibility(View.GONE);
				Toast.makeText(context, getResources().getString(R.string.has_no_data), Toast.LENGTH_SHORT).show();
			} else {
				listView.setVisibility(View.VISIBLE);
				switch (type) {
				case 47:
					adapter.setList(pageManager.getList());
					adapter.notifyDataSetChanged();
					// An empty page calls showView with DATA_EMPTY if nothing has loaded yet, and
					// otherwise shows a "no more" toast.
					if (items.size() == 0) {
						if(adapter.getCount()== 0){
							noDataView.showView(NodataView.TYPE.DATA_EMPTY);
						} else {
							ToastUtil.show("没有更多信息");
						}
					}
					break;
				}

			}
		}

		@Override
		public void onNetworkFailure(int type) {
			// A network failure runs the failure branch of onFinish, so the indicators stop and
			// the empty state appears.
			onFinish(false, type);
		}
	};


	/**
	 * 请求采集记录
	 * 
	 * @param pageNum
	 */
	private void loadPage(int pageNum) {
		Bundle para = new Bundle();
		para.putInt("page_num", pageNum);
		para.putInt("item_in_a_page", itemsPerPage);
		// The fixed id 47 comes back as the callback's type and is matched there.
		retrieveData.initTask(47, networkCallback, para);
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// 实例化refreshListView
		listView = (RefreshListView) findViewById(R.id.list_view);
		// 实例化适配器
		adapter = new RouteRecordDetailAdapter(this);
		// 加载适配器
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// 下拉刷新和上拉获取更多开启
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

			@Override
			public void onRefresh() {
				String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
				// 设定刷新时间
				listView.setRefreshTime(currentTime);
				// 下拉数据刷新，重新加载数据
				loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}

			@Override
			public void onLoadMore() {
				String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
				// 设定刷新时间
				listView.setRefreshTime(currentTime);
				// 加载更多
				loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
			}
		});
		
	}
	
	private void initNoDataView(){
		noDataView = (NodataView) findViewById(R.id.get_withdraw_detail_no_data_view);
		noDataView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A tap retries by loading the first page again.
				loadData();
			}
		});
	}
	
	private void loadData(){
		// Uses the REFRESH page number for both the first load and each retry.
		loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
	}

}
