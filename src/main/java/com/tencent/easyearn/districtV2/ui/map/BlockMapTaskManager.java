/*
 * Runs the map's single selected block task. showTask copies the incoming task into the shared
 * task field and clears old overlays. It then fetches either the full region detail (accepted
 * tasks) or only the block edges (others), and moves the camera. Both requests run on the io
 * scheduler and deliver on the main thread. Each subscriber first checks that task is still the
 * object it started for, then fills a freshly built bottom card and redraws the overlay through
 * mMapShowOp. The card's listener sends user actions back here: accepting refetches detail, and
 * closing hides the card and clears overlays.
 */
package com.tencent.easyearn.districtV2.ui.map;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtsdkV2.cache.BlockManager;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.BMapShowOp;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.Converter;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.setting.ShowSetting;
import com.tencent.easyearn.districtsdkV2.ui.detail.view.OnTaskOperateListener;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;
import iShare.getRegionDetail_rsp;
import iShare.getRegionEdge_rsp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处理路网区块任务
 */
public class BlockMapTaskManager {

	/**
	 * Source of the map, the bottom card container, the current activity and the chosen-mode flag
	 * used by every display step.
	 */
	private ImoduleProxy mProxy;
	private BMapShowOp mMapShowOp;
	private BlockDetailItem task; // 地图唯一选中状态的任务
	private MapBlockDetailView taskDetailView; // 地图区块卡片信息详情

	/**
	 * May be null for onTaskAccept, which checks it, but onCardViewClose calls it directly, so
	 * setCallback must run before a card can be closed.
	 */
	private ICallBack mCallBack;

	private TransparentLoadingDialog mLoadingDialog;

	/**
	 * Attached to every card view built by showTaskDetail and showTaskBrief, so card actions
	 * always act on the current task field.
	 */
	OnTaskOperateListener listener = new OnTaskOperateListener() {

		@Override
		public void onTaskCancel() {
		}

		@Override
		public void onTaskAccept(final long orderId) {
			if (mCallBack != null) {
				// The callback gets an info object that carries only the order id; every other
				// getter returns zero, false or null.
				mCallBack.onWalkTaskAccepted(new IWalkTaskInfo() {
					@Override
					public long getZid() {
						return 0;
					}

					@Override
					public long getOrderId() {
						return orderId;
					}

					@Override
					public int getType() {
						return 0;
					}

					@Override
					public int getSubType() {
						return 0;
					}

					@Override
					public int getState() {
						return 0;
					}

					@Override
					public double getPrice() {
						return 0;
					}

					@Override
					public String getName() {
						return null;
					}

					@Override
					public LatLng getPos() {
						return null;
					}

					@Override
					public String getCycle() {
						return null;
					}

					@Override
					public int getAccept() {
						return 0;
					}

					@Override
					public List<TaskTag> getTags() {
						return null;
					}

					@Override
					public String getTaskId() {
						return null;
					}

					@Override
					public int canAccept() {
						return 0;
					}

					@Override
					public double getDistance() {
						return 0;
					}

					@Override
					public boolean isAward() {
						return false;
					}

					@Override
					public double getAwardPrice() {
						return 0;
					}

					@Override
					public boolean getExclusive() {
						return false;
					}

					@Override
					public int getLevel() {
						return 0;
					}

				});
			}
			// The order id is stored before fetching because getBlockDetail sends
			// task.getOrderId() with the detail request.
			task.setOrderId(orderId);
			getBlockDetail();
		}

		@Override
		public void onResumeClick() {
			mProxy.onBlockResumeClick();

		}

		@Override
		public void onCardViewClose() {
			// 关闭card 复原地图大小
			hideTaskDetail();
			mCallBack.onCardViewClose();
		}

		@Override
		public void onTaskExecute() {

		}

	};

	public BlockMapTaskManager(ImoduleProxy proxy) {
		this.mProxy = proxy;
		mMapShowOp = new BMapShowOp();
	}

	public void setCallback(ICallBack callback) {
		this.mCallBack = callback;
	}

	/**
	 * 展示任务card&道路层 首先设置地图上给定的brief card位置 并request网络 收到请求后 填充detail数据 刷新地图
	 */
	public void showTask(IWalkTaskInfo simpleTask) {
		// Replaces the single selected task; a network result that arrives for an earlier task is
		// dropped.
		task = BlockDetailItem.copyData(simpleTask);
		// Removes the previous task's overlay at once, so nothing stale stays drawn while the new
		// request is in flight.
		mMapShowOp.clear();
		if (simpleTask.getAccept() == 1) { // 已接
			getBlockDetail();
		} else {
			showTaskBrief();
		}
		// The camera moves right away rather than waiting for either request to return.
		mProxy.getTencentMap().animateCamera(
				CameraUpdateFactory.newLatLng(simpleTask.getPos()));
	}

