/*
 * Drives one bus-station collection screen: it loads the route and station through subclass hooks,
 * fills the view, and forwards lifecycle calls and view events to overridable hooks. Captured
 * photos and videos come back through onActivityResult, which writes PictureItem rows and then
 * calls checkTaskState. checkTaskState re-reads those rows on an IO thread and decides whether the
 * station meets its capture rules. It may also start or stop route tracking, then stores the
 * outcome in mStationItem on the main thread. mRouteItem, mStationItem and the sticky
 * isContentChange flag are the state shared across these paths.
 */
package com.tencent.easyearn.bus.controller;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.model.VideoBean;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.data.StationConfigItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationConfigItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationItemRepository;
import com.tencent.easyearn.bus.track.BusTrackService;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.view.BusCollectView;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BusBaseController {

	/**
	 * Log tag used by every Log.d call in checkTaskState.
	 */
	public static final String TAG = "BusCollectController";
	protected BusCollectActivity mActivity;
	protected BusCollectView mBusCollectView;

	protected BusDetailItem mDetailItem = null;
	protected RouteItem mRouteItem = null;
	protected StationItem mStationItem = null;
	protected BusTaskOperator mTaskOperator;
	protected BusTrackService mTrackService;
	protected CommonDialog mDialog;

	protected List<String> mStateNameList = new ArrayList<>();
	/**
	 * Goes from false to true when a non-first state check runs or a text/option event sees a
	 * different value; no code here sets it back to false.
	 */
	protected boolean isContentChange = false;

	public static final int REQUEST_CODE_TAKE_PHOTO = 100;
	public static final int REQUEST_CODE_RE_TAKE_PHOTO = 101;
	public static final int REQUEST_CODE_PIC_SCAN = 102;
	public static final int REQUEST_CODE_REPORT = 103;
	public static final int REQUEST_CODE_COLLECTED_LIST = 104;
	public static final int REQUEST_CODE_TAKE_VIDEO = 105;
	public static final int REQUEST_CODE_VIDEO_SCAN = 106;
	public static final int REQUEST_CODE_FAN_TAKE_VIDEO = 107;

	/**
	 * Results of loadTaskData that onCreated branches on; any other value leaves the activity open
	 * with the view not filled in.
	 */
	public static final int TASK_STATE_OK = 200;
	public static final int TASK_STATE_DISTANCE_UNAVAILABLE = 201;
	public static final int TASK_STATE_SITES_NULL = 202;
	public static final int TASK_STATE_ERROR = 203;

	public BusBaseController(BusCollectActivity activity, BusCollectView busCollectView) {
		mActivity = activity;
		mBusCollectView = busCollectView;
		// mEventListener is a field initializer, so it is already assigned when the constructor
		// body runs and is never null here.
		mBusCollectView.setController(this);
		mBusCollectView.setEventListener(mEventListener);
	}

	/**
	 * resolveIntent must run before initData, because loadTaskData (reached through initData) is
	 * where subclasses fill mRouteItem and mStationItem.
	 */
	public void onCreated() {
		resolveIntent();

		int initTaskStatus = initData();
		if (initTaskStatus == TASK_STATE_OK) {
			mBusCollectView.updateBasicView(mRouteItem);
			mBusCollectView.updateStationView(mRouteItem, mStationItem, true);
		} else if (initTaskStatus == TASK_STATE_DISTANCE_UNAVAILABLE) {
			// On a distance failure the activity stays open only until the dialog's button is
			// pressed, which then finishes it.
			mDialog = new CommonDialog(mActivity, mActivity.getString(R.string.bus_collect_distance_tip));
			mDialog.setBtnString("确定", new OnAntiFastClickListener() {

				@Override
				public void onAntiFastClick(View view) {
					mDialog.dismiss();
					mDialog = null;
					mActivity.finish();
				}
			});
			mDialog.show();
		} else if (initTaskStatus == TASK_STATE_SITES_NULL) {
			ToastUtil.toastStr("未下发线路站点信息！");
			mActivity.finish();
		} else if (initTaskStatus == TASK_STATE_ERROR) {
			ToastUtil.toastStr("创建采集任务失败！");
			mActivity.finish();
		}
	}

	/**
	 * On TASK_STATE_OK, mRouteItem and mStationItem must both be non-null. Station names are
	 * appended, never cleared, so calling this twice would duplicate mStateNameList.
	 */
	private int initData() {
		int state = loadTaskData();
		if (state == TASK_STATE_OK) {
			mTaskOperator = new BusTaskOperator(mRouteItem.getZid(), mRouteItem.getTaskId(), mRouteItem.getOrderId());
			List<StationConfigItem> list = StationConfigItemRepository.instance().queryByOrderIdSync(mStationItem.getOrderId());

			if (list != null && list.size() > 0) {
				for (StationConfigItem item : list) {
					mStateNameList.add(item.getStationName());
				}
			}
		}
		return state;
	}

	protected abstract int loadTaskData();

	public abstract boolean isEditMode();

	/**
	 * Result codes: 0 means a requirement is missing, 1 means all are met, 2 means all are met and
	 * the station's collect state was already 2, so that state is kept. For example, a station of
	 * type 0 with a panoramic video but no sign photo returns 0. The repository queries and any
	 * startTrack/stopTrack calls run on the IO scheduler. Only onNext touches mStationItem's
	 * collect state and the view, on the main thread.
	 */
	public void checkTaskState(final boolean isFirstCheck) {
		Observable.just(mStationItem).map(new Func1<StationItem, Integer>() {

			@Override
			public Integer call(StationItem state) {
				// A station of type 2 needs only the type-9 video and a name; every other type
				// goes through the longer chain below.
				if (state.getStationType() == 2) {

					List<PictureItem> huijing = PictureItemRepository.instance()
							.queryByOrderIdIndexTypeSync(mStationItem.getOrderId(), mStationItem.getStationId(), 9);
					if (huijing == null || huijing.size() < 1) {
						Log.d(TAG, "采集信息不达标：途径站车辆进站的视频未拍！");
						return 0;
					}
				} else {
					List<PictureItem> panoramic = PictureItemRepository.instance()
							.queryByOrderIdIndexTypeSync(mStationItem.getOrderId(), mStationItem.getStationId(), 7);
					if (panoramic == null || panoramic.size() < 1) {
						Log.d(TAG, "采集信息不达标：站台全景视频未拍！");
						return 0;
					}

					// 类型为1的站点，非首次检查且正在定位中，则停止定位算路
					if (!isEditMode() && !isFirstCheck && state.getStationType() == 1 && mTrackService != null
							&& mTrackService.isTracking()) {
						mTrackService.stopTrack();
					}

					List<PictureItem> list = PictureItemRepository.instance()
							.queryByOrderIdIndexTypeSync(mStationItem.getOrderId(), mStationItem.getStationId(), 1);
					if (list == null || list.size() < 1) {
						Log.d(TAG, "采集信息不达标：站牌的图片未拍！");
						return 0;
					}

					// 首站需要拍车辆进站的视频
					if (state.getStationType() == 0) {

						List<PictureItem> arrivingVideo = PictureItemRepository.instance()
								.queryByOrderIdIndexTypeSync(mStationItem.getOrderId(), mStationItem.getStationId(), 8);
						if (arrivingVideo == null || arrivingVideo.size() < 1) {
							Log.d(TAG, "采集信息不达标：首站车辆进站的视频未拍！");
							return 0;
						}

					}

					// Tracking starts only once a type-0 station has passed the panoramic,
					// sign-photo and arriving-video checks. Otherwise the checks above return 0
					// first.
					if (!isEditMode() && mTrackService != null && !mTrackService.isTracking()) {
						// 首站开始定位算路
						if (state.getStationType() == 0) {
							mTrackService.startTrack();
						}
					}
					
					if (state.getStationType() == 1) {
						List<PictureItem> fareList = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(mStationItem.getOrderId(),
								mStationItem.getStationId(), 17);
						if (fareList == null || fareList.size() < 1) {
							Log.d(TAG, "采集信息不达标：线路票价的图片未拍！");
							return 0;
						}

						List<PictureItem> timeList = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(mStationItem.getOrderId(),
								mStationItem.getStationId(), 18);
						if (timeList == null || timeList.size() < 1) {
							Log.d(TAG, "采集信息不达标：运营时间的图片未拍！");
							return 0;
						}
					}

					// Counts only type-1 pictures that have a successful location. Sign photos
					// that exist but all lack a fix still fail the check.
					if (PictureItemRepository.instance().queryCountByOrderIdIndexTypeLocateSuc(mStationItem.getOrderId(),
							mStationItem.getStationId(), 1) <= 0) {
						Log.d(TAG, "采集信息不达标：采集的站牌的图片都没有定位信息！");
						return 0;
					}
				}

				if (StringUtil.isEmpty(state.getStationName())) {
					Log.d(TAG, "采集信息不达标：未填写站点名字！");
					return 0;
				} else {
					Log.d(TAG, "采集信息已达标！");
					// Reaching here means every requirement passed. A stored state of 2 is
					// preserved instead of being lowered to 1.
					if (mStationItem.getCollectState() == 2) {
						return 2;
					} else {
						return 1;
					}
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// Errors are only printed, so the collect state and view stay as they were.
				e.printStackTrace();
			}

			@Override
			public void onNext(Integer state) {
				int currenState = state.intValue();
				if (currenState != mStationItem.getCollectState()) {
					mStationItem.setCollectState(currenState);
					// In edit mode the new state lives only in memory on mStationItem and is not
					// written to StationItemRepository.
					if (!isEditMode()) {
						StationItemRepository.instance().update(mStationItem);
					}
				}
				mBusCollectView.updateCollectStatus(mStationItem);

				// The first check reflects data as loaded, so only later checks, triggered by
				// captures or edits, count as a content change.
				if (!isFirstCheck) {
					isContentChange = true;
				}
			}
		});
	}

	/**
	 * Returns true when the station still lacks a located type-1 picture or any type-7 item, the
	 * same two rows checkTaskState requires.
	 */
	protected boolean isEndStationNeedTrack() {

		if (PictureItemRepository.instance()
				.queryCountByOrderIdIndexTypeLocateSuc(mStationItem.getOrderId(), mStationItem.getStationId(), 1) <= 0) {
			return true;
		}

		List<PictureItem> startRouteList = PictureItemRepository.instance()
				.queryByOrderIdIndexTypeSync(mStationItem.getOrderId(), mStationItem.getStationId(), 7);
		if (startRouteList == null || startRouteList.size() < 1) {
			return true;
		}

		return false;
	}

	protected abstract void resolveIntent();

	public void onStart() {
		mBusCollectView.onStart();
	}

	public void onResume() {
		mBusCollectView.onResume();
	}

	/**
	 * Moving focus on pause presumably pulls it out of any text field the view holds, before the
	 * screen goes to the background.
	 */
	public void onPause() {
		mBusCollectView.onPause();
		mBusCollectView.requestViewFocus();
	}

	public void onStop() {
		mBusCollectView.onStop();
	}

	public void onRestart() {
		mBusCollectView.onRestart();
	}

	public void onDestroy() {
		// Turns off the background-location flag that the location manager keeps for this screen.
		EasyEarnLocationManager.getInstance().setNeedLocateBackground(false);
		mBusCollectView.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {

			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			// The extra's default of -1 means no view index was sent; together with an empty list,
			// this skips the insert.
			int realViewIndex = data.getIntExtra("picture_view_index", -1);
			@SuppressWarnings("unchecked")
			List<PictureBean> list = (List<PictureBean>) data.getSerializableExtra("picture_paths");

			final List<PictureItem> doneList = new ArrayList<PictureItem>();

			if (realViewIndex != -1 && list != null && list.size() > 0) {

				for (PictureBean pic : list) {
					// Each photo takes its type from the picture view that started the capture.
					// Its cloud name is the capture timestamp plus ".jpg", so two photos with the
					// same timestamp would share a name.
					doneList.add(new PictureItem.Builder().setLocalUrl(pic.getLocalUrl()).setCloudFileName(pic.getTimestamp() + ".jpg")
							.setTaskId(mStationItem.getTaskId()).setOrderId(mStationItem.getOrderId())
							.setType(mBusCollectView.getPicView(realViewIndex).getPicType()).setStationId(mStationItem.getStationId())
							.setPicLat(pic.getPicLat()).setPicLng(pic.getPicLng()).setTimestamp(pic.getTimestamp())
							.setFileSize(pic.getPicFileSize()).build());
				}

				// The view is refreshed and the state rechecked only in onNext, after the batch is
				// stored. On error neither happens.
				PictureItemRepository.instance().batchInsert(doneList).subscribe(new Subscriber<Boolean>() {

					@Override
					public void onNext(Boolean t) {
						mBusCollectView.getPicView(realViewIndex).updateDatas(mStationItem.getStationId(),
								mBusCollectView.getPicView(realViewIndex).getPicType());
						checkTaskState(false);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {

					}

				});

			}

		} else if (requestCode == REQUEST_CODE_TAKE_VIDEO) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			int index = data.getIntExtra("collect_view_index", -1);
			VideoBean videoBean = (VideoBean) data.getSerializableExtra("video_result");

			if (videoBean != null && videoBean.getVideoFileSize() > 0) {

				// A latitude or longitude of -1 marks a video without a position. Only when both
				// are set does the station's own coordinate move to the video's and get saved.
				if ((videoBean.getLat() != -1) && (videoBean.getLng() != -1)) {
					mStationItem.setLatLng(new LatLng(videoBean.getLat(), videoBean.getLng()));
					StationItemRepository.instance().update(mStationItem);
				}

				// Videos share the picture table: the type comes from the view at index, and the
				// cloud name is the local start time plus ".mp4".
				PictureItem item = new PictureItem.Builder().setLocalUrl(videoBean.getVideoUrl()).setCloudFileName(videoBean.getLocalStartTime() + ".mp4")
						.setTaskId(mStationItem.getTaskId()).setOrderId(mStationItem.getOrderId())
						.setType(mBusCollectView.getPicView(index).getPicType()).setStationId(mStationItem.getStationId())
						.setStartSystemTime(videoBean.getLocalStartTime()).setEndSystemTime(videoBean.getLocalEndTime())
						.setStartGpsTime(videoBean.getGpsStartTime()).setEndGpsTime(videoBean.getGpsEndTime()).setFileSize(videoBean.getVideoFileSize())
						.build();

				PictureItemRepository.instance().insert(item).subscribe(new Subscriber<Boolean>() {

					@Override
					public void onNext(Boolean t) {
						mBusCollectView.getPicView(index).updateDatas(mStationItem.getStationId(), mBusCollectView.getPicView(index).getPicType());
						checkTaskState(false);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {

					}

				});
			} else {
				ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
			}

		} else if (requestCode == REQUEST_CODE_RE_TAKE_PHOTO) {

			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			int realViewIndex = data.getIntExtra("picture_view_index", -1);
			@SuppressWarnings("unchecked")
			List<PictureBean> list = (List<PictureBean>) data.getSerializableExtra("picture_paths");
			if (realViewIndex != -1 && list != null && list.size() > 0) {
				// A retake replaces a single picture, so only the first returned bean is used. It
				// overwrites the view's first stored item in place, keeping its id.
				PictureBean picture = list.get(0);
				if (picture.isLocateSuccces()) { // 只有定位成功才修改数据表
					PictureItem item = mBusCollectView.getPicView(realViewIndex).getFirstItem();
					if (item != null) {
						item.setLocalUrl(picture.getLocalUrl());
						item.setPicLat(picture.getPicLat());
						item.setPicLng(picture.getPicLng());
						item.setTimestamp(picture.getTimestamp());
					}
					PictureItemRepository.instance().update(item);

					mBusCollectView.getPicView(realViewIndex).updateDatas(mStationItem.getStationId(),
							mBusCollectView.getPicView(realViewIndex).getPicType());
					checkTaskState(false);
				} else {
					ToastUtil.toastStr("图片定位失败，请开启定位后重新拍摄");
				}
			}
		} else if (requestCode == REQUEST_CODE_PIC_SCAN) {

			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			// After the preview screen returns, any row of this view's type whose local file no
			// longer exists is deleted. The view refresh and recheck happen only if at least one
			// row was removed.
			int realViewIndex = data.getIntExtra("picture_view_index", -1);
			List<PictureItem> itemList = PictureItemRepository.instance()
					.queryByOrderIdIndexTypeSync(mStationItem.getOrderId(), mStationItem.getStationId(), mBusCollectView.getPicView(realViewIndex).getPicType()); // 找出所有就删除失败的记录

			if (realViewIndex != -1 && itemList != null && itemList.size() > 0) {
				boolean needUpdate = false;
				for (PictureItem item : itemList) {
					File file = new File(item.geLocalUrl());
					if (!new File(item.geLocalUrl()).exists()) { // 文件不存在，直接删除
						PictureItemRepository.instance().deleteByPicId(item.getPid());
						needUpdate = true;
					}
				}

				if (needUpdate) {
					mBusCollectView.getPicView(realViewIndex).updateDatas(mStationItem.getStationId(),
							mBusCollectView.getPicView(realViewIndex).getPicType());
					checkTaskState(false);
				}
			}
		} else if (requestCode == REQUEST_CODE_VIDEO_SCAN) {
			// Unlike the other branches, the video preview screen must return result code 201;
			// RESULT_OK is ignored here.
			if (resultCode != 201) {
				return;
			}

			int realViewIndex = data.getIntExtra("view_index", -1);
			List<PictureItem> itemList = PictureItemRepository.instance()
					.queryByOrderIdIndexTypeSync(mStationItem.getOrderId(), mStationItem.getStationId(), mBusCollectView.getPicView(realViewIndex).getPicType()); // 找出所有就删除失败的记录

			if (realViewIndex >= 0 && itemList != null && itemList.size() > 0) {
				boolean needUpdate = false;
				for (PictureItem item : itemList) {
					File file = new File(item.geLocalUrl());
					if (!new File(item.geLocalUrl()).exists()) { // 文件不存在，直接删除
						PictureItemRepository.instance().deleteByPicId(item.getPid());
						needUpdate = true;
					}
				}

				if (needUpdate) {
					mBusCollectView.getPicView(realViewIndex).updateDatas(mStationItem.getStationId(),
							mBusCollectView.getPicView(realViewIndex).getPicType());
					checkTaskState(false);
				}
			}
		} else if (requestCode == REQUEST_CODE_COLLECTED_LIST) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			// Both items are reloaded from the database. The station is the one at index
			// getCollectedCount, and its type is recomputed from the user station count and that
			// collected count.
			mRouteItem = RouteItemRepository.instance().queryByOrderId(mRouteItem.getOrderId());
			mStationItem = StationItemRepository.instance().queryByOrderIdAndIndex(mRouteItem.getOrderId(), mRouteItem.getCollectedCount());
			mStationItem.setStationType(StationItem.getStationType(mRouteItem.getStationCountUser(), mRouteItem.getCollectedCount()));
			// Passing false here, against true in onCreated, tells updateStationView this is a
			// reload and not the first display.
			mBusCollectView.updateStationView(mRouteItem, mStationItem, false);

		}

	}

	/**
	 * Returns false, with a toast, when there is no current fix or the fix is more than 1000 m
	 * from target. For example, a distance of 1000.0 passes and 1000.4 fails.
	 */
	public static boolean checkDistanceAvailiable(LatLng target) {
		TencentLocation loc = EasyEarnLocationManager.getInstance().getCurrentLocation();
		if (loc == null) {
			ToastUtil.toastStr(Constants.APP.getString(R.string.bus_pos_failed));
			return false;
		}

		// 判断定位坐标与目标坐标距离不超过1000m
		double disance = DistanceUtils.getDistance(target.longitude, target.latitude, loc.getLongitude(), loc.getLatitude());
		if (disance > 1000) {
			ToastUtil.toastStr(Constants.APP.getString(R.string.bus_pos_unavaliable));
			return false;
		}
		return true;
	}

	public RouteItem getRouteItem() {
		return mRouteItem;
	}

	public BusDetailItem getDetailItem() {
		return mDetailItem;
	}

	public StationItem getStationItem() {
		return mStationItem;
	}

	public List<String> getStateNameList() {
		return mStateNameList;
	}

	/**
	 * The hooks below do nothing by default; subclasses override those their screen mode supports,
	 * since the event listener calls them unconditionally.
	 */
	public void onBackOp() {};
	
	protected void completeCollect(){};
	
	protected void toCollectNext(){};

	protected void toCollectList() {};
	
	protected void toReportError() {};
	
	protected void deleteStation(){};
	
	protected void saveStation() {};
	
	protected void notEndStation() {};
	
	protected void toCollectEnd() {};

	private IBusCollectEventListener mEventListener = new IBusCollectEventListener() {

		@Override
		public void onBackClick() {
			onBackOp();
		}

		@Override
		public void onNameTextChanged(String text) {
			// When both the old and new names are non-empty, only the change flag is updated. If
			// either is empty, completeness may change, so the state is rechecked.
			String preName = mStationItem.getStationName();
			mStationItem.setStationName(text);
			if (!StringUtil.isEmpty(preName) && !StringUtil.isEmpty(text)) {

				if (!isContentChange) { // 只要在有变化就改变一次
					isContentChange = !preName.equals(text);
				}

			} else {
				// The argument is true only when the name did not actually change. For example,
				// going from "Stop A" to "" calls checkTaskState(false), which returns 0 and sets
				// isContentChange.
				checkTaskState(preName != null && preName.equals(text));
			}
		}

		@Override
		public void onCommentOptionChanged(String option) {
			// The previous option is compared with equals before the flag is set. The flag stays
			// true once set, even if the option is later changed back.
			String preOption = mStationItem.getCommentOption();
			mStationItem.setCommentOption(option);

			if (!isContentChange) { // 只要在有变化就改变一次
				isContentChange = !preOption.equals(option);
			}
		}

		@Override
		public void onCommentTextChanged(String text) {
			String preText = mStationItem.getStationComment();
			mStationItem.setComment(text);

			if (!isContentChange) { // 只要在有变化就改变一次
				isContentChange = !preText.equals(text);
			}
		}
		
		@Override
		public void onCollectNextClick() {
			// 下一站 
			toCollectNext();
		}

		@Override
		public void onCollectCompleteClick() {
			// 采集完成
			completeCollect();
		}
		
		@Override
		public void onCollectEndClick(){
			toCollectEnd();
		}

		@Override
		public void onNotEndClick() {
			notEndStation();
		}

		@Override
		public void onCollectListClick() {
			toCollectList();
		}

		@Override
		public void onReportErrorClick() {
			toReportError();
		}

		@Override
		public void onSaveClick() {
			saveStation();
		}

		@Override
		public void onDeleteClick() {
			deleteStation();
		}
	};

	
}
