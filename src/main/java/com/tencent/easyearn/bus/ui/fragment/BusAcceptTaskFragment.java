/*
 * Shows the user's accepted bus tasks in a pull-to-refresh list, and lets the user open, copy or
 * release each one. getData is the single loading path. onResume, un-hiding, pull-to-refresh,
 * load-more and a tap on the no-data view all call it with a page number from mPageManger. Its
 * main-thread subscriber merges the returned regions through the page manager and pushes the
 * result to mAdapter. mIsRefreshing is shared between getData and the tap handler, so taps are
 * dropped while a request is in flight. Long-pressing a row opens a copy/delete menu, and delete
 * asks for confirmation before sending the release request.
 */
package com.tencent.easyearn.bus.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.bus.ui.BusDetailActivity;
import com.tencent.easyearn.bus.ui.adapter.BusAcceptedTaskAdapter;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.ui.SelectPopupWindow;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.get_regions_by_state_rsp;
import iShare.regions_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusAcceptTaskFragment extends Fragment {

	protected BusAcceptedTaskAdapter mAdapter; // 适配器
	private RefreshListView mTaskListView; // 列表
	private boolean mIsRefreshing = false; // 是否正在刷新
	private NodataView mNodataView; // 无数据视图
	/**
	 * Whether a divider item may still be inserted before the first expired region. It is set back
	 * to true when page 0 is requested and cleared once a divider is added, so each refresh cycle
	 * gets at most one divider across all loaded pages.
	 */
	boolean isAddDivider = true;
	/**
	 * Picks the page number to request for refresh or load-more, and holds the combined list
	 * content that is handed to the adapter.
	 */
	private ListPageManager<BusTaskListItem> mPageManger = new ListPageManager<BusTaskListItem>();
	private RelativeLayout rlEmpty;
	private TextView tvCollect;
	private ImageView ivShadow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bus_fragment_task_accept,
				container, false);
		initViews(view);
		initListView(view);
		return view;
	}
	
	private void initListView(View view) {
		mTaskListView = (RefreshListView) view.findViewById(R.id.myTaskList);
		mTaskListView.setPullLoadEnable(true);
		mTaskListView.setPullRefreshEnable(true);
		mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				if(mIsRefreshing){
					return;
				}
				// List positions are one ahead of adapter indexes, so position - 1 is the adapter
				// row. Rows whose block-expired value is 1, -1 or -2 never open the detail screen.
				if(position - 1 < mAdapter.getCount()
						&& position >= 0
						&&mAdapter.getItem(position - 1).getBlockExpired() != 1
				&& mAdapter.getItem(position - 1).getBlockExpired() != -1
						&&mAdapter.getItem(position - 1).getBlockExpired() != -2){
					Intent intent = new Intent();
					intent.setClass(ContextHolder.getAppContext(),
							BusDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("task_info",
							BusDetailItem.copyData(mAdapter.getItem(position - 1)));
					intent.putExtras(bundle);
					// When the detail screen closes, onResume reloads the list from the refresh
					// page.
					startActivityForResult(intent, 1);
				}
			}
		});
		mTaskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

			@Override
			public void onRefresh() {
				// The header label is the current time in a year-month-day pattern, formatted anew
				// on each pull.
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
				String date = format.format(new Date(System.currentTimeMillis()));
				mTaskListView.setRefreshTime(date);
				getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
			}

			@Override
			public void onLoadMore() {
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
				String date = format.format(new Date(System.currentTimeMillis()));
				mTaskListView.setLoadTime(date);
				getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.LOAD_MORE));
			}
		});
		mTaskListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				// The shadow is hidden only while the first row is at the top of the list.
				ivShadow.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
			}
		});
		mTaskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same bounds and block-expired checks as a tap, but also requires
				// position - 1 >= 0, so position 0 never opens the menu. Returning true consumes
				// the long press, so no tap follows it.
				if(position - 1 < mAdapter.getCount()
						&& position - 1 >= 0
						&& mAdapter.getItem(position - 1).getBlockExpired() != 1
						&& mAdapter.getItem(position - 1).getBlockExpired() != -1
						&& mAdapter.getItem(position - 1).getBlockExpired() != -2) {
					final BusTaskListItem item = mAdapter.getItem(position -1);
					showPopupWindow(view, item);
				}
				return true;
			}
		});
		mAdapter = new BusAcceptedTaskAdapter(getActivity());
		mTaskListView.setAdapter(mAdapter);
	}

	private void initViews(View view){
		ivShadow = (ImageView) view.findViewById(R.id.iv_shadow);
		rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
		tvCollect = (TextView) view.findViewById(R.id.tv_collect);
		tvCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("BackToMap");
				// An explicit broadcast addressed by package and class name carries the BackToMap
				// action; after it is sent, ActivityHelper.exitAll is called.
				intent.setClassName("com.tencent.easyearn","com.tencent.easyearn.receiver.BackToMapReceiver");
				ContextHolder.getAppContext().sendBroadcast(intent);
				ActivityHelper.exitAll();
			}
		});

		mNodataView = (NodataView) view.findViewById(R.id.no_data_view);
		mNodataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the no-data view retries from the refresh page.
				getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
			}
		});
	}

	public void getData(int pageNum){
		// Skips the request once the fragment is no longer added, because the subscriber touches
		// its views and resources.
		if(!isAdded()){
			return;
		}
		// Set before the request and cleared in onNext or onError; while true, item clicks are
		// ignored.
		mIsRefreshing = true;
		// Page 0 starts a new list, so the divider may be added again.
		if(pageNum == 0){
			isAddDivider = true;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("task_state", 1);
		bundle.putInt("page_num", pageNum);
		// The request runs on the io scheduler, and its callbacks run on the main thread, where
		// the views are updated.
		BusTaskNetwork.instance().getBlocksByState(pageNum,true, 1)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<UniPacket>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				mIsRefreshing = false;
				mTaskListView.stopRefresh();
				mTaskListView.stopLoadMore();
				mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
			}

			@Override
			public void onNext(UniPacket packet) {
				// A nonzero status read from the packet counts as a failed request: a toast and
				// the network-error view are shown, and nothing is merged.
				if (packet.get("", 1) != 0) {// 错误码页面弹出
					ToastUtil.toastStr("网络繁忙，请稍后再试");
					mIsRefreshing = false;
					mTaskListView.stopRefresh();
					mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
					return;
				}
				get_regions_by_state_rsp rsp = (get_regions_by_state_rsp) packet
						.get("respond");
				List<BusTaskListItem> tasks = new ArrayList<BusTaskListItem>();
				// Example: with regions A, B and C, where only B and C have region_expired 1 and
				// isAddDivider is true, tasks becomes A, divider, B, C, which is four entries. A
				// later page gets no second divider until page 0 is requested again.
				for (regions_by_state_info regionInfo : rsp.getRegionsByStateInfo()) {
					if(regionInfo.getRegion_expired() == 1 && isAddDivider){
						tasks.add(new BusTaskListItem(-1));
						isAddDivider = false;
					}
					tasks.add(new BusTaskListItem(regionInfo, 1));
				}
				mNodataView.showView(NodataView.TYPE.GONE);
				// The page manager combines the new page with the adapter's current rows, and
				// getListContent below returns the list that is actually displayed.
				mPageManger.refresh(mAdapter.getTasks(), (ArrayList<BusTaskListItem>) tasks);
				mIsRefreshing = false;
				mTaskListView.stopRefresh();
				mTaskListView.stopLoadMore();
				// A page with fewer than 8 items is taken as the last one, so pull-to-load-more is
				// turned off; a full page turns it back on.
				if (tasks.size() < 8) {
					mTaskListView.setCanLoadMore(false);
				} else {
					mTaskListView.setCanLoadMore(true);
				}
				mAdapter.setTasks(mPageManger.getListContent());
				mAdapter.notifyDataSetChanged();
				// With no rows at all, the empty layout replaces the list. Otherwise, an empty
				// page after existing rows means load-more reached the end.
				if(mAdapter.getCount() == 0){
					rlEmpty.setVisibility(View.VISIBLE);
					ivShadow.setVisibility(View.VISIBLE);
					mTaskListView.setVisibility(View.GONE);
				}else{
					rlEmpty.setVisibility(View.GONE);
					mTaskListView.setVisibility(View.VISIBLE);
					if(tasks.size() == 0 && mAdapter.getCount() != 0){
						ToastUtil.toastStr("没有更多数据", 0);
					}
				}
			}

		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from the detail screen.
		getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A fragment shown again after being hidden does not receive onResume, so the list is
		// reloaded here.
		if(!hidden){
			getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
		}
	}
	/**
	 *  取消任务
	 */
	private void showCancelDialog(final BusTaskListItem mBlockInfo){
		String message = getResources().getString(R.string.cancel_task_notify_block);
		// Exclusive tasks get release wording instead of the message from the string resource.
		if(mBlockInfo.exclusive == 1){
			message = "确认释放任务？";
		}
		final CommonDialog stopDialog = new CommonDialog(getActivity(),message);
		stopDialog.setBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {//取消
				stopDialog.dismiss();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the second button releases the task, with type 1; the first button just
				// closes the dialog.
				cancelTaskByUser(mBlockInfo, 1);
				stopDialog.dismiss();
			}
		});
		stopDialog.show();
	}

	/**
	 * Builds an operator from the item's zid, block id and order id and asks it to cancel. On
	 * success, the same item object is removed from the adapter instead of reloading the list.
	 */
	private void cancelTaskByUser(final BusTaskListItem mBlockInfo, int type) {
		BusTaskOperator busTaskOperator = new BusTaskOperator(mBlockInfo.getZid(),mBlockInfo.getBlockId(),mBlockInfo.getOrderid());
		busTaskOperator.cancelByUser(type)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(Boolean success) {
				if(!success){
					ToastUtil.toastStr("网络繁忙，请稍后再试");
				}else{
					ToastUtil.toastStr("释放成功");
					mAdapter.removeItem(mBlockInfo);
				}
			}
		});
	}

	private void showPopupWindow(View v, final BusTaskListItem item) {
		String[] outItems = { "拷贝", "删除" };
		SelectPopupWindow selectPopupWindow = new SelectPopupWindow(
				getActivity(), outItems);
		selectPopupWindow.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() {

			@Override
			public void onItemClick(View v, int position) {
				// Menu index 0 copies the block name, block id and order id to the clipboard.
				// Index 1 opens the release confirmation.
				switch (position) {
				case 0:
					ClipboardUtil.copyToClip(item.getBlockName(),
							item.getBlockId(), item.getOrderid() + "");
					ToastUtil
							.toastStr(getActivity().getString(R.string.task_copy_success));
					break;
				case 1:
					showCancelDialog(item);
					break;
				default:
					break;
				}
			}
		});
		selectPopupWindow.show(v);
	}
}
