/*
 * Shows nearby route tasks in a pull-to-refresh list whose query can be narrowed by sort, price
 * and distance option panels. Each query goes to TaskFilterManager with the shared filterCondition
 * and comes back through filterListener, which merges the results through pageManager into the
 * adapter's list. Refresh is triggered on every resume, by pulling the list, by tapping the
 * no-data view, by choosing an option, and when the list empties after a task row is removed.
 * Opening a task records its index in selectedPosition, and onActivityResult uses that index to
 * drop the task once it is executed or both locked and accepted.
 */
package com.tencent.easyearn.route.ui.route_list;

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
import android.widget.Toast;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.task.FilterCondition;
import com.tencent.easyearn.route.logic.task.TaskFilterManager;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.easyearn.route.ui.RouteTaskReviewActivity;
import com.tencent.easyearn.route.ui.component.NodataView;
import com.tencent.easyearn.route.ui.component.widget.FilterItemView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.utils.TimeFormatUtils;

import java.util.ArrayList;

public class RoutelistActivity extends BaseFragmentActivty {

	/**
	 * 基本的上下文
	 */
	private Context context = null;
	/**
	 * 任务列表
	 */
	private RefreshListView taskList;
	/** 任务列表下拉刷新辅助管理器 */
	private ListPageManager<RouteTaskListBriefItem> pageManager = new ListPageManager<RouteTaskListBriefItem>();
	/** 任务列表适配器 */
	private RouteTaskItemAdapter adapter;
	/** 没有任务的自定义视图 */
	private NodataView noDataView;

	/** 当前选中的任务的索引 */
	private int selectedPosition = -1;
	/**
	 * 列表滚动后显示的阴影
	 */
	private ImageView shadowView;
	/**
	 * 排序按钮
	 */
	private RelativeLayout sortLayout;
	/**
	 * 价格按钮
	 */
	private RelativeLayout priceLayout;
	/**
	 * 距离按钮
	 */
	private RelativeLayout distanceLayout;
	/**
	 * 排序layout
	 */
	private LinearLayout sortOptions;
	/**
	 * 排序指示器
	 */
	private ImageView sortArrow;
	/**
	 * 价格layout
	 */
	private LinearLayout priceOptions;
	/**
	 * 价格指示器
	 */
	private ImageView priceArrow;
	/**
	 * 距离layout
	 */
	private LinearLayout distanceOptions;
	/**
	 * 距离指示器
	 */
	private ImageView distanceArrow;
	/**
	 * 筛选项蒙层
	 */
	private View layerView;
	/**
	 * 距离升序item
	 */
	private FilterItemView distanceUpItem;
	/**
	 * 价格升序item
	 */
	private FilterItemView priceUpItem;
	/**
	 * 价格降序item
	 */
	private FilterItemView priceDownItem;
	
