/*
 * Shows a pull-to-refresh list of road-update task packages, with three drop-down panels for sort,
 * price and distance. Each panel writes into one shared FilterCondition and re-requests the first
 * page. Every request result comes back through filterTaskListener, which merges the page through
 * ListPageManager and hands the merged list to the adapter. onResume refreshes each time the
 * screen is shown. Tapping a row opens the detail screen with request code 1, and onActivityResult
 * may drop that row depending on what the detail screen reports.
 */
package com.tencent.easyearn.confirm.ui.route_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.logic.RouteReportConstants;
import com.tencent.easyearn.confirm.logic.task.FilterCondition;
import com.tencent.easyearn.confirm.logic.task.TaskFilterManager;
import com.tencent.easyearn.confirm.model.PkgBriefItem;
import com.tencent.easyearn.confirm.ui.ConfirmTaskDetailActivity;
import com.tencent.easyearn.confirm.ui.component.NodataView;
import com.tencent.easyearn.confirm.ui.component.widget.ConfirmFilterItemView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线更新待处理任务列表界面
 * 
 */
public class ConfirmListActivity extends BaseFragmentActivty {
	/** 任务列表显示 */
	private RefreshListView taskListView;
	/**
	 * Supplies the page id for refresh versus load-more requests and holds the merged list; after
	 * each successful load its list becomes the adapter's backing list.
	 */
	private ListPageManager<PkgBriefItem> pageManager = new ListPageManager<PkgBriefItem>();
	/**
	 * Adapter index of the last tapped row, used when the detail screen returns; -1 until a row is
	 * tapped, and results are ignored while it is -1.
	 */
	private int selectedPosition = -1;
	 
	private Context context;
	private RouteTaskItemAdapter adapter;

	private ImageView shadowView;
	private RelativeLayout sortLayout;
	private LinearLayout sortPanel;
	private ConfirmFilterItemView priceUpItem;
	private ConfirmFilterItemView priceDownItem;
	private ConfirmFilterItemView distanceUpItem;
	private ImageView sortArrow;
	private OnSortClickListener sortListener = new OnSortClickListener();
	private RelativeLayout priceLayout;
	private ImageView priceArrow;
	private LinearLayout pricePanel;
	private ConfirmFilterItemView priceAllItem;
	private ConfirmFilterItemView price0Item;
	private ConfirmFilterItemView price1Item;
	private ConfirmFilterItemView price2Item;
	private OnPriceClickListener priceListener = new OnPriceClickListener();
	private RelativeLayout distanceLayout;
	private ImageView distanceArrow;
	private LinearLayout distancePanel;
	private ConfirmFilterItemView distanceAllItem;
	private ConfirmFilterItemView distance0Item;
	private ConfirmFilterItemView distance1Item;
	private ConfirmFilterItemView distance2Item;
	private OnDistanceClickListener distanceListener = new OnDistanceClickListener();

	private NodataView noDataView;
	private View maskView;
	/**
	 * Single instance changed by all three panel listeners and passed with every request, so
	 * refresh, load-more and retry all keep the current sort, price and distance choices.
	 */
	private   FilterCondition filterCondition = new FilterCondition(); 
	 

	private void initTitleBar() {
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ConfirmListActivity.this.finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("道路更新任务列表");
	}

	/**
	 * 处理锁定、抢单情况下任务列表刷新
	 * 
	 * @param position 任务索引
	 * @param isLock 是否锁定
	 * @param isAccept 是否抢单
	 */
	private void handleLockAccept(int position, int isLock, int isAccept) {
		// The row is removed only when both flags are 1; for example lock=1 with accept=0 keeps
		// the row in the list.
		if (isLock == 1 && isAccept == 1) {
			removeTask(position);
		}
	}

