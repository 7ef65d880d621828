/*
 * Shows one user's collection income as a paged list with per-category totals, in place-income or
 * street-income mode as chosen by an intent extra. onCreate picks the mode and its request id,
 * builds the views and asks AppRetrieveData for the first page. Pull-to-refresh and load-more ask
 * for more pages through loadPage. Replies arrive at networkCallback: onParse turns the orders
 * into list items and passes them to the shared ListPageManager, then onFinish copies the
 * manager's list into the adapter, fills the totals and shows toasts. onFinish reads the response
 * and page that onParse stored in the callback's fields.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.logic.adapter.POIRecordDetailAdapter;
import com.tencent.easyearn.personalcenter.model.PoiRecordDetailItem;

import ralsaRix.rsqUserOrderInfo;
import ralsaRix.userOrder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * POI采集收入界面
 */
public class POIWalletActivity extends BaseActivity {
	/** 采集信息列表 */
	private RefreshListView refreshListView;
	/** 采集信息适配器 */
	private POIRecordDetailAdapter recordAdapter;
	/** 全部收入文本 */
	private TextView allNumView;
	/** 认证POI收入文本 */
	private TextView varifyNumView;
	/** 新建POI收入文本 */
	private TextView createNumView;
	/** 悬赏POI收入文本 */
	private TextView rewardNumView;
	/** 每页显示item的个数 */
	private int itemsPerPage = Constants.LIST_ITEM_IN_PAGE;
	/** 采集详情请求包 */
	private AppRetrieveData retrieveData;
	/**
	 * Set to this activity in onCreate and used for toasts and for building the request helper.
	 */
	private Context context;
	/**
	 * Tracks page numbers and the list built up so far; onParse appends each page to it, and
	 * onFinish reads the whole list back into the adapter.
	 */
	private ListPageManager<PoiRecordDetailItem> pageManager = new ListPageManager<PoiRecordDetailItem>();

	/**
	 * Mode key, replaced by the intent extra when one is present; any value other than the two
	 * known ones leaves requestType at 150, sets no title and reports no page view.
	 */
	private String incomingType = "POIINCOMING";
	
	/** 请求ID：150为地点采集收入，151为扫街采集收入 */
	private int requestType = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is read only when it exists, so opening the screen without it keeps
		// place-income mode.
		if ((getIntent() != null) && (getIntent().getExtras() != null) && getIntent().getExtras().containsKey("EXTRA_KEY_IMCOMING_TYPE")) {
			incomingType = getIntent().getExtras().getString("EXTRA_KEY_IMCOMING_TYPE");
		}

		// Matching ignores case, so "scanstreetcoming" also selects request 151.
		if ("POIINCOMING".equalsIgnoreCase(incomingType)) {
			requestType = 150;
			BeaconReporter.report(new ReportBean("Street_3_0","个人中心 || 提现 || 地点采集收入 || PV"));
		} else if ("SCANSTREETCOMING".equalsIgnoreCase(incomingType)) {
			requestType = 151;
			BeaconReporter.report(new ReportBean("Street_3_0","个人中心 || 提现 || 扫街采集收入 || PV"));
		}
		// The layout must be set before the init methods, because they look up views with
		// findViewById.
		setContentView(R.layout.personal_activity_poi_wallet);
		context = this;

		initTitleBar();

		initCountViews();

		initListView();

