/*
 * Shows a paged list of route order records, fetched with request code 47 through AppRetrieveData.
 * Page numbers come from a ListPageManager rather than a counter kept in the activity. requestPage
 * only packs a page index and pageSize into the request arguments. Back, list, empty-view and
 * network callbacks are separate classes that each receive this activity. onCreate creates the
 * request manager before loadFirstPage issues the first request.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.NodataView;
import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.personalcenter.logic.adapter.RouteRecordDetailAdapter;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.personalcenter.model.RouteBriefOrderInfo;

public class IncomingDetailActivity extends Activity {

	public static String EXTRA_DETAIL_TYPE = "record_detail_type";

	public int detailType;

	Context context;

	/** 请求管理 */
	private AppRetrieveData requestManager;

	RefreshListView listView;

	RouteRecordDetailAdapter adapter;

	NodataView emptyView;

	/** 每页个数 */
	private int pageSize = Constants.LIST_ITEM_IN_PAGE;

	/**
	 * Holds the paging state; getRequestPageNum with REFRESH supplies the page to load when
	 * starting over.
	 */
	ListPageManager<RouteBriefOrderInfo> paginator = new ListPageManager<RouteBriefOrderInfo>();

	private void readDetailType() {
		// Falls back to 10000 when the launching intent has no such extra.
		detailType = getIntent().getIntExtra(EXTRA_DETAIL_TYPE, 10000);
	}

	/** 请求回调 */
	private CBOfNetworkOperation callback = new IncomingRequestCallback(this);

	/**
	 * 请求某一页
	 * 
	 * @param pageIndex
	 *            页码
	 */
	final void requestPage(int pageIndex) {
		// Each call builds fresh arguments; results arrive only through callback, never as a
		// return value.
		Bundle args = new Bundle();
		args.putInt("page_num", pageIndex);
		args.putInt("item_in_a_page", pageSize);
		requestManager.initTask(47, callback, args);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		TextView titleView = (TextView) findViewById(2131362221);
		TextView rightView = (TextView) findViewById(2131362222);
		TextView ctnterView = (TextView) findViewById(2131361808);
		ImageView backImage = (ImageView) findViewById(2131361812);
		titleView.setVisibility(View.GONE);
		rightView.setVisibility(View.INVISIBLE);
		ctnterView.setText(2131493111);
		backImage.setVisibility(View.VISIBLE);

		backImage.setOnClickListener(new IncomingBackClickListener(this));

	}

	private void initListView() {
		listView = (RefreshListView) findViewById(2131361814);
		adapter = new RouteRecordDetailAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new IncomingListListener(this));
	}

	/**
	 * 初始化空视图
	 */
	private void initEmptyView() {
		emptyView = (NodataView) findViewById(2131361870);
		emptyView.setOnClickListener(new IncomingEmptyClickListener(this));
	}

	/**
	 * 刷新并加载页面
	 */
	final void loadFirstPage() {
		// REFRESH asks the paginator for its starting page, so this call restarts the list rather
		// than continuing from the last page loaded.
		requestPage(paginator.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903052);

		context = this;

		// Created before anything else so that requestPage, reached through loadFirstPage at the
		// end of onCreate, has a manager to use.
		requestManager = new AppRetrieveData(context);

		
		// 读取intent参数
		readDetailType();
		
		// 初始化标题栏
		initTitleBar();
		// 初始化ListView
		initListView();
		// 初始化空页面
		initEmptyView();
		// 初始化数据并且进行获取请求
		loadFirstPage();

	}
}