	/**
	 * 获得界面上的view
	 */
	private void findViews() {
		shadowView = (ImageView) findViewById(R.id.iv_shadow);

		sortLayout = (RelativeLayout) findViewById(R.id.rl_sort);
		sortPanel = (LinearLayout) findViewById(R.id.ll_sort);
		sortArrow = (ImageView) findViewById(R.id.iv_sort);
		 
		priceLayout = (RelativeLayout) findViewById(R.id.rl_price);
		pricePanel = (LinearLayout) findViewById(R.id.ll_price);
		priceArrow = (ImageView) findViewById(R.id.iv_price);
		
		distanceLayout = (RelativeLayout) findViewById(R.id.rl_distance);
		distancePanel = (LinearLayout) findViewById(R.id.ll_distance);
		distanceArrow = (ImageView) findViewById(R.id.iv_distance);

		maskView = findViewById(R.id.layer);

		distanceUpItem = (ConfirmFilterItemView) findViewById(R.id.item_distance_up);
		priceUpItem = (ConfirmFilterItemView) findViewById(R.id.item_price_up);
		priceDownItem = (ConfirmFilterItemView) findViewById(R.id.item_price_down);
		
		priceAllItem = (ConfirmFilterItemView) findViewById(R.id.item_price_all);
		price0Item = (ConfirmFilterItemView) findViewById(R.id.item_price_0);
		price1Item = (ConfirmFilterItemView) findViewById(R.id.item_price_1);
		price2Item = (ConfirmFilterItemView) findViewById(R.id.item_price_2);
		
		// The price labels come from config; if reading any index throws (for example fewer than
		// three entries), the catch resets all three labels to the fixed text, even ones already
		// set.
		try {
			price0Item.setMsg(String.valueOf(ConfigDao.getInstance().getPrices()[0]));
			price1Item.setMsg(String.valueOf(ConfigDao.getInstance().getPrices()[1]));
			price2Item.setMsg(String.valueOf(ConfigDao.getInstance().getPrices()[2]));
		} catch (Exception e) {
			price0Item.setMsg("100元以下");
			price1Item.setMsg("100-500元");
			price2Item.setMsg("500元以上");
		}
		
		distanceAllItem = (ConfirmFilterItemView) findViewById(R.id.item_distance_all);
		distance0Item = (ConfirmFilterItemView) findViewById(R.id.item_distance_0);
		distance1Item = (ConfirmFilterItemView) findViewById(R.id.item_distance_1);
		distance2Item = (ConfirmFilterItemView) findViewById(R.id.item_distance_2);

		// Each header first closes the other two panels and resets their arrows, then toggles its
		// own panel; an arrow turned 180 degrees marks an open panel, and the mask is shown only
		// while a panel is open.
		sortLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pricePanel.setVisibility(View.GONE);
				distancePanel.setVisibility(View.GONE);
				priceArrow.setRotation(0f);
				distanceArrow.setRotation(0f);
				maskView.setVisibility(View.GONE);
				if (sortPanel.getVisibility() == View.VISIBLE) {
					sortPanel.setVisibility(View.GONE);
					maskView.setVisibility(View.GONE);
					sortArrow.setRotation(0f);
				} else {
					sortPanel.setVisibility(View.VISIBLE);
					maskView.setVisibility(View.VISIBLE);
					sortArrow.setRotation(180f);
				}
			}
		});

		priceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sortPanel.setVisibility(View.GONE);
				distancePanel.setVisibility(View.GONE);
				sortArrow.setRotation(0f);
				distanceArrow.setRotation(0f);
				maskView.setVisibility(View.GONE);
				if (pricePanel.getVisibility() == View.VISIBLE) {
					pricePanel.setVisibility(View.GONE);
					maskView.setVisibility(View.GONE);
					priceArrow.setRotation(0f);
				} else {
					pricePanel.setVisibility(View.VISIBLE);
					maskView.setVisibility(View.VISIBLE);
					priceArrow.setRotation(180f);
				}
			}
		});

		distanceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pricePanel.setVisibility(View.GONE);
				sortPanel.setVisibility(View.GONE);
				sortArrow.setRotation(0f);
				priceArrow.setRotation(0f);
				maskView.setVisibility(View.GONE);
				if (distancePanel.getVisibility() == View.VISIBLE) {
					distancePanel.setVisibility(View.GONE);
					maskView.setVisibility(View.GONE);
					distanceArrow.setRotation(0f);
				} else {
					distancePanel.setVisibility(View.VISIBLE);
					maskView.setVisibility(View.VISIBLE);
					distanceArrow.setRotation(180f);
				}
			}
		});

		// The mask covers the list behind an open panel; tapping it closes whichever panel is
		// open, checked in the order sort, distance, price, and then hides itself.
		maskView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sortPanel.getVisibility() == View.VISIBLE) {
					sortPanel.setVisibility(View.GONE);
					sortArrow.setRotation(0f);
				} else if (distancePanel.getVisibility() == View.VISIBLE) {
					distancePanel.setVisibility(View.GONE);
					distanceArrow.setRotation(0f);
				} else if (pricePanel.getVisibility() == View.VISIBLE) {
					pricePanel.setVisibility(View.GONE);
					priceArrow.setRotation(0f);
				}
				maskView.setVisibility(View.GONE);
			}
		});

		// Each group shares one listener instance, which tells its items apart by view id.
		distanceUpItem.setOnClickListener(sortListener);
		priceUpItem.setOnClickListener(sortListener);
		priceDownItem.setOnClickListener(sortListener);
		
		priceAllItem.setOnClickListener(priceListener);
		price0Item.setOnClickListener(priceListener);
		price1Item.setOnClickListener(priceListener);
		price2Item.setOnClickListener(priceListener);
		
		distanceAllItem.setOnClickListener(distanceListener);
		distance0Item.setOnClickListener(distanceListener);
		distance1Item.setOnClickListener(distanceListener);
		distance2Item.setOnClickListener(distanceListener);
	}

	/**
	 * Removes by adapter index, so the index must be in range or the list throws; the adapter list
	 * is edited in place and redrawn.
	 */
	private void removeTask(int position) {
		adapter.getItems().remove(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化listview
	 */
	private void initListView() {
		taskListView = (RefreshListView) findViewById(R.id.taskList);
		taskListView.setPullLoadEnable(true);
		taskListView.setPullRefreshEnable(true);
		// List positions here are one more than adapter indices, so position 1 maps to adapter
		// item 0; the same shifted index is saved for onActivityResult.
		taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 上报数据埋点操作
				BeaconReporter.report(RouteReportConstants.route_list_activity.clickListItem);
				Intent i = new Intent(context, ConfirmTaskDetailActivity.class);
				i.putExtra("page_type", ConfirmTaskDetailActivity.OPERATE_TYPE.OPERATABLE);
				i.putExtra("task_info", adapter.getItemAt(position - 1));
				// 记录点击的item位置
				selectedPosition = position - 1;
				// Request code 1 is the only code onActivityResult acts on.
				startActivityForResult(i, 1);
			}
		});

		taskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
			@Override
			public void onRefresh() {// 下拉刷新
				// Pull-down stamps the refresh time and asks for the refresh page id; pull-up
				// stamps the load time and asks for the load-more page id.
				taskListView.setRefreshTime(TimeFormatUtils.getTimeString("yyyy年MM月dd日 HH:mm:ss"));
				requestTasks(pageManager.getPageId(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}

			@Override
			public void onLoadMore() {// 上拉加载
				taskListView.setLoadTime(TimeFormatUtils.getTimeString("yyyy年MM月dd日 HH:mm:ss"));
				requestTasks(pageManager.getPageId(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
			}
		});
		adapter = new RouteTaskItemAdapter(this);
		taskListView.setAdapter(adapter);
		taskListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The shadow appears as soon as the first visible row is not row 0 and hides again
				// when scrolled back to the top.
				if (firstVisibleItem != 0) {
					shadowView.setVisibility(View.VISIBLE);
				} else {
					shadowView.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initNoDataView() {
		noDataView = (NodataView) findViewById(R.id.route_list_no_data);
		// Tapping the empty or network-error view retries with a refresh request.
		noDataView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConfirmListActivity.this.requestTasks(pageManager
						.getPageId(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}
		});
	}
 
	/**
	 * Checks only that a location fix exists; the location itself is logged but not sent, as the
	 * request carries only the page id and the filter.
	 */
	public void requestTasks(int pageID) {
		final TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
		Log.d("tester", "tester test location:" + location);
		// Without a fix, both loading indicators are stopped so they do not keep spinning, a toast
		// is shown, and no request is made.
		if(location == null) {
			taskListView.stopRefresh();
			taskListView.stopLoadMore();
			Toast.makeText(context, R.string.no_loction_error, Toast.LENGTH_SHORT).show();
			return;
		}
		TaskFilterManager.getInstance().requestPackages(pageID, filterCondition, filterTaskListener);
	}
	
	TaskFilterManager.OnFilterTaskListener filterTaskListener = new TaskFilterManager.OnFilterTaskListener() {
		@Override
		public void onSuccess(List<PkgBriefItem> pkgsList) {

			noDataView.setVisibility(View.GONE);
			taskListView.stopRefresh();
			taskListView.stopLoadMore();
			// The cast requires the delivered list to be an ArrayList, otherwise a
			// ClassCastException is thrown here.
			pageManager.mergeList(adapter.getItems(), (ArrayList<PkgBriefItem>) pkgsList);
			taskListView.setVisibility(View.VISIBLE);
			// The adapter takes the page manager's merged list as its backing list, so later
			// removeTask calls edit that list.
			adapter.setItems(pageManager.getList());
			adapter.notifyDataSetChanged();
			taskListView.stopLoadMore();
			taskListView.stopRefresh();
			// 返回少于10条时不再允许加载更多
			if (pkgsList.size() < 10) {
				taskListView.setCanLoadMore(false);
			} else {
				taskListView.setCanLoadMore(true);
			}
			// An empty page shows the empty-state view when the whole list is empty, and otherwise
			// only a "no more" toast.
			if (pkgsList.size() == 0) {
				if (adapter.getItems().size() == 0) {
					noDataView.setVisibility(View.VISIBLE);
					noDataView.showState(NodataView.TYPE.DATA_EMPTY);
				} else {
					String msg = ConfirmListActivity.this.getResources().getString(R.string.no_more_infor);
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			}		
		}
		
		@Override
		public void onFailure() {
			taskListView.stopRefresh();
			taskListView.stopLoadMore();
			// Existing rows are cleared so the network-error view is not shown over stale data.
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
			noDataView.setVisibility(View.VISIBLE);
			noDataView.showNetworkError();
		}
		
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores results for other request codes, or when no row has been tapped yet.
		if (requestCode != 1 || this.selectedPosition == -1) {
			return;
		}

		switch (resultCode) {
		case Constants.TASK_EXECUTE_OK:
			removeTask(this.selectedPosition);
			break;

		// This branch reads extras from data, so the detail screen must return an Intent with this
		// result code.
		case Constants.TASK_ACCEPT_OR_CANCEL:
			int isLock = data.getIntExtra("lock", 0);
			int isAccept = data.getIntExtra("accept", 0);
			// 处理锁定、抢单情况下任务列表刷新
			handleLockAccept(this.selectedPosition, isLock, isAccept);
			break;
		}

		// If the removal emptied the list, a refresh is started right away.
		if (adapter.getCount() == 0) {
			requestTasks(pageManager.getPageId(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context is set before any request can show a toast, and initListView creates the adapter
		// before any result callback can use it.
		this.context = this;
		setContentView(R.layout.confirm_activity_routelist);
		initTitleBar();
		findViews();
		initListView();
		initNoDataView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads the first page; onCreate makes no request. On return from the detail screen,
		// Android calls onActivityResult before onResume, so a removed row is followed by a
		// refresh.
		requestTasks(pageManager.getPageId(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
	}

	/**
	 * 价格过滤操作
	 */
	class OnPriceClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Tapping the item already selected does nothing. Otherwise the tapped item is
			// selected, the other three are cleared, and the item maps to a price code: all=0,
			// item_price_0=1, item_price_1=2, and any other id=3. The panel is then closed and the
			// first page is requested. The request goes straight to TaskFilterManager, so the
			// location check in requestTasks is not made here.
			if (!v.isSelected()) {
				int viewId = v.getId();
				v.setSelected(true);
				if (viewId == R.id.item_price_all) {
					price0Item.setSelected(false);
					price1Item.setSelected(false);
					price2Item.setSelected(false);
					filterCondition.setPrice(0);
				}  else if (viewId == R.id.item_price_0) {
					priceAllItem.setSelected(false);
					price1Item.setSelected(false);
					price2Item.setSelected(false);
					filterCondition.setPrice(1);
				} else if(viewId == R.id.item_price_1) {
					priceAllItem.setSelected(false);
					price0Item.setSelected(false);
					price2Item.setSelected(false);
					filterCondition.setPrice(2);
				} else {
					priceAllItem.setSelected(false);
					price0Item.setSelected(false);
					price1Item.setSelected(false);
					filterCondition.setPrice(3);
				} 
				pricePanel.setVisibility(View.GONE);
				maskView.setVisibility(View.GONE);
				priceArrow.setRotation(0f);
				TaskFilterManager.getInstance().requestPackages(
						pageManager.getPageId(ListPageManager.LIST_OPERATE_TYPE.REFRESH), filterCondition, filterTaskListener);
			}
		}
	}

	/**
	 * 距离过滤操作
	 */
	class OnDistanceClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Same flow as the price listener: all=0, item_distance_0=1, item_distance_1=2, any
			// other id=3, then the panel is closed and the first page is requested.
			if (!v.isSelected()) {
				int viewId = v.getId();
				v.setSelected(true);
				if (viewId == R.id.item_distance_all) {
					distance0Item.setSelected(false);
					distance1Item.setSelected(false);
					distance2Item.setSelected(false);
					filterCondition.setDistance(0);
				}  else if (viewId == R.id.item_distance_0) {
					distanceAllItem.setSelected(false);
					distance1Item.setSelected(false);
					distance2Item.setSelected(false);
					filterCondition.setDistance(1);
				} else if(viewId == R.id.item_distance_1) {
					distanceAllItem.setSelected(false);
					distance0Item.setSelected(false);
					distance2Item.setSelected(false);
					filterCondition.setDistance(2);
				} else {
					distanceAllItem.setSelected(false);
					distance0Item.setSelected(false);
					distance1Item.setSelected(false);
					filterCondition.setDistance(3);
				} 
				distancePanel.setVisibility(View.GONE);
				maskView.setVisibility(View.GONE);
				distanceArrow.setRotation(0f);
				TaskFilterManager.getInstance().requestPackages(
						pageManager.getPageId(ListPageManager.LIST_OPERATE_TYPE.REFRESH), filterCondition, filterTaskListener);
			}
		}
	}

	/**
	 * 排序操作
	 */
	class OnSortClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Sort codes: distance ascending=1, price descending=2, and any other id (the
			// price-ascending item)=3. Only one sort item stays selected at a time.
			if (!v.isSelected()) {
				int viewId = v.getId();
				v.setSelected(true);
				if (viewId == R.id.item_distance_up) {
					priceDownItem.setSelected(false);
					priceUpItem.setSelected(false);
					filterCondition.setSortType(1);
				} else if (viewId == R.id.item_price_down) {
					distanceUpItem.setSelected(false);
					priceUpItem.setSelected(false);
					filterCondition.setSortType(2);
				} else {
					distanceUpItem.setSelected(false);
					priceDownItem.setSelected(false);
					filterCondition.setSortType(3);
				}
				sortPanel.setVisibility(View.GONE);
				maskView.setVisibility(View.GONE);
				sortArrow.setRotation(0f);
				TaskFilterManager.getInstance().requestPackages(
						pageManager.getPageId(ListPageManager.LIST_OPERATE_TYPE.REFRESH), filterCondition, filterTaskListener);
			}
		}
	}
}