	/**
	 * 价格不限item
	 */
	private FilterItemView priceAllItem;
	/**
	 * 价格区间0
	 */
	private FilterItemView price0Item;
	/**
	 * 价格区间1
	 */
	private FilterItemView price1Item;
	/**
	 * 价格区间2
	 */
	private FilterItemView price2Item;
	/**
	 * 距离不限item
	 */
	private FilterItemView distanceAllItem;
	/**
	 * 距离区间0
	 */
	private FilterItemView distanceItem0;
	/**
	 * 距离区间1
	 */
	private FilterItemView distanceItem1;
	/**
	 * 距离区间2
	 */
	private FilterItemView distanceItem2;
	/**
	 * 排序快速处理处理器
	 */
	private OnSortClickListener sortListener  = new OnSortClickListener();
	/**
	 * 价格快速处理器
	 */
	private OnPriceClickListener priceListener  = new OnPriceClickListener();
	/**
	 * 距离快速处理器
	 */
	private OnDistanceClickListener distanceListener  = new OnDistanceClickListener();
	/**
	 * 查询条件
	 */
	private FilterCondition filterCondition = new FilterCondition();
	/**
	 * 任务列表处理回调
	 */
	TaskFilterManager.OnFilterTaskListener filterListener = new TaskFilterManager.OnFilterTaskListener() {
		
		// Stops both loading indicators and hides the no-data view before looking at the result,
		// so a stale state never stays on screen.
		@Override
		public void onSuccess(boolean isFilter, int operateType, ArrayList<RouteTaskListBriefItem> tasks) {
			
			noDataView.showState(NodataView.TYPE.GONE);
			taskList.stopRefresh();
			taskList.stopLoadMore();
			if (!isFilter) {
				// A false isFilter shows the empty state and leaves the current rows as they are.
				noDataView.showState(NodataView.TYPE.DATA_EMPTY);
			} else {
				// The merged list is handed to the adapter and redrawn only when operateType
				// equals 2; other operate types merge here without rebinding.
				pageManager.mergeList(adapter.getItems(), tasks);
				if(operateType == 2){
					taskList.setVisibility(View.VISIBLE);
					adapter.setItems(pageManager.getList());
					adapter.notifyDataSetChanged();
					taskList.stopLoadMore();
					taskList.stopRefresh();
					// A batch of fewer than 8 tasks disables load-more: 5 returned turns it off,
					// while 8 or more keeps it on.
					if(tasks.size() < 8){
						taskList.setCanLoadMore(false);
					}else{
						taskList.setCanLoadMore(true);
					}
				}
				// An empty batch shows the empty state if no rows exist, otherwise a toast saying
				// there is nothing more to load.
				if (tasks.size() == 0) {
					if (adapter.getItems().size() == 0) {
						noDataView.showState(NodataView.TYPE.DATA_EMPTY);
					}else{
						Toast.makeText(context, getResources().getString(R.string.no_more_infor), Toast.LENGTH_SHORT).show();
					}
				}
			}

		}

		@Override
		public void onFailure() {
			taskList.stopRefresh();
			taskList.stopLoadMore();
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
			noDataView.showState(NodataView.TYPE.DATA_EMPTY);

		}
	};

	/**
	 * 初始化Home按钮, 点击退出当前页面
	 */
	private void initHomeButton() {
		findViewById(R.id.homeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 处理锁单和接单返回值
	 * @param position
	 * @param lockValue
	 * @param acceptValue
	 */
	private void handleLockAccept(int position, int lockValue, int acceptValue) {
		// The row is removed only when both flags equal 1; any other combination keeps it.
		if (lockValue == 1 && acceptValue == 1) {// 成功
			removeTaskAt(position);
		}
	}

	/**
	 * 筛选布局的初始化
	 */
	private void initFilterViews() {
		// 阴影
		shadowView = (ImageView) findViewById(R.id.iv_shadow);
		// 排序布局
		sortLayout = (RelativeLayout) findViewById(R.id.rl_sort);
		sortOptions = (LinearLayout) findViewById(R.id.ll_sort);
		sortArrow = (ImageView) findViewById(R.id.iv_sort);
		// 价格布局
		priceLayout = (RelativeLayout) findViewById(R.id.rl_price);
		priceOptions = (LinearLayout) findViewById(R.id.ll_price);
		priceArrow = (ImageView) findViewById(R.id.iv_price);
		// 距离布局
		distanceLayout = (RelativeLayout) findViewById(R.id.rl_distance);
		distanceOptions = (LinearLayout) findViewById(R.id.ll_distance);
		distanceArrow = (ImageView) findViewById(R.id.iv_distance);
		// 蒙层
		layerView = findViewById(R.id.layer);
		// The three option groups (sort, price, distance) each share one listener, which keeps
		// exactly one item selected within its group.
		distanceUpItem = (FilterItemView) findViewById(R.id.item_distance_up);
		priceUpItem = (FilterItemView) findViewById(R.id.item_price_up);
		priceDownItem = (FilterItemView) findViewById(R.id.item_price_down);
		
		priceAllItem = (FilterItemView) findViewById(R.id.item_price_all);
		price0Item = (FilterItemView) findViewById(R.id.item_price_0);
		price1Item = (FilterItemView) findViewById(R.id.item_price_1);
		price2Item = (FilterItemView) findViewById(R.id.item_price_2);
		
		distanceAllItem = (FilterItemView) findViewById(R.id.item_distance_all);
		distanceItem0 = (FilterItemView) findViewById(R.id.item_distance_0);
		distanceItem1 = (FilterItemView) findViewById(R.id.item_distance_1);
		distanceItem2 = (FilterItemView) findViewById(R.id.item_distance_2);


		// 排序
		sortLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each header first closes the other two panels and resets their arrows, then
				// toggles its own panel together with the layer; an arrow rotated 180 marks the
				// open panel.
				priceOptions.setVisibility(View.GONE);
				distanceOptions.setVisibility(View.GONE);
				priceArrow.setRotation(0);
				distanceArrow.setRotation(0);
				layerView.setVisibility(View.GONE);
				if (sortOptions.getVisibility() == View.VISIBLE) {
					sortOptions
							.setVisibility(View.GONE);
					layerView.setVisibility(View.GONE);
					sortArrow.setRotation(0);
				} else {
					sortOptions
							.setVisibility(View.VISIBLE);
					layerView.setVisibility(View.VISIBLE);
					sortArrow.setRotation(180);

				}
			}
		});
		priceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortOptions.setVisibility(View.GONE);
				distanceOptions.setVisibility(View.GONE);
				sortArrow.setRotation(0);
				distanceArrow.setRotation(0);
				layerView.setVisibility(View.GONE);

