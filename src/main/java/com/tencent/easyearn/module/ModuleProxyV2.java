/*
 * Forwards module-proxy calls to whichever screen is in front. Most methods get the foreground
 * activity from getCurrentActivity and check whether it is a MainEntry or a TaskListActivity. They
 * then pass the call to that activity or to its task-map fragment, and do nothing when the type
 * does not match or the fragment is null. The map accessors chain getTaskMapFrag, the fragment's
 * map view and the map, so a missing link anywhere yields null. The visibility flag changes only
 * through setVisible and gates isTaskMapModuleUserVisible.
 */
package com.tencent.easyearn.module;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.activity.TaskListActivity;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.jasmine.activities.TaskManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class ModuleProxyV2 implements ImoduleProxy {
	AbstractModuleV2 mModule;
	/**
	 * Starts false and changes only through setVisible; isTaskMapModuleUserVisible needs it true
	 * before asking the fragment.
	 */
	boolean isVisible = false;
	public ModuleProxyV2(AbstractModuleV2 mModule) {
		super();
		this.mModule = mModule;
	}
	@Override
	public void refreshScanStreetWaitEditTaskStatus() {
	}
	@Override
	public void setEditButtonVisible(int type) {
		
	}
	@Override
	public Imodule getMyModule() {
		return null;
	}
	@Override
	public TencentMap getTencentMap() {
		// Null when no MainEntry is in front, no fragment exists, or the fragment has no map view,
		// so callers must check the result.
		MapView mapview = getMapView();
		if (null != mapview) {
			return mapview.getMap();
		}
		return null;
	}
	@Override
	public MapView getMapView() {
		TaskMap taskMap = getTaskMapFrag();
		if (taskMap != null) {
			return taskMap.mMapView;
		}
		LogUtils.d("main", "the taskmap is null");
		return null;
	}
	@Override
	public Activity getCurrentActivity() {
		Activity activity = null;
		// Prefers the activity tracked by ActivityHelper and asks TaskManager only when that is
		// null; both can yield null, which every caller here checks.
		activity = ActivityHelper.getCurrentActivity();
		if (null == activity) {
			activity = TaskManager.getCurrentActivity();
		}
		return activity;
	}
	@Override
	public RelativeLayout getTaskMapBottomCard() {
		TaskMap taskMap = getTaskMapFrag();
		if (taskMap != null) {
			return taskMap.mBottomCard;
		}
		return null;
	}
	@Override
	public void refreshMyTaskNum(int carNum, int carFinish, int streetNum,
			int streetFinish) {
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			mainEntry.getMyTaskFragment();
		}
	}
	@Override
	public void changeTips(int tipsType) {
		Activity activity = getCurrentActivity();
		// The instanceof guard makes the call a silent no-op on any other screen; the same guard,
		// plus a null check on the fragment, repeats in the forwarding methods below.
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			TaskMap taskMap = mainEntry.getTaskMapFragment();
			if (taskMap != null) {
				taskMap.setTipsVisible(tipsType);
			}
		}
	}
	@Override
	public void setStandard(boolean isShow,String standard){
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			TaskMap taskMap = mainEntry.getTaskMapFragment();
			if (taskMap != null) {
				taskMap.setRouteStandard(isShow,standard);
			}
		}
	}
	@Override
	public void onBlockResumeClick() {
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			TaskMap taskMap = mainEntry.getTaskMapFragment();
			if (taskMap != null) {
				taskMap.onBlockResumeClick();
			}
		}
	}
	@Override
	public void setMapFilterBtnVisible(int type) {
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			TaskMap taskMap = mainEntry.getTaskMapFragment();
			if (taskMap != null) {
				taskMap.setFilterBtnVisible(type);
			}
		}
	}
	@Override
	public void setMapListBtnVisible(int type) {
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			TaskMap taskMap = mainEntry.getTaskMapFragment();
			if (taskMap != null) {
				taskMap.setListBtnVisible(type);
			}
		}
	}
	@Override
	public void setBottomTabVisibility(int type) {
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			mainEntry.setBottomBarVisibility(type);
		}
	}
	@Override
	public void setMyTaskInEditMode(boolean isEditMode) {
		Activity activity = getCurrentActivity();
		// Targets the task list screen rather than MainEntry, so this has no effect while the map
		// screen is in front.
		if (activity != null && activity instanceof TaskListActivity) {
			TaskListActivity mainEntry = (TaskListActivity) activity;
			mainEntry.setMyTaskInEditMode(isEditMode);;
		}
	}
	@Override
	public void setTaskMapInChosenMode(boolean isEditMode) {
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			TaskMap taskMap = mainEntry.getTaskMapFragment();
			if (taskMap != null) {
				// Changes the fragment's own module, not the mModule held by this proxy.
				taskMap.mModule.setInChosenMode(isEditMode);
			}
		}
	}
	private TaskMap getTaskMapFrag() {
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof MainEntry) {
			MainEntry mainEntry = (MainEntry) activity;
			return mainEntry.getTaskMapFragment();
		}
		return null;
	}
	@Override
	public AbstractModule getMapTaskCurrentModule() {
		// Read from the ModuleManagerV2 singleton, independent of which activity is in front.
		return ModuleManagerV2.getInstance().getTaskMapCurrentModule();
	}
	@Override
	public void switch2TaskMapFrag() {
		Activity activity = getCurrentActivity();
		// Acts only when the task list screen is in front; the BackToMap broadcast is sent from
		// that activity before ActivityHelper.exitAll runs.
		if (activity != null && activity instanceof TaskListActivity) {
			Intent intent  = new Intent();
			intent.setAction("BackToMap");
			activity.sendBroadcast(intent);
			ActivityHelper.exitAll();
		}
	}
	
	@Override
	public boolean isTaskMapModuleVisible() {
		return isVisible;
	}
	@Override
	public void checkFilterState() {
		TaskMap taskMap = getTaskMapFrag();
		 if (taskMap != null) {
			taskMap.checkFilterState(); 
		}
	}
	@Override
	public boolean isTaskMapModuleUserVisible() {
		// True only when setVisible(true) was called and the fragment reports itself user-visible;
		// a missing fragment gives false even with the flag set.
		if (isTaskMapModuleVisible()) {
			TaskMap taskMap = getTaskMapFrag();
			if (taskMap != null) {
				return taskMap.isUserVisible(); 
			}
		}
		return false;
	}
	@Override
	public void myTaskFilterHide() {
		Activity activity = getCurrentActivity();
		if (activity != null && activity instanceof TaskListActivity) {
			TaskListActivity listActivity = (TaskListActivity) activity;
			listActivity.hideFilter();
		}
	}
	@Override
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
		
	}

}
