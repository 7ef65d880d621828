/*
 * Sets up a device for task map tests and drives the map. signedInAt() prepares the account plus a
 * device whose stored last location, permissions, Wi-Fi and installed apps suit the task. open()
 * launches MainEntry, feeds a GPS fix until the map camera centres on it, and selects a module's
 * tab. tap() clicks the task's marker through the map's registered listener, and myTaskRow() and
 * release() drive the my-tasks list. signedInAt() must run before open(), because open() sends the
 * fix stored in the static fields.
 */
package com.tencent.easyearn.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A task's marker on MainEntry's task map, as a signed-in user at a fix near the task reaches it: the module tab
 * that shows the task chosen, the marker the map draws from the server's answer tapped through the map's own click
 * listener, and the bottom card the module shows for it.
 */
public final class TaskMapJobs {
    /**
     * Set by signedInAt() and read by open(); being static, they keep the last call's task until
     * the next call.
     */
    private static double fixLng;
    private static double fixLat;

    private TaskMapJobs() {
    }

    /** A user signed in as the sign-in stores it, with the device's fix at the task. */
    public static ServerState.User signedInAt(ServerState state, String account, ServerState.Region task) {
        ServerState.User u = MainScreenSupport.signedIn(state, account);
        fixLng = task.lng;
        fixLat = task.lat;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location provider of this tree never submits its request: the fix is the last one the location manager
        // stored ("lng,lat" in 1e-7 degrees), as it restores it on start.
        com.tencent.easyearn.common.logic.dao.PreferenceDao.getInstance().putString(
                "preference_key_lastLocation", Math.round(task.lng * 1e7) + "," + Math.round(task.lat * 1e7));
        ((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // A phone with other apps on it (an accept checks that the app list is readable).
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "org.example.notes";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        return u;
    }

    /** MainEntry's task map with the tab of the module of this class chosen. */
    public static TaskMap open(String moduleClass) {
        MainEntry main = MainScreenSupport.start();
        // The map fragment and its module holder appear after the activity's setup, so both are
        // waited for before the fix is sent.
        TaskMap map = Waits.waitFor(() -> {
            TaskMap t = main.getTaskMapFragment();
            return t != null && t.mModule != null ? t : null;
        });
        // The phone's GPS hands the location manager a fix; the task map follows the first one.
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // stop() and then start() make the app's location manager start afresh once the GPS
        // provider is enabled, before the fix is simulated.
        EasyEarnLocationManager.getInstance().stop();
        EasyEarnLocationManager.getInstance().start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(fixLat);
        fix.setLongitude(fixLng);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        // Done once the camera's latitude is within 1e-4 degrees of the fix, which is about 11 m.
        Waits.waitUntil(() -> Math.abs(map.mMapView.getMap().getCameraPosition().target.latitude - fixLat) < 1e-4);
        List<AbstractModule> modules = ModuleManagerV2.getInstance().getModulesV1();
        int tab = 0;
        // Finds the tab index by comparing each loaded module's class name; a name not among the
        // modules runs past the end and throws IndexOutOfBoundsException.
        while (!modules.get(tab).getClass().getName().equals(moduleClass)) {
            tab++;
        }
        CommonTabLayout tabs = map.requireView().findViewById(com.tencent.easyearn.R.id.head_tab);
        tabs.getTabView(tab).performClick();
        return map;
    }

    /** The phone's GPS hands on a fix here (5 m accurate, moving at 8 m/s, taken now); the fix. */
    public static Location gpsFix(double lng, double lat) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setSpeed(8f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        return l;
    }

    /** Taps the task's marker on the map (through the map's own click listener); the module's bottom card. */
    public static RelativeLayout tap(TaskMap map, ServerState.Region task) {
        TencentMap tencentMap = map.mMapView.getMap();
        // The task's marker is the one near the task whose click the map's listener takes (not the user's position).
        Waits.waitUntil(() -> {
            // Both fields are read afresh each round, since the listener and the marker list can
            // change after the server answers.
            TencentMap.OnMarkerClickListener click = field(tencentMap, "markerClickListener");
            // The list is copied so the filter and sort below leave the map's own list untouched.
            List<Marker> near = new java.util.ArrayList<>(TaskMapJobs.<List<Marker>>field(tencentMap, "markers"));
            // Keeps markers within 150 m of the task and tries the closest first; a marker whose
            // click the listener declines (returns false) is skipped, and if none is accepted the
            // round repeats.
            near.removeIf(m -> metres(m, task) > 150);
            near.sort(java.util.Comparator.comparingDouble(m -> metres(m, task)));
            for (Marker m : near) {
                if (click.onMarkerClick(m)) {
                    return true;
                }
            }
            return false;
        });
        // The card is ready once the module has added a child view to it.
        Waits.waitUntil(() -> map.mBottomCard.getChildCount() > 0);
        return map.mBottomCard;
    }

    /**
     * The row of this order in MainEntry's my-tasks tab (the walk page's UncommitFragment), as the list shows it; its
     * module's buttons sit in the row.
     */
    public static android.view.View myTaskRow(MainEntry main, long orderId) {
        // Switches the bottom tab to my tasks, then selects head tab 1 of that page, whose child
        // pages hold the UncommitFragment.
        CommonTabLayout bottom = main.findViewById(com.tencent.easyearn.R.id.bottom_tab);
        bottom.getTabView(MainEntry.TASK_INDEX).performClick();
        com.tencent.easyearn.ui.fragment.mytask.ModuleListFragment tasks = Waits.waitFor(() -> {
            com.tencent.easyearn.ui.fragment.mytask.ModuleListFragment f = main.getMyTaskFragment();
            return f != null && f.getView() != null ? f : null;
        });
        CommonTabLayout groups = tasks.requireView().findViewById(com.tencent.easyearn.R.id.head_tab);
        groups.getTabView(1).performClick();
        // The round counter is kept in an array so the lambda can change it.
        int[] rounds = {0};
        return Waits.waitFor(() -> {
            // Every 20th round (2 s of looper time at 100 ms a round) the list is asked to
            // refresh, in case it loaded before the order existed.
            boolean refresh = ++rounds[0] % 20 == 0;
            // Searches two levels of child fragments, because the UncommitFragment sits inside a
            // page of the tab fragment.
            for (androidx.fragment.app.Fragment tab : tasks.getChildFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof com.tencent.easyearn.ui.fragment.mytask.UncommitFragment && f.getView() != null) {
                        android.widget.ListView list = f.requireView().findViewById(com.tencent.easyearn.R.id.myTaskList);
                        // Rows are read only when no layout is pending, so child i maps to adapter
                        // position firstVisible + i; a list without the order, or one that is half
                        // laid out, yields nothing this round.
                        for (int i = 0; i < list.getChildCount() && !list.isLayoutRequested(); i++) {
                            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                            if (item instanceof com.tencent.easyearn.module.model.TaskListItem
                                    && ((com.tencent.easyearn.module.model.TaskListItem) item).getOrderId() == orderId) {
                                return list.getChildAt(i);
                            }
                        }
                        if (refresh) {
                            ((com.tencent.easyearn.ui.fragment.mytask.UncommitFragment) f).refreshPage();
                        }
                    }
                }
            }
            return null;
        });
    }