	/**
	 * 展示任务信息card
	 * 
	 * @param info
	 */
	private void showTaskDetail(BlockDetailItem info) {
		RelativeLayout taskCard = mProxy.getTaskMapBottomCard();
		// Without a container nothing is built, and the overlay is not redrawn either, so the map
		// stays cleared.
		if (taskCard == null) {
			return;
		}
		taskCard.setVisibility(View.GONE);
		// task详情
		taskCard.removeAllViews();
		// A new card view replaces the old one each time, so any state held by the previous card
		// is dropped.
		taskDetailView = new MapBlockDetailView(mProxy.getCurrentActivity());
		taskDetailView.setOnTaskOperateListener(listener);
		taskCard.addView(taskDetailView);

		taskDetailView.init(info);
		taskDetailView.refreshTaskInfo(info);
		taskCard.setVisibility(View.VISIBLE);

		mProxy.setTaskMapInChosenMode(true);

		mMapShowOp.update(mProxy.getTencentMap(), info);
		// Detail mode draws the full package without position and distance; the brief path uses
		// the edge-only setting instead.
		mMapShowOp.show(new ShowSetting(ShowSetting.TYPE.MAP_ALL_PKG_WITHOUT_POS_AND_DISTANCE));
	}

	/**
	 * 隐藏任务信息card
	 */
	public void hideTaskDetail() {
		RelativeLayout taskCard = mProxy.getTaskMapBottomCard();
		if (taskCard == null) {
			return;
		}
		taskCard.setVisibility(View.GONE);
		// task详情
		taskCard.removeAllViews();
		// Leaving chosen mode and clearing the overlay mirror the two steps that showTaskDetail
		// and showTaskBrief perform when they display a card.
		mProxy.setTaskMapInChosenMode(false);
		mMapShowOp.clear();
	}

	/**
	 * 请求任务详情，来自区块详情接口getRegionDetail，由网格管理
	 */
	private void getBlockDetail() {
		// The dialog covers only the detail request and is dismissed in both onCompleted and
		// onError.
		showLoadingDialog();
		// Captured so that onNext can compare identities: if showTask has since replaced task, the
		// late response is ignored.
		final BlockDetailItem requestTask = task;
		final Subscriber<getRegionDetail_rsp> taskDetailSubscriber = new Subscriber<getRegionDetail_rsp>() {
			@Override
			public void onCompleted() {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable e) {
				ToastUtil.toastStr("区域-拉取详情失败");
				dismissLoadingDialog();
			}

			@Override
			public void onNext(getRegionDetail_rsp info) {
				// A null or outdated response changes nothing, and the dialog is still closed by
				// onCompleted.
				if (info == null || requestTask != task) {
					return;
				}
				task.updateInfo(info);
				showTaskDetail(task);
			}
		};
		BlockManager.get().getDetail(task.getBlockId(), task.getOrderId()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(taskDetailSubscriber);
	}

	private void showTaskBrief() {
		final RelativeLayout bottomCardContainer = mProxy.getTaskMapBottomCard();
		if (bottomCardContainer == null) {
			return;
		}
		// The card is attached while hidden and becomes visible only in onNext, so after an error
		// it stays hidden and empty.
		bottomCardContainer.setVisibility(View.GONE);
		// task详情
		bottomCardContainer.removeAllViews();
		taskDetailView = new MapBlockDetailView(mProxy.getCurrentActivity());
		taskDetailView.setOnTaskOperateListener(listener);
		bottomCardContainer.addView(taskDetailView);

		final BlockDetailItem requestTask = task;
		final Subscriber<getRegionEdge_rsp> taskDetailSubscriber = new Subscriber<getRegionEdge_rsp>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				com.tencent.easyearn.common.util.ToastUtil.toastStr("获取任务边框失败");
			}

			@Override
			public void onNext(getRegionEdge_rsp info) {
				if (requestTask != task) {
					return;
				}
				List<List<LatLng>> edges;
				// A non-empty single edge wins and is wrapped as a one-element list; otherwise the
				// multi_edge field is converted into several rings.
				if (info.getEdge() != null && info.getEdge().size() > 0) {
					edges = new ArrayList<List<LatLng>>();
					edges.add(Converter.pointList2LatLngList(info.getEdge()));
				} else {
					edges = Converter.convertEdgeList(info.getMulti_edge());
				}
				task.setEdgeList(edges);
				// The length and POI count are copied into task so the card can show them before
				// any detail has been fetched.
				task.setLen(info.len);
				task.setPoi_num(info.poi_num);
				mMapShowOp.update(mProxy.getTencentMap(), task);
				mMapShowOp.show(new ShowSetting(ShowSetting.TYPE.MAP_EDGE_SHOW));

				taskDetailView.init(task);
				taskDetailView.refreshTaskInfo(task);
				bottomCardContainer.setVisibility(View.VISIBLE);
				mProxy.setTaskMapInChosenMode(true);
			}
		};
		BlockManager.get().getBlockEdgeList(task.getBlockId()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(taskDetailSubscriber);
	}

	private void showLoadingDialog() {
		try {
			// Any previous dialog is closed first, so mLoadingDialog holds at most one;
			// exceptions, such as an activity that can no longer show dialogs, are printed and
			// swallowed.
			dismissLoadingDialog();
			mLoadingDialog = new TransparentLoadingDialog(mProxy.getCurrentActivity(), R.style.transparentDialog);
			mLoadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dismissLoadingDialog() {
		try {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			// Cleared even when the dialog was not showing, so the next show starts from a new
			// instance.
			mLoadingDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void collectTask(IWalkTaskInfo info, final int type) {
		// Acts only when the given info matches the selected order: type 0 resumes the card's
		// task, and any other type triggers recollect.
		if (task.getOrderId() == info.getOrderId()) {
			if (type == 0) {
				taskDetailView.resumeTask();
			} else {
				taskDetailView.recollect();
			}
		}
	}
}
