/*
 * Drives the map screen where a collector picks or adds indoor POIs for one task order.
 * onCreateView either reuses the retained root view or inflates a new one, wiring mClickListener
 * and the view's custom listener. On a fresh inflate, bindData loads the cached collection and
 * starts a server fetch of the task detail. loadIndoorTaskDetail stores the response in the shared
 * IndoorTaskCollectData and calls updateUI, which re-reads cached collected points off the main
 * thread and then redraws markers, floor state and buttons. Most user actions set
 * mCurrentCollectPoi on the shared data, either an existing record or one newly created through
 * IndoorTaskModel, and then push an input or exception fragment through IndoorTaskCollectActivity.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.select;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonTextDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorDetailPackage;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.entity.PoiMarkerInfo;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.indoor.IndoorBatchService;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorCollectTool;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection.IndoorTaskCollectionFragment;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.exception.IndoorExceptionSubmitFragment;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input.IndoorTaskInputPoiFragment;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.video.IndoorTaskInputVideoFragment;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.IndoorPoiDetail;
import iShare.getIndoorDetailRsp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description:	室内任务缩略图 Poi 功能
 */

public class IndoorTaskSelectPoiFragment extends BaseFragment
{

	/** 地图页面view */
	private IndoorTaskSelectPoiView mView;
	/**
	 * Typed view of the base class's mUIData, assigned in bindData. It holds the task and order
	 * ids, task type, current floor, and the current selected and collect POIs that the methods
	 * here read and write.
	 */
	private IndoorTaskCollectData mSafeUiData;
	private IndoorTaskNetwork      mTaskNetwork;
	/**
	 * Set when the input page is opened from a marker or the bottom card. updateUI clears it after
	 * recentring the camera on mCurrentSelectPoi, and only does so when mCurrentSelectPoi is
	 * non-null.
	 */
	public boolean mNeedMoveToSelectPoi = false;
	/** 首次加载地图 */
	private boolean mIsFirstLoading     = true;
	private IndoorTaskModel mModel;
	/**
	 * Retained across onCreateView calls so the same map view is returned again after a pushed
	 * fragment.
	 */
	private View mRootView;
	/**室内任务详情信息 Item*/
	private IndoorDetailItem mDetailItem = new IndoorDetailItem();

