package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import com.tencent.cos.common.LocalObjectStore;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.newlyroute.collect.process.GroupGenerator;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.routebase.storage.GroupFileManager;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Uploading and submitting a recorded road package from my tasks: the uncommitted tab lists the order whose recording
 * began (get_user_state_tasks, state 7); the row's upload button, after the one-device notice, opens the order
 * (begin_upload_package), sends the recorded group's picture and trace to cloud storage and reports the group; the row's
 * submit button, after the notice and the confirmation, submits the order (commit_order) and the row leaves the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class})
public class RouteUploadSubmitJobTest {
    private static final String ONE_DEVICE = "任务，按规定任务数据仅能通过一台手机设备提交，其他设备上传数据将被视为无效";

    @Test
    public void recordedPackageIsUploadedAndSubmittedFromMyTasks() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "uploader2");
        double lng = RoadRecordSupport.LNG, lat = RoadRecordSupport.LAT;
        ServerState.Region road = RoadCalls.of(state).addRoadPackage("River road", 1, 9.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng + 0.002, lat}), System.currentTimeMillis() + 5 * 86_400_000L);
        ServerState.Order order = state.accept(u, road.id);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // What recording leaves: the server told it began, the group row and one track point with its picture.
        NewlyRouteTaskLifeCycleRepository.instance().startRecord(road.id, order.id).toBlocking().first();
        String group = new GroupGenerator().genGroupId(road.id, order.id);
        Waits.waitUntil(() -> PackageItemRepo.instance().queryGroup(group) != null);
        byte[] jpeg = "picture-on-river-road".getBytes("UTF-8");
        assertTrue(new GroupFileManager(road.id, group).saveImageFile("p1", jpeg));
        RecordItem point = new RecordItem();
        point.groupID = group; point.num = 0; point.type = 0; point.gpsQuality = 1; point.provider = "gps";
        point.lat = lat; point.lng = lng + 0.001; point.accuracy = 5.0; point.speed = 8.0; point.altitude = 50.0;
        point.direction = 90.0; point.deltaAngle = 0f; point.deltaSpeed = 0f; point.motionTime = 0L; point.matchLinkId = "";
        point.motionMainType = 0; point.motionSubType = 0; point.motionMainConfidence = 0.0; point.motionSubConfidence = 0.0;
        point.timeStamp = String.valueOf(System.currentTimeMillis()); point.image = "p1.jpg"; point.imageSize = (long) jpeg.length;
        RecordItemRepo.instance().insert(point);
        // My tasks (bottom tab), driving tasks, uncommitted: the order's row and its upload button
        MainEntry main = MainScreenSupport.start();
        View upload = Waits.waitFor(() -> shown(TaskMapJobs.myTaskRow(main, order.id).findViewById(R.id.action_upload)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // a pause after the tab's tap, no double tap
        upload.performClick();
        confirm("即将上传" + ONE_DEVICE);
        // the row's submit button: the one-device notice, then the submit confirmation; the row leaves the tab
        View submit = Waits.waitFor(() -> {   // a row built once all is sent offers the submit button
            View r = TaskMapJobs.myTaskRow(main, order.id);
            return ((android.widget.TextView) r.findViewById(R.id.detail)).length() > 0 ? shown(r.findViewById(R.id.action_submit)) : null;
        });
        assertEquals(ServerState.UPLOADING, order.state);
        java.nio.file.Path stored = Files.walk(LocalObjectStore.root().toPath())
                .filter(f -> f.toString().contains(group) && f.getFileName().toString().equals("p1.jpg")).findFirst().get();
        assertEquals("picture-on-river-road", new String(Files.readAllBytes(stored), "UTF-8"));
        ListView list = (ListView) TaskMapJobs.myTaskRow(main, order.id).getParent();
        submit.performClick();
        confirm("即将提交" + ONE_DEVICE);
        confirm("确认提交任务包？\n提交后，任务包将不可再继续采集");
        Waits.waitUntil(() -> order.state == ServerState.COMMITTED && !listed(list, order.id));
        assertTrue(order.cosUrl, order.cosUrl.endsWith(group + "/" + group + ".txt"));
    }

    private static boolean listed(ListView list, long orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TaskListItem && ((TaskListItem) item).getOrderId() == orderId) return true;
        }
        return false;
    }

    private static View shown(View v) { return v.getVisibility() == View.VISIBLE && v.getTag() != null ? v : null; }

    /** Taps "continue" on the shown dialog that says this (the identity notice of the start may show too). */
    private static void confirm(String text) {
        Waits.waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (d.isShowing() && !found.isEmpty()) return d;
            }
            return null;
        }).findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
    }
}
