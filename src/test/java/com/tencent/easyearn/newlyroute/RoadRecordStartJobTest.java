/*
 * Two Robolectric scenarios run against the shared fake server, and each first builds its own
 * accepted order through RoadRecordSupport. The first opens the order's detail screen and confirms
 * the one-device tip. It then builds the camera check screen from the intent the detail screen
 * started, confirms the mounting rule, and checks the record screen's intent and the server's
 * record state. The second attaches a proxy gesture listener to the detail screen's map and
 * asserts that the first settled move runs on the main looper's thread. The static shown helper
 * finds a showing dialog by its text, so a wait loop can keep tapping until the tip appears.
 */
package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.model.PkgBriefItem;
import com.tencent.easyearn.newlyroute.ui.ConfirmAdjustActivity;
import com.tencent.easyearn.newlyroute.ui.ConfirmTaskDetailActivity;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import telbelio.Pkg;

/**
 * Starting to record an accepted road package: its detail screen loads the package (get_detail_from_cloud, the
 * package file from the store), "去采集" past the one-device tip opens the camera check screen, and its confirm,
 * past the collection rules, starts the record on the server (start_record) and opens the record screen of a
 * new-road package at the road (start type 0: record at once).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        com.tencent.easyearn.testsupport.ShadowCapturingCamera.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class RoadRecordStartJobTest {

    @Test
    public void acceptedRoadStartsRecording() throws Exception {
        // The order must exist on the server before any screen opens. Its regionId and id are
        // copied into the brief item and used again in the final assertions.
        ServerState.Order order = RoadRecordSupport.acceptedRoad("recorder", "Ring road", false);
        Application app = RuntimeEnvironment.getApplication();

        // The collector's task list opens the detail of the accepted package.
        PkgBriefItem item = new PkgBriefItem();
        item.setPkgId(order.regionId);
        item.setPkgName("Ring road");
        item.setType(1);
        item.setLock(1);
        item.setAccept(1);
        item.setState(1);
        item.setOrderId(order.id);
        Intent open = new Intent(app, ConfirmTaskDetailActivity.class).putExtra("task_info", item);
        // setup() runs the whole create, start and resume sequence, so the detail screen's load
        // has already begun when the wait below starts.
        ConfirmTaskDetailActivity detail = Robolectric.buildActivity(ConfirmTaskDetailActivity.class, open).setup().get();
        // "去采集" waits for the loaded road ("no target track" until then), then shows the one-device tip.
        Dialog oneDevice = Waits.waitFor(() -> {
            // Each poll looks for the tip first and taps the collect button again only while the
            // tip is absent, because taps made before the road has loaded do not bring up the tip.
            // Returning null keeps Waits.waitFor polling.
            Dialog d = shown("即将采集任务");
            if (d == null) {
                detail.findViewById(R.id.ll_operator).performClick();
            }
            return d;
        });
        // The tip's right button confirms it. The next started activity is then read from
        // Robolectric's record of started intents, since nothing is really navigated to.
        oneDevice.findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        Intent adjust = Waits.waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(ConfirmAdjustActivity.class.getName(), adjust.getComponent().getClassName());

        // The camera check screen is built from the exact intent the detail screen started, so
        // every extra it carries reaches the new screen.
        ConfirmAdjustActivity camera = Robolectric.buildActivity(ConfirmAdjustActivity.class, adjust).setup().get();
        camera.findViewById(R.id.takePhoto).performClick();
        MainScreenSupport.dialogSaying("请将手机横屏固定在前挡风玻璃处")
                .findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        Intent record = Waits.waitFor(() -> shadowOf(camera).getNextStartedActivity());
        assertEquals(NewlyRouteRecordActivity.class.getName(), record.getComponent().getClassName());
        // The default of -1 makes a missing extra fail as a mismatch, not pass as type 0.
        assertEquals(0, record.getIntExtra("KEY_START_TASK_TYPE", -1));
        assertEquals(order.regionId, record.getStringExtra("KEY_PACKAGE_ID"));
        // The record state is read back from the shared server, which shows that start_record
        // reached it and not only that the screen opened.
        assertEquals(Pkg.PkgState.PKG_RECORDING, RoadCalls.of(com.tencent.easyearn.testsupport.SharedServer.get().state()).recordState(order.id));
    }

    @Test
    public void acceptedRoadDetailMovesTheMapOnTheMainThread() throws Exception {
        ServerState.Order order = RoadRecordSupport.acceptedRoad("viewer", "Ring road", false);
        PkgBriefItem item = new PkgBriefItem();
        item.setPkgId(order.regionId);
        item.setLock(1);
        item.setAccept(1);
        item.setOrderId(order.id);
        // Only create() runs here, so the gesture listener can be attached before start and resume
        // trigger the move to the package.
        ActivityController<ConfirmTaskDetailActivity> open = Robolectric.buildActivity(ConfirmTaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmTaskDetailActivity.class).putExtra("task_info", item)).create();
        // The map reports each camera move to its gesture listeners as it lands; the package's detail moves it to the package.
        List<Thread> movedOn = new CopyOnWriteArrayList<>();
        ((MapView) open.get().findViewById(R.id.mapview)).getMap().addTencentMapGestureListener((TencentMapGestureListener)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{TencentMapGestureListener.class}, (p, m, a) -> {
                    // The proxy answers every listener method but records only onMapStable, along
                    // with the thread it was called on. A CopyOnWriteArrayList lets that thread
                    // add while the test thread polls.
                    if (m.getName().equals("onMapStable")) {
                        movedOn.add(Thread.currentThread());
                    }
                    // A proxy that returns null from a method with a primitive boolean return type
                    // throws on unboxing, so boolean methods get false and all others get null.
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        open.start().postCreate(null).resume().visible();
        Waits.waitUntil(() -> !movedOn.isEmpty());
        // Only the first recorded move is checked, so later moves on any thread do not affect the
        // result.
        assertEquals(Looper.getMainLooper().getThread(), movedOn.get(0));
    }

    /** The shown dialog that says this, or null. */
    private static Dialog shown(String text) {
        // Robolectric keeps dismissed dialogs in this list, so isShowing filters them out. Both
        // the title view and the message view are searched because the text may sit in either one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            for (int id : new int[]{com.tencent.easyearn.common.R.id.common_dialog_title, com.tencent.easyearn.common.R.id.common_dialog_message}) {
                android.widget.TextView t = d.isShowing() ? d.findViewById(id) : null;
                if (t != null && t.getText().toString().contains(text)) {
                    return d;
                }
            }
        }
        // Null tells the caller's Waits.waitFor to keep polling.
        return null;
    }
}