		// Runs last because the first request's callback uses the list view and adapter that
		// initListView creates.
		initData();
	}

	/** 初始化头部元素 */
	private void initTitleBar() {
		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		TextView titleView = (TextView) findViewById(R.id.title);
		ImageView backBtnView = (ImageView) findViewById(R.id.backBtn);
		rightBtn.setVisibility(View.GONE);
		if ("POIINCOMING".equalsIgnoreCase(incomingType)) {
			titleView.setText(R.string.poi_record_earn);
		} else if ("SCANSTREETCOMING".equalsIgnoreCase(incomingType)) {
			titleView.setText(R.string.scanstreet_record_earn);
		}
		backBtnView.setVisibility(View.VISIBLE);
		backBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Handles every reply for requestType; its fields carry the parsed response and page from
	 * onParse to onFinish.
	 */
	private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
		rsqUserOrderInfo orderInfo;
		ArrayList<PoiRecordDetailItem> items;

		@Override
		public Boolean onParse(UniPacket data, int type) {
			// The "" entry holds a result code; a null packet or a nonzero code returns false, and
			// onFinish then shows the no-data toast.
			if (data == null || (Integer) data.get("") != 0) {
				// 解包失败,返回false
				return false;
			} else {
				// Replies for any other request id are skipped but still count as success.
				if (type == requestType) {
					orderInfo = data.get("respond");

					items = new ArrayList<PoiRecordDetailItem>();
					// Each userOrder becomes one PoiRecordDetailItem, kept in the server's order.
					for (userOrder order : orderInfo.getList()) {
						items.add(new PoiRecordDetailItem(order));
					}

					// 直接赋值到显示的列表
					pageManager.appendPage(recordAdapter.getItems(), items);
				}
			}

			return true;
		}

		@Override
		public void onFinish(boolean result, int type) {
			// Both indicators are stopped whatever started the request, so neither keeps spinning
			// after a reply.
			refreshListView.stopRefresh();
			refreshListView.stopLoadMore();
			if (!result) {
				Toast.makeText(context, getResources().getString(R.string.has_no_data), Toast.LENGTH_SHORT).show();
			} else {

				if (type == requestType) {
					// Only place-income mode fills the four totals; street mode leaves them as the
					// layout set them.
					if ("POIINCOMING".equalsIgnoreCase(incomingType)) {
						// "#0.00" always prints two decimals and at least one whole digit, e.g.
						// 0.5 gives "0.50".
						DecimalFormat df = new DecimalFormat("#0.00");
						// The total is the sum of the three parts, e.g. 1.2 + 3 + 0.5 = 4.7, which
						// is shown as "4.70" followed by the yuan string.
						double allIncomeNum = orderInfo.getVerify() + orderInfo.getNewly() + orderInfo.getBonus();
						allNumView.setText(df.format(allIncomeNum) + getResources().getString(R.string.yuan));
						varifyNumView.setText(df.format(orderInfo.getVerify()) + getResources().getString(R.string.yuan));
						createNumView.setText(df.format(orderInfo.getNewly()) + getResources().getString(R.string.yuan));
						rewardNumView.setText(df.format(orderInfo.getBonus()) + getResources().getString(R.string.yuan));
					}

                    recordAdapter.setItems(pageManager.getList());
					recordAdapter.notifyDataSetChanged();
					// An empty page gives has_no_data if the whole list is still empty, and
					// no_more_infor if earlier pages exist.
					if (items.size() == 0) {
						int stringId = (recordAdapter.getItems().size() == 0 ? R.string.has_no_data : R.string.no_more_infor);
						Toast.makeText(context, getResources().getString(stringId), Toast.LENGTH_SHORT).show();
					}
				}

			}
		}

		@Override
		public void onStart(int type) {
				
		}
	};
	
	/**
	 * 请求采集记录
	 * 
	 * @param pageNum
	 */
	private void loadPage(int pageNum) {
		// Each request sends the page number and the page size under these two keys.
		Bundle para = new Bundle();
		para.putInt("page_num", pageNum);
		para.putInt("item_in_a_page", itemsPerPage);
		// requestType picks the server request and comes back as the callback's type, where it is
		// matched again.
		retrieveData.initTask(requestType, networkCallback, para);
	}

	/** 初始化各类收入的统计界面 */
	private void initCountViews() {
		allNumView = (TextView) findViewById(R.id.all_num);
		varifyNumView = (TextView) findViewById(R.id.varify_num);
		createNumView = (TextView) findViewById(R.id.create_num);
		rewardNumView = (TextView) findViewById(R.id.reward_num);
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// 实例化refreshListView
		refreshListView = (RefreshListView) findViewById(R.id.list_view);
		// 实例化适配器
		recordAdapter = new POIRecordDetailAdapter(this);
		// 加载适配器
		refreshListView.setAdapter(recordAdapter);
		recordAdapter.notifyDataSetChanged();
		// 下拉刷新和上拉获取更多开启
		refreshListView.setPullLoadEnable(true);
		refreshListView.setPullRefreshEnable(true);
		refreshListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

			@Override
			public void onRefresh() {
				String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
				// 设定刷新时间
				refreshListView.setRefreshTime(currentTime);
				// 下拉数据刷新，重新加载数据
				loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}

			@Override
			public void onLoadMore() {
				String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
				// 设定刷新时间
				refreshListView.setRefreshTime(currentTime);
				// 加载更多
				loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
			}
		});
	}

	/**
	 * 初始化操作
	 */
	private void initData() {
		// The helper must exist before loadPage runs, so it is created before the first request.
		retrieveData = new AppRetrieveData(context);
		// The first load uses the REFRESH page number, the same one pull-to-refresh uses.
		loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));

	}

}