    /**
     * Releases the order of a my-tasks row as the user does: a long press, "释放任务" in its menu and the list's
     * "确认释放任务？" answered; the module's own confirmation follows.
     */
    public static void release(android.view.View row) {
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        int at = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, at, list.getItemIdAtPosition(at));
        Waits.waitFor(() -> {
            // Searches the showing dialogs for the select list and returns the item titled "释放任务";
            // it is clicked once it appears.
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                android.view.ViewGroup items = d.isShowing() ? d.findViewById(com.tencent.easyearn.R.id.common_select_list) : null;
                for (int i = 0; items != null && i < items.getChildCount(); i++) {
                    android.widget.TextView t = items.getChildAt(i).findViewById(com.tencent.easyearn.R.id.common_select_item_title);
                    if ("释放任务".contentEquals(t.getText())) {
                        return items.getChildAt(i);
                    }
                }
            }
            return null;
        }).performClick();
        MainScreenSupport.dialogTitled("确认释放任务？").findViewById(com.tencent.easyearn.R.id.common_dialog_left).performClick();
    }

    private static double metres(Marker m, ServerState.Region task) {
        // This is an equirectangular distance: the longitude gap is scaled by cos(latitude), and
        // 111 195 m is one degree on a sphere of radius 6 371 km. For example, at latitude 40° a
        // marker 0.001° east is 0.001 × 0.766 × 111 195 ≈ 85 m away, within the 150 m that tap()
        // allows.
        double x = (m.getPosition().longitude - task.lng) * Math.cos(Math.toRadians(task.lat));
        return Math.hypot(x, m.getPosition().latitude - task.lat) * 111_195;
    }

    /** The overlays of a kind ("markers", "polylines", "polygons") the map holds now (the map stand-in keeps lists). */
    public static <T> List<T> overlays(TencentMap map, String kind) {
        return new java.util.ArrayList<>(TaskMapJobs.<List<T>>field(map, kind));
    }

    /** A field of the map stand-in (its overlay lists and listeners, which it keeps and shows no getter for). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        // Reads a field declared on the object's runtime class by reflection; getDeclaredField
        // doesn't search superclasses.
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
