package com.tencent.easyearn.testsupport;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.Imodule;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import iShare.TaskTag;

/**
 * The host screen a module sees: one activity with the task map's bottom card and map. It keeps what the module
 * tells the task map (chosen mode, task counts, the expiring count it shows as tips, a block resume).
 */
public class TaskMapHost implements ImoduleProxy {
    public final Activity activity;
    public final MapView mapView;
    public final RelativeLayout card;
    public boolean chosen;
    public int[] counts;
    public int expiring = -1;
    public boolean resumeAsked;

    /** The bottom card alone fills the screen. */
    public TaskMapHost(Activity activity) {
        this(activity, false);
    }

    /** With mapUnderCard the map fills the screen under the bottom card, so its visible area is a real box. */
    public TaskMapHost(Activity activity, boolean mapUnderCard) {
        this.activity = activity;
        this.mapView = new MapView(activity);
        this.card = new RelativeLayout(activity);
        if (mapUnderCard) {
            android.widget.FrameLayout root = new android.widget.FrameLayout(activity);
            root.addView(mapView, new android.widget.FrameLayout.LayoutParams(-1, -1));
            root.addView(card, new android.widget.FrameLayout.LayoutParams(-1, -2));
            activity.setContentView(root);
        } else {
            activity.setContentView(card);
        }
    }

    @Override public TencentMap getTencentMap() { return mapView.getMap(); }
    @Override public MapView getMapView() { return mapView; }
    @Override public Activity getCurrentActivity() { return activity; }
    @Override public Imodule getMyModule() { return null; }
    @Override public RelativeLayout getTaskMapBottomCard() { return card; }
    @Override public AbstractModule getMapTaskCurrentModule() { return null; }
    @Override public void checkFilterState() { }
    @Override public void switch2TaskMapFrag() { }
    @Override public boolean isTaskMapModuleVisible() { return true; }
    @Override public void setVisible(boolean isVisible) { }
    @Override public boolean isTaskMapModuleUserVisible() { return true; }
    @Override public void myTaskFilterHide() { }
    @Override public void setEditButtonVisible(int visible) { }
    @Override public void setMyTaskInEditMode(boolean editMode) { }
    @Override public void setTaskMapInChosenMode(boolean isInChosenMode) { chosen = isInChosenMode; }
    @Override public void refreshMyTaskNum(int a, int b, int c, int d) { counts = new int[]{a, b, c, d}; }
    @Override public void refreshScanStreetWaitEditTaskStatus() { }
    @Override public void changeTips(int streetNum) { expiring = streetNum; }
    @Override public void setStandard(boolean isStandard, String error) { }
    @Override public void onBlockResumeClick() { resumeAsked = true; }
    @Override public void setMapFilterBtnVisible(int state) { }
    @Override public void setMapListBtnVisible(int state) { }
    @Override public void setBottomTabVisibility(int visible) { }

    /** The task as the task map hands it on (from the server's map regions). */
    public static IWalkTaskInfo task(ServerState.Region g, int accept, long orderId, long zid) {
        return new IWalkTaskInfo() {
            @Override public String getTaskId() { return g.id; }
            @Override public long getOrderId() { return orderId; }
            @Override public String getName() { return g.name; }
            @Override public double getPrice() { return g.price; }
            @Override public double getAwardPrice() { return 0; }
            @Override public boolean isAward() { return false; }
            @Override public boolean getExclusive() { return false; }
            @Override public int getType() { return g.mainType; }
            @Override public int getSubType() { return g.subType; }
            @Override public String getCycle() { return ""; }
            @Override public double getDistance() { return 0; }
            @Override public int getAccept() { return accept; }
            @Override public int getState() { return accept; }
            @Override public LatLng getPos() { return new LatLng(g.lat, g.lng); }
            @Override public long getZid() { return zid; }
            @Override public int getLevel() { return 0; }
            @Override public List<TaskTag> getTags() { return Collections.emptyList(); }
            @Override public int canAccept() { return 1; }
        };
    }

    /** The overlays of a kind ("markers", "polylines", ...) that the map holds now (the map stand-in keeps lists). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> overlays(TencentMap map, String field) {
        try {
            java.lang.reflect.Field f = TencentMap.class.getDeclaredField(field);
            f.setAccessible(true);
            return new ArrayList<>((List<T>) f.get(map));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
