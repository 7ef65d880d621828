/*
 * Lists what a task module may ask of its host: the map and map view, the current activity, the
 * bottom card, and switches for the filter, list, edit and bottom-tab controls on the map and
 * task-list screens. ModuleProxy implements it for each module, and AbstractModule.init stores one
 * instance for later calls.
 */
package com.tencent.easyearn.module;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public interface ImoduleProxy {

    TencentMap getTencentMap();

    MapView getMapView();

    Activity getCurrentActivity();

    Imodule getMyModule();

    RelativeLayout getTaskMapBottomCard();

    AbstractModule getMapTaskCurrentModule();

    void checkFilterState();

    void switch2TaskMapFrag();

    boolean isTaskMapModuleVisible();

    /**
     * setVisible and isTaskMapModuleVisible read and write one flag held by each proxy.
     */
    void setVisible(boolean isVisible);

    boolean isTaskMapModuleUserVisible();

    void myTaskFilterHide();

    void setEditButtonVisible(int visible);

    void setMyTaskInEditMode(boolean editMode);

    void setTaskMapInChosenMode(boolean isInChosenMode);

    void refreshMyTaskNum(int carNum, int walkNum, int redPaperNum, int scanStreetNum);

    void refreshScanStreetWaitEditTaskStatus();

    void changeTips(int streetNum);

    void setStandard(boolean isStandard, String error);

    void onBlockResumeClick();

    void setMapFilterBtnVisible(int state);

    void setMapListBtnVisible(int state);

    void setBottomTabVisibility(int visible);
}
