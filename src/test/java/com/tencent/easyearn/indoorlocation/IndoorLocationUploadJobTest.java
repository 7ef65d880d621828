/*
 * Takes a station with IndoorLocationJobTest.takeStation, then opens its subway collect screen
 * with the item from the my-tasks row. There it files an error report with one reason and one
 * camera photo. Back on my tasks, the row's submit passes two confirmations, and the test waits
 * until the server order is committed. The upload lands in the folder set through the
 * easyearn.storage.dir property. The test checks that the uploaded subway.json names the reason
 * and the photo, and that the photo file itself is in that folder.
 */
package com.tencent.easyearn.indoorlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem;
import com.tencent.easyearn.indoorlocation.ui.subway.SubwayCollectActivity;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * An indoor-location station taken from MainEntry's task map (IndoorLocationJobTest's steps; a class of its own, as the
 * location and database singletons need a JVM a class), reported on its collect screen's error page and uploaded from
 * its row in the my-tasks tab: the proof photo and the station's data stored, their address sent (uploadPoiTask) and
 * the order committed (finishUploadRegion).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class IndoorLocationUploadJobTest {

    @Test
    public void stationReportedOnItsErrorPageUploadsFromItsRow() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Order order = IndoorLocationJobTest.takeStation(state, "il-uploader");
        // Uploaded files go under this folder; cosUrl later points into it as a file URI.
        System.setProperty("easyearn.storage.dir", RuntimeEnvironment.getApplication().getFilesDir() + "/cos");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // The station's collect screen, as the program opens it for the order; its error page, a reason and one proof
        // photo from the camera.
        MainEntry main = MainScreenSupport.start();
        // The row's action button carries the row's TaskListItem as its tag, and the collect
        // screen is launched with that item.
        TaskListItem item = (TaskListItem) TaskMapJobs.myTaskRow(main, order.id).findViewById(R.id.bt_action).getTag();
        SubwayCollectActivity.launch(main, IndoorLocationDetailItem.Companion.copyData(item), false);
        // launch only records a started intent; the page is then built from that intent.
        SubwayCollectActivity page = Robolectric.buildActivity(SubwayCollectActivity.class,
                MainScreenSupport.started(SubwayCollectActivity.class)).setup().get();
        // The title bar's second action opens the error page.
        page.findViewById(R.id.iv_titlebar_action2).performClick();
        // Waits for the first error reason to appear, then picks it.
        Waits.<View>waitFor(() -> page.findViewById(R.id.error_sort_1)).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // (a tap within half a second of the last is dropped)
        ((ViewGroup) page.findViewById(R.id.pic_recycleview)).getChildAt(0).performClick();
        // The photo list's first child opens the camera for a result.
        ShadowActivity.IntentForResult camera = Waits.waitFor(() -> shadowOf(page).getNextStartedActivityForResult());
        // Written into the order's collect data folder under a time-stamp name, which is later
        // searched for in the upload.
        File photo = new File(IndoorLocationConstant.getCollectDataPath(order.id), System.currentTimeMillis() + ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<PictureBean> taken = new ArrayList<>();
        taken.add(new PictureBean.Builder().localUrl(photo.getAbsolutePath()).timeStamp(System.currentTimeMillis()).build());
        // collect_view_index names the error page's photo slot, so the page files the photo under
        // that slot.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("picture_paths", taken)
                .putExtra("collect_view_index", R.id.error_take_photo));
        // The finish button is enabled once both a reason and a photo are in place.
        Waits.waitUntil(() -> page.findViewById(R.id.error_finish_button).isEnabled());
        page.findViewById(R.id.error_finish_button).performClick();
        // Confirming the report closes the page.
        IndoorTestSupport.confirm(MainScreenSupport.dialogSaying("确认报错？"));
        Waits.waitUntil(page::isFinishing);

        // The order's row in my tasks: its submit, confirmed (and the mobile-data reminder), uploads.
        View row = TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id);
        // After the report, the row's action reads "提交".
        assertEquals("提交", ((TextView) row.findViewById(R.id.bt_action)).getText().toString());
        row.findViewById(R.id.bt_action).performClick();
        IndoorTestSupport.confirm(MainScreenSupport.dialogSaying("确认提交任务包？"));
        // The mobile-data reminder comes next; confirming both dialogs starts the upload.
        IndoorTestSupport.confirm(MainScreenSupport.dialogSaying(page.getString(R.string.wifi_notification)));
        // order is the server's own record, so the state change is visible on this object.
        Waits.waitUntil(() -> order.state == ServerState.COMMITTED);
        // The message argument prints the URL on failure. The URL must end in the region id
        // followed by subway.json.
        assertTrue(order.cosUrl, order.cosUrl.endsWith("/" + order.regionId + "/subway.json"));
        // cosUrl is a file URI into the storage folder, so the uploaded JSON is read straight from
        // disk.
        String data = new String(Files.readAllBytes(new File(new java.net.URI(order.cosUrl)).toPath()), StandardCharsets.UTF_8);
        assertTrue(data, data.contains(page.getString(R.string.il_station_error_reason_1)) && data.contains(photo.getName()));
        // The stream from Files.walk must be closed, hence the try-with-resources.
        try (Stream<Path> stored = Files.walk(new File(System.getProperty("easyearn.storage.dir")).toPath())) {
            assertTrue(stored.anyMatch(f -> f.endsWith(photo.getName())));
        }
    }
}