	/**
	 * One dispatcher for every click in the view, branching on the view id. Most branches first
	 * close the other popups and cards so only one overlay is shown, then report a beacon event.
	 */
	private       View.OnClickListener mClickListener             = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.view_back) {
				getActivity().finish();
			} else if (id == R.id.view_right) {
				// With the debug API enabled, test data is generated from the shared task data and
				// the help page is opened as well.
				if (ApiConfig.isUseDebugApi()) {
					ToastUtil.toastStr("开始生成测试数据");
					IndoorBatchService.INSTANCE.generateTestData(mSafeUiData);
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebHelpCenterActivity.class);
				// The help URL depends on the task type. For any type other than 24, 26 and 36, no
				// URL extra is put.
				if (mSafeUiData.mTaskType == 24) {//室内采集指引
					intent.putExtra(WebHelpCenterActivity.URL, "http://help.example/helper/shineiCollection.html");
				} else if (mSafeUiData.mTaskType == 26) {//建筑物采集指引
					intent.putExtra(WebHelpCenterActivity.URL, "http://help.example/helper/standardXz.html");
				} else if (mSafeUiData.mTaskType == 36) {
					intent.putExtra(WebHelpCenterActivity.URL, "http://help.example/helper/shineiCollection.html");
				}
				intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, false);
				startActivity(intent);
				BeaconReporter.report(IndoorBury.IndoorCollectList.CLICK_INDOOR_HELP);
			} else if (id == R.id.layout_needcollect_count) {//采集列表
				// Guards against a detached fragment before casting the activity.
				if (getActivity() != null) {
					((IndoorTaskCollectActivity)getActivity()).startFragment(new IndoorTaskCollectionFragment());
					BeaconReporter.report(IndoorBury.IndoorCollectList.ENTER_INDOOR_COLLECTED_LIST);
				}
			} else if (id == R.id.btn_add_picture) { //打开添加招牌图层
				// When the detail's sub type is 2, the shop/structure chooser is skipped and the
				// shop locate popup opens directly. The add beacon is not reported on this path.
				if (mSafeUiData.mIndoorTaskDetail.getSubType() == 2) {
					mView.showExceptionCard(false);
					mView.hideShopCard();
					mView.showAddShopLocatePopup(true,true);
					return;
				}
				mView.changeShopOrStructPopupVisibility();
				mView.hideShopCard();
				BeaconReporter.report(IndoorBury.IndoorAdd.CLICK_INDOOR_ADD);
			} else if (id == R.id.btn_exception) {//异常上报
				// Closes the shop card first so it doesn't stay open under the exception card.
				if (mView.isBottomCardVisible()) {
					mView.hideShopCard();
				}
				mView.changeExceptionCardVisibility();
				BeaconReporter.report(IndoorBury.IndoorException.CLICK_INDOOR_EXCEPTION);
			} else if (id == R.id.btn_add_shop_picture) { //添加店招
				// When the current floor is over its new-point limit, nothing in this branch runs.
				if (!mSafeUiData.mCollection.isNewPoiExceed(mSafeUiData.mCurrentCollectFloor)) {//判断当前楼层新点数是否超标
					mView.changeShopOrStructPopupVisibility();
					mView.showExceptionCard(false);
					mView.hideShopCard();
					mView.showAddShopLocatePopup(true,true);
					BeaconReporter.report(IndoorBury.IndoorAdd.CLICK_INDOOR_ADD_SHOP);
				}
			} else if (id == R.id.btn_add_structure_picture){//添加导识图层
				addIndoorStructure();
				BeaconReporter.report(IndoorBury.IndoorAdd.CLICK_INDOOR_ADD_GUIDE);
			} else if (id == R.id.btn_add_parking_picture) {//添加门牌图层
				if (!mSafeUiData.mCollection.isNewPoiExceed(mSafeUiData.mCurrentCollectFloor)) {//判断当前楼层新点数是否超标
					mView.changeShopOrStructPopupVisibility();
					mView.showExceptionCard(false);
					mView.hideShopCard();
					// Same steps as the shop branch, except that false is passed where the shop
					// branch passes true.
					mView.showAddShopLocatePopup(false,true);
				}
			} else if (id == R.id.bg_rename) { //店招不存在
				// Task type 26 goes through addBuildingRename. Other types use
				// exceptionSubmitRename and also report a beacon.
				if (mSafeUiData.mTaskType == 26) {//建筑物只能创建大厦矫正，不能选点
					addBuildingRename();
				} else {
					exceptionSubmitRename();
					BeaconReporter.report(IndoorBury.IndoorException.CLICK_INDOOR_RENAME);
				}
			} else if (id == R.id.bg_shop_unable) {
				exceptionMarketTotalUnable();
			} else if (id == R.id.bg_floor_unable) { //无法采集
				exceptionMarketFloorUnable();
				BeaconReporter.report(IndoorBury.IndoorException.CLICK_INDOOR_FLOOR_EXCEPTION);
			} else if (id == R.id.layout_hide_collected){//显示隐藏已采集
				mView.changeCollectionVisibility();
				if (!mIsFirstLoading) {
					// After the first load, markers are redrawn with the new collected-visibility
					// flag. Before that, updateUI draws them.
					mView.setPoiMarkerOnMap((mModel.getPoiMarkerByFloor(mSafeUiData,mView.isShowCollectedPoi())));
				}
			} else if (id == R.id.btn_add_shop_marker) { //添加店招定位
				// The shop-or-parking choice arrives as the button's Boolean tag and is unboxed
				// here.
				boolean isAddShop = (boolean)v.getTag();
				mView.addShopOrParkingMarker(isAddShop);
				BeaconReporter.report(IndoorBury.IndoorAdd.CLICK_INDOOR_ADD_SHOP_LOCATION);
			} else if (id == R.id.btn_add_video) { //添加视频
				((IndoorTaskCollectActivity)getActivity()).startFragment(new IndoorTaskInputVideoFragment());
				BeaconReporter.report(IndoorBury.IndoorVideo.ENTER_INDOOR_VIDEO);
			} else if (id == R.id.btn_add_building_construction) { //添加构筑物
				addBuildingStructure();
			} else if (id == R.id.bg_exception_mask) { //异常上报取消
				mView.changeExceptionCardVisibility();
			}
		}
	};

	/**
	 * 添加建筑物构筑物
	 */
	private void addBuildingStructure() {
		// Always creates a new structure entry from task and order id alone. There is no floor
		// argument and no lookup of an existing record, unlike addIndoorStructure.
		mSafeUiData.mCurrentCollectPoi = mModel.createBuildingStructure(mSafeUiData.mTaskId,
				mSafeUiData.mOrderId);
		((IndoorTaskCollectActivity)getActivity())
				.startFragment(new IndoorTaskInputPoiFragment());
	}

	/**
	 * 大厦矫正
	 */
	private void addBuildingRename() {
		// The exception card is toggled first. Then a special POI already collected on the current
		// floor under lookup argument 5 is reused, so a repeated rename edits that record instead
		// of adding a second one.
		mView.changeExceptionCardVisibility();
		IndoorTaskCollectInfoDTO item = mModel.isCollectedSpecialPoi(mSafeUiData.mCollectedPois,
						mSafeUiData.mCurrentCollectFloor,
						5);
		if (item != null) {
			mSafeUiData.mCurrentCollectPoi = item;
		} else {
			mSafeUiData.mCurrentCollectPoi = mModel.createBuildingRename(mSafeUiData.mTaskId, mSafeUiData.mOrderId);
		}
		((IndoorTaskCollectActivity)getActivity()).startFragment(new IndoorTaskInputPoiFragment());
 	}

	/**
	 * 添加店招门牌
	 */
	private void addNewShopOrParking(LatLng clickLatLng, boolean addShop) {
		// clickLatLng is where the temporary add marker was tapped. The new shop or parking POI is
		// created on the current floor at that position.
		if (addShop) {
			mSafeUiData.mCurrentCollectPoi =mModel.createNewShopPoi(mSafeUiData.mTaskId,
					mSafeUiData.mOrderId,clickLatLng,mSafeUiData.mCurrentCollectFloor);
		} else {
			mSafeUiData.mCurrentCollectPoi =mModel.createNewParkingPoi(mSafeUiData.mTaskId,
					mSafeUiData.mOrderId,clickLatLng,mSafeUiData.mCurrentCollectFloor);
		}
		((IndoorTaskCollectActivity)getActivity()).startFragment(new IndoorTaskInputPoiFragment());
	}

	/**
	 * 添加导识图层
	 */
	private void addIndoorStructure() {
		// Closes the chooser, the shop card and the exception card before leaving, so no overlay
		// is open on return.
		mView.changeShopOrStructPopupVisibility();
		mView.hideShopCard();
		mView.showExceptionCard(false);
		// Reuses a record already collected on this floor under lookup argument 4. Otherwise it
		// creates a structure for the current floor.
		IndoorTaskCollectInfoDTO item = mModel.isCollectedSpecialPoi(mSafeUiData.mCollectedPois,
						mSafeUiData.mCurrentCollectFloor,
						4);
		if (item != null) {
			mSafeUiData.mCurrentCollectPoi = item;
		} else {
			mSafeUiData.mCurrentCollectPoi =mModel.createStructure(mSafeUiData.mTaskId,
					mSafeUiData.mOrderId,mSafeUiData.mCurrentCollectFloor);
		}
		((IndoorTaskCollectActivity)getActivity()).startFragment(new IndoorTaskInputPoiFragment());
	}

	/**
	 * 店招不存在
	 * 楼层没有购物点
	 */
	private void exceptionSubmitRename() {
		// Uses the same lookup argument 5 as addBuildingRename, so either path picks up a record
		// already collected under it on this floor.
		mView.changeExceptionCardVisibility();
		IndoorTaskCollectInfoDTO item = mModel.isCollectedSpecialPoi(mSafeUiData.mCollectedPois,
						mSafeUiData.mCurrentCollectFloor,
						5);
		if (item != null) {
			mSafeUiData.mCurrentCollectPoi = item;
		} else {
			mSafeUiData.mCurrentCollectPoi = mModel.createMarketRename(mSafeUiData.mTaskId, mSafeUiData.mOrderId);
		}
		((IndoorTaskCollectActivity)getActivity()).startFragment(new IndoorTaskInputPoiFragment());
	}

	/**
	 * 无法采集
	 */
	private void exceptionMarketFloorUnable() {
		mView.changeExceptionCardVisibility();
		// A floor already in the unable list can't be reported again. A toast is shown and no
		// exception page opens, although the exception card has already been toggled.
		List<String> unableFloors = mModel.getUnableFloors(mSafeUiData);
		if (unableFloors.contains(mSafeUiData.mCurrentCollectFloor)) {
			ToastUtil.toastStr(getString(R.string.poi_indoor_exception_market_floor_tip));
			return;
		}
		mSafeUiData.mCurrentCollectPoi = mModel.createMarketFloorUnable(mSafeUiData.mTaskId,
				mSafeUiData.mOrderId,
				mSafeUiData.mCurrentCollectFloor);
		((IndoorTaskCollectActivity)getActivity())
				.startFragment(new IndoorExceptionSubmitFragment());
	}

	/**
	 * 购物中心全部无法采集or 建筑物矫正都采集不了
	 */
	private void exceptionMarketTotalUnable() {
		mView.changeExceptionCardVisibility();
		// Task type 26 creates a building-wide unable record. Every other type creates a
		// market-wide one and reports the shop-exception beacon.
		if (mSafeUiData.mTaskType == 26) { //建筑物矫正
			mSafeUiData.mCurrentCollectPoi = mModel.createBuildingTotalUnable(mSafeUiData.mTaskId,mSafeUiData.mOrderId);
		} else { // 购物中心
			mSafeUiData.mCurrentCollectPoi = mModel.createMarketTotalUnable(mSafeUiData.mTaskId,mSafeUiData.mOrderId);
			BeaconReporter.report(IndoorBury.IndoorException.CLICK_INDOOR_SHOP_EXCEPTION);
		}
		((IndoorTaskCollectActivity)getActivity())
				.startFragment(new IndoorExceptionSubmitFragment());
	}

	/**
	 * 无商铺点击确定接口
	 */
	private void uploadSceneNoShop() {
	}

	/**
	 * 提示用户是否确定
	 */
	private void sceneNoShop() {
		CommonTextDialog dialog = new CommonTextDialog(getActivity());
		dialog.setText("景区任务",getResources().getString(R.string.poi_indoor_scene_no_shop_dialog));
		dialog.setBtnString("取消","确认");
		// Cancel only dismisses. Confirm dismisses and then calls uploadSceneNoShop.
		dialog.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				uploadSceneNoShop();
			}
		});
		dialog.show();
	}

	/**
	 *  删除采集的点
	 */
	private void deleteCollectInfo() {
		// The rawId is removed from both id sets, and the point is deleted through the model
		// before the collection is persisted. The in-memory list and both current pointers are
		// cleared last, because the earlier steps read mCurrentCollectPoi.
		mSafeUiData.mCollection.mPOIIds.remove(mSafeUiData.mCurrentCollectPoi.rawId);
		mSafeUiData.mCollection.mUnEditPOIIds.remove(mSafeUiData.mCurrentCollectPoi.rawId);
		mModel.deleteCollectPoi(mSafeUiData.mCurrentCollectPoi);
		IndoorTaskDAL.saveOrUpdateCollection(mSafeUiData.mCollection);
		mSafeUiData.mCollectedPois.remove(mSafeUiData.mCurrentCollectPoi);
		mSafeUiData.mCurrentCollectPoi = null;
		mSafeUiData.mCurrentSelectPoi = null;
	}


	/**
	 * 检测当前当前采集场景点是否有店铺可添加
	 *
	 */
	public void isAddShopInCurrentFloor(List<String> unableFloors,String floor) {
		//unableFloors 不为空并且包含地图上的楼层id 那么不显示添加店招，显示其他图层
		if (ListUtil.isNotEmpty(unableFloors)
				&& unableFloors.contains(floor)) {
			// The add button is hidden only when the floor id appears in a non-empty unable list.
			// Otherwise it is shown.
			mView.showAddPictureBtn(false);
		} else {
			mView.showAddPictureBtn(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mModel  = IndoorTaskModel.instance();
		// Markers for the current floor, including collected ones, decide reuse. An empty list
		// forces a fresh inflate and a full bind.
		ArrayList<PoiMarkerInfo> markerInfoList = mModel.getPoiMarkerByFloor(mSafeUiData,true);
		//已有根视图且当前楼层有点时复用视图，否则重新加载界面
		if (mRootView != null && !markerInfoList.isEmpty()) { //任务信息没变更或者重新回到当前界面,走如下流程
			// A retained view still attached to its old container must be detached first, because
			// Android throws when a view that already has a parent is added again.
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}

			// mNeedReloadIndoorTask is one-shot: it triggers a server refetch without the progress
			// indicator and is then cleared. Otherwise only the local cache is re-read through
			// updateUI.
			if (mSafeUiData.mNeedReloadIndoorTask) { //需要重新拉取任务详情
				loadIndoorTaskDetail(false);
				mSafeUiData.mNeedReloadIndoorTask = false;
			} else {
				updateUI();
			}
		} else {//任务信息变更 重新加载界面
			mRootView = inflater.inflate(R.layout.indoor_poi_indoortask_select_poi_fragment, container, false);
			mView = new IndoorTaskSelectPoiView(getContext());
			mView.initUI(mRootView);
			mView.setOnClickListener(mClickListener);
			mView.setOnCustomClickListener(new IndoorTaskSelectPoiView.OnCustomEventListener() {
				@Override
				public void onFloorClick(String floor,String floorIndex) {
					// Floor clicks that arrive before the task detail is loaded are ignored, since
					// the marker and unable-floor logic read it.
					if (null == mSafeUiData.mIndoorTaskDetail) {
						return;
					}
					mSafeUiData.mCurrentCollectFloor = floor;
					mSafeUiData.mCurrentCollectFloorIndex = floorIndex;
					if (!mIsFirstLoading) {//点击楼层切换楼层
						mView.setPoiMarkerOnMap((mModel.getPoiMarkerByFloor(mSafeUiData,mView.isShowCollectedPoi())));
					}
					//补充规则 如果楼层采集点超标 隐藏点击mark点之后弹出的图层按钮
					isAddShopInCurrentFloor(mModel.getUnableFloors(mSafeUiData),floor);
					mView.hideShopLocatePopup();
					// On an unable floor, the shop/structure chooser is also closed, so no add
					// option stays open for that floor.
					if (mModel.getUnableFloors(mSafeUiData).contains(mSafeUiData.mCurrentCollectFloor)) {
						mView.showShopOrStructPopup(false);
						mView.showAddPictureBtn(false);
					} else {
						mView.showAddPictureBtn(true);
					}
				}

				@Override
				public void onMarkerClick(String rawId, LatLng latLng, boolean isShop) {
					// An empty rawId marks the temporary add marker, so the click creates a new
					// shop or parking POI at its position.
					if (TextUtils.isEmpty(rawId)) {/* 点击的是添加店招marker */
						addNewShopOrParking(latLng,isShop);
						return;
					}

					/* 设置当前选中的 poi */
					mSafeUiData.mCurrentSelectPoi = mModel.getSelectPoi(rawId,mSafeUiData.mIndoorTaskDetail);
					// No match in the task detail means a locally added point. It is made current
					// by rawId and opened for input straight away, without the bottom card.
					if (mSafeUiData.mCurrentSelectPoi == null) {//没找到说明添加了新点
						mNeedMoveToSelectPoi = true;
						mSafeUiData.setCurrentCollectPoi(rawId);
						((IndoorTaskCollectActivity)getActivity())
								.startFragment(new IndoorTaskInputPoiFragment());
						return;
					}
					mSafeUiData.mCurrentCollectPoi = mModel.getCollectPoi(mSafeUiData.mTaskId,
							mSafeUiData.mOrderId,
							mSafeUiData.mCurrentSelectPoi);
					// For task type 26 the bottom card is skipped. Status is reset to 0 and a
					// fixed name is set before the input page opens.
					if (mSafeUiData.mTaskType == 26) {//建筑物大厦矫正
						mSafeUiData.mCurrentCollectPoi.status = 0;
						mSafeUiData.mCurrentCollectPoi.name = "大厦正门图";
						((IndoorTaskCollectActivity)getActivity())
								.startFragment(new IndoorTaskInputPoiFragment());
						return;
					}
					// Any other type shows the bottom card for the collect POI just resolved.
					showBottomCard();
				}

				@Override
				public void onBottomCardItemClick(int status) {
					// Status -1 returns without doing anything. Status 2 on task type 25 asks for
					// confirmation instead. Any other status is written onto mCurrentCollectPoi,
					// which onMarkerClick set beforehand.
					if (status == -1) return;
					BeaconReporter.report(IndoorBury.IndoorPoi.ENTER_INDOOR_POI_INPUT);
					if (mSafeUiData.mTaskType == 25 &&
							status == 2) {//场景无商铺
						sceneNoShop();
						return;
					}
					mNeedMoveToSelectPoi = true;
					mSafeUiData.mCurrentCollectPoi.status = status;
					((IndoorTaskCollectActivity)getActivity())
							.startFragment(new IndoorTaskInputPoiFragment());
				}
			});
			// Runs only on a fresh inflate. The reuse path relies on the fields bindData already
			// filled.
			bindData();
		}
		//判断是否需要弹出底部卡片
		if (mSafeUiData.mCurrentCollectPoi == null) {//采集点为null，隐藏底部卡片
			// With no collect POI, both the exception card and the shop card are hidden.
			mView.showExceptionCard(false);
			mView.hideShopCard();
		} else {//采点类型判断，点击marker弹出底部卡片
			// The bottom card is shown again when needShowBottomCardView returns false for the
			// POI's status.
			boolean flag = IndoorCollectTool.needShowBottomCardView(mSafeUiData.mCurrentCollectPoi.status);
			if (!flag) {
				showBottomCard();
			}
		}
		return mRootView;
	}



	/**
	 * Fills mSafeUiData and mTaskNetwork, which every later fetch and update reads. It then loads
	 * the cached collection for the order and starts a fetch with the progress indicator.
	 */
	private void bindData() {
		/** 为了操作便利，获取内存控制器层级数据*/
		mSafeUiData = (IndoorTaskCollectData)mUIData;
		mTaskNetwork = IndoorTaskNetwork.instance();
		/** 缓存的采集点信息 */
		mSafeUiData.mCollection = IndoorTaskDAL.searchCollection(mSafeUiData.mOrderId);
		loadIndoorTaskDetail(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches again on every resume. The first display of a fresh view therefore starts one
		// fetch from bindData and another from here.
		loadIndoorTaskDetail(true);
	}

	/**
	 * 加载室内任务详请
	 */
	private void loadIndoorTaskDetail(boolean fetchServer) {
		// Without a network connection, nothing is fetched and the screen keeps its current data.
		if (!NetworkUtil.isNetworkAvailableShowToast()) {
			return;
		}
		if (fetchServer) {
			showProgress();
		}
		// The pid and order id are held as strings and parsed here. A non-numeric value throws
		// NumberFormatException on the calling thread.
		mTaskNetwork.getIndoorTaskDetail(Long.parseLong(mSafeUiData.mPid),mSafeUiData.mTaskId,Long.parseLong(mSafeUiData.mOrderId),true)
				.map(new Func1<UniPacket, getIndoorDetailRsp>() {
					@Override
					public getIndoorDetailRsp call(UniPacket uniPacket) {
						// A nonzero return code maps to null, which onNext treats as nothing to
						// apply after hiding the progress indicator.
						int ret = (int) uniPacket.get("", 1);
						if (ret != 0) {
							return null;
						}
						return (getIndoorDetailRsp) uniPacket.get("respond", true, getIndoorDetailRsp.class.getClassLoader());
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<getIndoorDetailRsp>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Failures are reported to feedback, and the user gets a toast. The shared
						// detail is left unchanged.
						FeedBack.INSTANCE.report(e,Module.INDOOR,"getIndoorTaskDetail");
						dismissProgress();
						ToastUtil.toastStr("网络请求失败");
					}

					@Override
					public void onNext(getIndoorDetailRsp response) {
						dismissProgress();
						if (response == null) {
							return;
						}
						// mDetailItem is updated in place. The server POI count, source id and pid
						// are then copied into the cached collection and persisted before the item
						// becomes the shared task detail.
						mDetailItem.updateInfo(response);
						mSafeUiData.mCollection.mServerTotalPoiCount = mDetailItem.getPoiCount();
						mSafeUiData.mCollection.taskId = mDetailItem.getSourceId();
						mSafeUiData.mCollection.pId = mDetailItem.getPid();
						IndoorTaskDAL.saveOrUpdateCollection(mSafeUiData.mCollection);
						mSafeUiData.mIndoorTaskDetail = mDetailItem;
						// The task type is refreshed from the server sub type, so the help link
						// and the rename and unable branches follow the latest detail.
						mSafeUiData.mTaskType = mSafeUiData.mIndoorTaskDetail.getSubType();
						IndoorPoiDetail temp;
						// Registers each POI's rawId-to-floor mapping before the whole list is
						// packaged.
						for (IndoorPoiDetail detail : mDetailItem.getPoiList()) {
							temp = detail;
							IndoorDetailPackage.packageRawIdFloorMap(temp.getRawid(),temp.getFloor());
						}
						IndoorDetailPackage.packageIndoorPoiDetailList(mDetailItem.getPoiList());
						updateUI();
					}
				});
	}

	private void updateUI() {
		// The cached collection and collected list are re-read on an io thread, and the result is
		// applied on the main thread. The main-thread part reads mIndoorTaskDetail, so a
		// successful detail load must come first.
		Observable.<String>create(subscriber -> {
			/** 缓存的采集点信息 */
			mSafeUiData.mCollection = IndoorTaskDAL.searchCollection(mSafeUiData.mOrderId);
			/**已经采集的点列表 对比缓存*/
			mSafeUiData.mCollectedPois = mModel.getCollectPois(mSafeUiData.mOrderId,mSafeUiData.mIndoorTaskDetail);
			subscriber.onNext("success");
			subscriber.onCompleted();
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						FeedBack.INSTANCE.report(e,Module.INDOOR,"loadData");
					}

					@Override
					public void onNext(String s) {
						mView.setPoiMarkerOnMap(mModel.getPoiMarkerByFloor(mSafeUiData,mView.isShowCollectedPoi()));
						mView.updateUI(mSafeUiData.mIndoorTaskDetail,mSafeUiData.mCollection);
						// The unable-floor rule runs first, and sub type 25 then forces the add
						// button back on.
						isAddShopInCurrentFloor(mModel.getUnableFloors(mSafeUiData),mSafeUiData.mCurrentCollectFloor);
						if (mSafeUiData.mIndoorTaskDetail.getSubType() == 25) {//场景任务必须显示添加店招
							mView.showAddPictureBtn(true);
						}
						if (mSafeUiData.mIndoorTaskDetail.getSubType() == 26) {
							mView.setBuildingViewState();
						}
						// The arena dialog shows when enabled and the collection's id count equals
						// the detail's POI count, for example 12 and 12, but not 11 and 12.
						if (mSafeUiData.mIndoorTaskDetail.isShowArenaDialog() && mSafeUiData.mCollection.mPOIIds.size() == mSafeUiData.mIndoorTaskDetail.getPoiCount()) {
							showArenaDialog();
						}
						if (mIsFirstLoading) {//首次加载
							// On the first load, the camera is centred on the task's vector
							// position at zoom 18. The method then returns before the floor sync
							// below.
							mView.mIndoorTaskMap.moveCamera(new LatLng(mSafeUiData.mIndoorTaskDetail
									.getVectorPos().getLatitude(),mSafeUiData.mIndoorTaskDetail
									.getVectorPos().getLongitude()),18);
							mIsFirstLoading = false;
							return;
						} else {
							// Recentres on the selected POI only once, after coming back from the
							// input page, because the flag is cleared here.
							if (mSafeUiData.mCurrentSelectPoi != null && mNeedMoveToSelectPoi) {//从采集页面返回的
								mNeedMoveToSelectPoi = false;
								mView.moveMapCameraToPosition(mSafeUiData.mCurrentSelectPoi.getLatitude(),mSafeUiData.mCurrentSelectPoi.getLongitude());
							}
						}
						//同步地图当前楼层
						if (!TextUtils.isEmpty(mView.mIndoorTaskMap.mCurrentIndoorFloor)) {
							// After the first load, the floor the map is showing replaces the
							// stored current floor and index, and the floor list is then
							// refreshed.
							mSafeUiData.mCurrentCollectFloor = mView.mIndoorTaskMap.mCurrentIndoorFloor;
							mSafeUiData.mCurrentCollectFloorIndex = String.valueOf(mView.mIndoorTaskMap.mCurrentIndoorFloorIndex);
							//更新楼层列表
							mView.updateIndoorFloorList();
						}
					}
				});
	}


	private void showArenaDialog() {
		CommonDialog dialog = new CommonDialog(getActivity(),getString(R.string.indoor_poi_indoor_arean_dialog));
		dialog.setBtnString(getString(R.string.i_know),getString(R.string.poi_indoor_arean_dialog_ok));
		dialog.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebHelpCenterActivity.class);
				// The second button opens the help center without a URL extra.
				intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, false);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showBottomCard() {
		// Reads mCurrentCollectPoi, so this is only reached after a collect POI has been set.
		mView.showShopCard(mSafeUiData.mCurrentCollectPoi.getEntity());
	}



	@Override
	protected boolean onBackPressed() {
		// Back closes overlays in order: first the bottom card, together with the exception card,
		// then the add-marker popup. Only when neither is shown does the base handling run.
		if (mView.isBottomCardVisible()) {
			mView.showExceptionCard(false);
			mView.hideShopCard();
			return true;
		} else if (mView.isAddShopMarkerShow()) {
			mView.hideShopLocatePopup();
			return true;
		} else {
			return super.onBackPressed();
		}
	}
}