				if (priceOptions.getVisibility() == View.VISIBLE) {
					priceOptions.setVisibility(View.GONE);
					layerView.setVisibility(View.GONE);
					priceArrow.setRotation(0);
				} else {
					priceOptions.setVisibility(View.VISIBLE);
					layerView.setVisibility(View.VISIBLE);
					priceArrow.setRotation(180);
				}
			}
		});
		// 距离
		distanceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				priceOptions.setVisibility(View.GONE);
				sortOptions.setVisibility(View.GONE);
				sortArrow.setRotation(0);
				priceArrow.setRotation(0);
				layerView.setVisibility(View.GONE);

				if (distanceOptions.getVisibility() == View.VISIBLE) {
					distanceOptions.setVisibility(View.GONE);
					layerView.setVisibility(View.GONE);
					distanceArrow.setRotation(0);
				} else {
					distanceOptions.setVisibility(View.VISIBLE);
					layerView.setVisibility(View.VISIBLE);
					distanceArrow.setRotation(180);
				}
			}
		});
		// 蒙层
		layerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					// The panels are checked in the order sort, distance, price; since each header
					// closes the others, at most one is open when the layer is tapped.
					if (sortOptions.getVisibility() == View.VISIBLE) {
						sortOptions.setVisibility(View.GONE);
						sortArrow.setRotation(0);

					} else if (distanceOptions.getVisibility() == View.VISIBLE) {
						distanceOptions
								.setVisibility(View.GONE);

						distanceArrow.setRotation(0);

					} else if (priceOptions.getVisibility() == View.VISIBLE) {
						priceOptions.setVisibility(View.GONE);
						priceArrow.setRotation(0);
					}
					layerView.setVisibility(View.GONE);

			}
		});
		//排序点击事件
		distanceUpItem.setOnClickListener(sortListener);
		priceUpItem.setOnClickListener(sortListener);
		priceDownItem.setOnClickListener(sortListener);
		//价格点击事件
		priceAllItem.setOnClickListener(priceListener);
		price0Item.setOnClickListener(priceListener);
		price1Item.setOnClickListener(priceListener);
		price2Item.setOnClickListener(priceListener);
		//距离点击事件
		distanceAllItem.setOnClickListener(distanceListener);
		distanceItem0.setOnClickListener(distanceListener);
		distanceItem1.setOnClickListener(distanceListener);
		distanceItem2.setOnClickListener(distanceListener);

	}

	/**
	 * 删除任务
	 * @param position
	 */
	private void removeTaskAt(int position){
		// Removes from the adapter's live list by index and redraws; the index must still be valid
		// against the current list.
		adapter.getItems().remove(position);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 任务列表初始化， 关联adapter和设置拖动刷新监听器
	 */
	private void initTaskList() {
		taskList = (RefreshListView) findViewById(R.id.taskList);
		// Turns on both pull-down refresh and pull-up load-more; onSuccess may later turn
		// load-more off after a short batch.
		taskList.setPullLoadEnable(true);
		taskList.setPullRefreshEnable(true);
		// 任务列表item点击事件, 进入任务详情页
		taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BeaconReporter
				.report(RouteReportConstants.route_list_activity.reportRouteListItem);
				Intent intent = null;
				intent = new Intent(context, RouteTaskReviewActivity.class);
				intent.putExtra("page_type", RouteTaskReviewActivity.OPERATE_TYPE.OPERATABLE);
				// The click position is one ahead of the adapter index, so position - 1 selects
				// the task and is kept as selectedPosition for onActivityResult.
				intent.putExtra("task_info", adapter.getTaskAt(position - 1));
				selectedPosition = position - 1;
				// Request code 1 is the only code onActivityResult acts on.
				startActivityForResult(intent, 1);
			}
		});
		//任务列表刷新回调
		taskList.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
			
			@Override
			public void onRefresh() {
				//拖动刷新
				taskList.setRefreshTime(TimeFormatUtils.getTimeString("yyyy年MM月dd日 HH:mm:ss"));
				// Refresh and load-more both go through filterTasks, with the operate type
				// supplied by pageManager.
				filterTasks(pageManager.getOperateType(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
				
			}
			
			@Override
			public void onLoadMore() {
				//上拉加载更多
				taskList.setLoadTime(TimeFormatUtils.getTimeString("yyyy年MM月dd日 HH:mm:ss"));
				filterTasks(pageManager.getOperateType(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
				
			}
		});
		adapter = new RouteTaskItemAdapter(this);
		taskList.setAdapter(adapter);

		taskList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The shadow appears as soon as the list is scrolled past its first item.
				if (firstVisibleItem != 0) {
					shadowView.setVisibility(View.VISIBLE);

				} else {
					shadowView.setVisibility(View.GONE);
				}

			}
		});

	}
	/**
	 * 初始化无任务视图
	 */
	private void initNoDataView() {
		noDataView = (NodataView) findViewById(R.id.route_list_no_data);
		// 点击重新刷新
		noDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty view retries with a refresh.
				filterTasks(pageManager.getOperateType(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}
		});
	}
	/**
	 * 任务列表筛选
	 */
	public void filterTasks(int operateType) {
		TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
		Log.d("routedev", "routedev test location:" + location);
		// Without a location no query is sent and filterListener is never called, so the loading
		// indicators are stopped here instead.
		if (location == null) {
			taskList.stopRefresh();
			taskList.stopLoadMore();
			Toast.makeText(context, R.string.no_loction_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The result arrives through filterListener, which applies it to the list.
		TaskFilterManager.getInstance().queryTasks(operateType,filterCondition,filterListener);
	}
	/**
	 * 返回的TaskItem带锁单/接单标志，直接处理俩
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on the task-detail request and only when a task row has been opened.
		if (requestCode == 1
				&& selectedPosition != -1) {
			switch (resultCode) {
			case Constants.TASK_EXECUTE_OK:
				removeTaskAt(selectedPosition);
				break;
			case Constants.TASK_ACCEPT_OR_CANCEL:
				// Missing extras default to 0, so the row is kept unless both lock and accept are
				// returned as 1.
				int lockValue = data.getIntExtra("lock", 0);
				int acceptValue = data.getIntExtra("accept", 0);
				handleLockAccept(selectedPosition, lockValue, acceptValue);
				break;
			}
			// If the last row was just removed, the list is reloaded so the page is not left
			// empty.
			if(adapter.getCount() == 0){
				filterTasks(pageManager.getOperateType(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}
		}
	}

	/**
	 * 创建activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the init calls because listeners and toasts created there use this context.
		context = this;
		setContentView(R.layout.route_activity_routelist);

		// All views and listeners are wired here; onResume, which comes after onCreate, is what
		// triggers the first query.
		initHomeButton();
		
		initFilterViews();

		initTaskList();

		initNoDataView();
	}
	/**
	 * 重新进入页面时刷新任务列表
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume also reloads the list when returning from the task detail
		// page.
		filterTasks(pageManager.getOperateType(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
	}
	class OnSortClickListener implements View.OnClickListener{

		/**
		 * Clicking the already selected item does nothing; otherwise it becomes the only selected
		 * sort item and sets sort type 1 for distance up, 2 for price down, or 3 for the remaining
		 * price-up item.
		 */
		@Override
		public void onClick(View v) {
			if(v.isSelected()){
				return;
			}
			int id  = v.getId();
			v.setSelected(true);
			if(id == R.id.item_distance_up){
				//距离升序
				priceDownItem.setSelected(false);
				priceUpItem.setSelected(false);
				filterCondition.setSortType(1);
			}else if(id == R.id.item_price_down){
				//价格降序
				distanceUpItem.setSelected(false);
				priceUpItem.setSelected(false);
				filterCondition.setSortType(2);

			}else{
				//价格升序
				distanceUpItem.setSelected(false);
				priceDownItem.setSelected(false);
				filterCondition.setSortType(3);

			}
			sortOptions.setVisibility(View.GONE);
			layerView.setVisibility(View.GONE);
			sortArrow.setRotation(0);
			// The query goes straight to TaskFilterManager rather than through filterTasks, so no
			// location check runs before it.
			TaskFilterManager.getInstance().queryTasks(pageManager.getOperateType(ListPageManager.LIST_OPERATE_TYPE.REFRESH),filterCondition,filterListener);
		}
		
	}
	class OnPriceClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Same pattern as sorting: the tapped price item becomes the only selected one, and
			// price codes map all to 0 and ranges 0, 1, 2 to 1, 2, 3.
			if(v.isSelected()){
				return;
			}
			int id  = v.getId();
			v.setSelected(true);
			if(id == R.id.item_price_all){
				//价格不限
				price0Item.setSelected(false);
				price1Item.setSelected(false);
				price2Item.setSelected(false);
				filterCondition.setPrice(0);
			}else if(id == R.id.item_price_0){
				//价格区间0
				priceAllItem.setSelected(false);
				price1Item.setSelected(false);
				price2Item.setSelected(false);
				filterCondition.setPrice(1);

			}else if(id == R.id.item_price_1){
				//价格区间1
				priceAllItem.setSelected(false);
				price0Item.setSelected(false);
				price2Item.setSelected(false);
				filterCondition.setPrice(2);

			}else{
				//价格区间2
				priceAllItem.setSelected(false);
				price0Item.setSelected(false);
				price1Item.setSelected(false);
				filterCondition.setPrice(3);

			}
			priceOptions.setVisibility(View.GONE);
			layerView.setVisibility(View.GONE);
			priceArrow.setRotation(0);
			// Closes the price panel and layer before refreshing, so the option panel never stays
			// open over the reloaded list.
			TaskFilterManager.getInstance().queryTasks(pageManager.getOperateType(ListPageManager.LIST_OPERATE_TYPE.REFRESH),filterCondition,filterListener);
		}
		
	}
	class OnDistanceClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The tapped distance item becomes the only selected one; distance codes map all to 0
			// and ranges 0, 1, 2 to 1, 2, 3.
			if(v.isSelected()){
				return;
			}
			int id  = v.getId();
			v.setSelected(true);
			if(id == R.id.item_distance_all){
				//距离不限
				distanceItem0.setSelected(false);
				distanceItem1.setSelected(false);
				distanceItem2.setSelected(false);
				filterCondition.setDistance(0);
			}else if(id == R.id.item_distance_0){
				//距离区间0
				distanceAllItem.setSelected(false);
				distanceItem1.setSelected(false);
				distanceItem2.setSelected(false);
				filterCondition.setDistance(1);

			}else if(id == R.id.item_distance_1){
				//距离区间1
				distanceItem0.setSelected(false);
				distanceAllItem.setSelected(false);
				distanceItem2.setSelected(false);
				filterCondition.setDistance(2);
			}else{
				//距离区间2
				distanceItem0.setSelected(false);
				distanceItem1.setSelected(false);
				distanceAllItem.setSelected(false);
				filterCondition.setDistance(3);

			}
			distanceOptions.setVisibility(View.GONE);
			layerView.setVisibility(View.GONE);
			distanceArrow.setRotation(0);
			// Like the other option listeners, this refresh bypasses filterTasks and its location
			// check.
			TaskFilterManager.getInstance().queryTasks(pageManager.getOperateType(ListPageManager.LIST_OPERATE_TYPE.REFRESH),filterCondition,filterListener);
		}
		
	}
}
