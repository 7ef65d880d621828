/*
 * Runs a record_type 2 block from card to commit. Recording stores a track, and "结束采集" moves the
 * server order to WAIT_UPLOAD. The my-tasks row shows the server's link length, and its upload
 * sends the phone's group. Submit goes through twice: first, with another device's group reported
 * unfinished, the test declines; after a second report, it confirms and commits. The server state
 * read after each step is the shared state that the phone's calls change.
 */
package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.collect.CameraTextureView;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.replacement.DistrictCalls;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A taken block recorded as one patrol and handed in: "去采集" on its card on MainEntry's task map opens the record
 * screen, the walk is stored as the group's track and "结束采集" completes the order on the server (completeRegion);
 * the order's row in my tasks uploads the group (uploadRegionGroup), and its submit asks first whether to drop a
 * group another phone has not uploaded, then, with every group uploaded, confirms the package and commits it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        com.tencent.easyearn.testsupport.ShadowCapturingCamera.class, com.tencent.easyearn.testsupport.ShadowRecordingMediaRecorder.class})
public class BlockUploadSubmitJobTest {

    @Test
    public void recordedBlockUploadsAndSubmitsFromItsRow() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region block = DistrictTestSupport.block("upload-collector", "高碑店区块", 2, true);
        View card = DistrictTestSupport.card(block);
        Waits.waitUntil(() -> "去采集".contentEquals(((android.widget.TextView) card.findViewById(R.id.tv_operator)).getText()));
        card.findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.confirm("即将采集");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ActivityController<BlockRecordActivity> screen = Robolectric.buildActivity(BlockRecordActivity.class,
                MainScreenSupport.started(BlockRecordActivity.class)).create().start();
        // the window hands the camera preview its surface
        TextureView preview = ((CameraTextureView) screen.get().findViewById(R.id.camera_texture_view)).getTextureView();
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        BlockRecordActivity record = screen.resume().visible().get();
        // Same six fixes as in the refused job: LNG+0.0005 to LNG+0.0015 along link L1's latitude,
        // one looper second apart.
        for (int i = 0; i <= 5; i++) {   // along the block's first road, a fix a second, while the video records
            double lng = DistrictTestSupport.LNG + 0.0005 + i * 0.0002;
            DistrictTestSupport.fix(lng, DistrictTestSupport.LAT + 0.0015);
            Waits.waitUntil(() -> EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() == lng);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        record.findViewById(R.id.task_action).performClick();
        DistrictTestSupport.confirm("确认结束当前采集");
        // completeRegion has moved the order to WAIT_UPLOAD once the end is confirmed.
        Waits.waitUntil(() -> state.order(block.orderId).state == ServerState.WAIT_UPLOAD);
        // toBlocking().first() blocks until the repository's stream yields the block's road-inner
        // group.
        GroupItem group = GroupItemRepository.instance().queryByTaskIdAndGroupType(block.id, GroupItem.GROUP_TYPE_ROAD_INNER)
                .toBlocking().first();
        List<TrackItem> tracks = TrackItemRepository.instance().queryByTaskGroupIdSync(block.id, group.getGroupIndexId());
        // At least five of the six fixes must be in the track; the count goes into the message
        // when this fails.
        assertTrue("tracks stored: " + tracks.size(), tracks.size() >= 5);
        // Every fix lay on LAT+0.0015, so the third stored point must too, within 1e-6.
        assertEquals(DistrictTestSupport.LAT + 0.0015, tracks.get(2).getLat(), 1e-6);

        MainEntry main = (MainEntry) card.getContext();
        // the row tells the length of the block's road links, as the server measures them
        String length = "预计采集" + new java.text.DecimalFormat("0.0").format(DistrictCalls.of(state).linkLength(block.id) / 1000) + "公里";
        // The extra check against "预计采集0.0公里" keeps a zero length from passing.
        Waits.waitUntil(() -> ((android.widget.TextView) TaskMapJobs.myTaskRow(main, block.orderId).findViewById(R.id.detail))
                .getText().toString().startsWith(length) && !length.equals("预计采集0.0公里"));
        // The list is taken once from the row's parent and then polled below.
        android.widget.ListView list = (android.widget.ListView) TaskMapJobs.myTaskRow(main, block.orderId).getParent();
        DistrictTestSupport.tapInRow(main, block.orderId, R.id.action_upload);
        DistrictTestSupport.confirm("即将上传");
        Waits.waitUntil(() -> state.order(block.orderId).state == ServerState.UPLOADING);
        // The first group the server got for the order has the phone's group id.
        assertEquals(group.getGroupIndexId(), DistrictCalls.of(state).groupsOf(block.orderId).get(0).groupId);
        // the row offers the submit once the upload ends, with no refresh of the list by hand
        Waits.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                if (item instanceof com.tencent.easyearn.module.model.TaskListItem
                        && ((com.tencent.easyearn.module.model.TaskListItem) item).getOrderId() == block.orderId) {
                    return list.getChildAt(i).findViewById(R.id.action_submit).isShown();
                }
            }
            return false;
        });

        // another phone of the collector holds a group it has not uploaded: submit asks whether to drop it
        DistrictCalls.of(state).otherDeviceProgress(block.orderId, "imei-other-phone", "other-group", 4096, 1024);
        submit(main, block.orderId);
        // The left button declines, so the order must stay UPLOADING.
        MainScreenSupport.dialogSaying("其他设备上存在未上传数据").findViewById(R.id.common_dialog_left).performClick();
        assertEquals(ServerState.UPLOADING, state.order(block.orderId).state);
        // Reported again with both figures equal, the submit goes on to the package confirm.
        DistrictCalls.of(state).otherDeviceProgress(block.orderId, "imei-other-phone", "other-group", 4096, 4096);
        submit(main, block.orderId);
        DistrictTestSupport.confirm("确认提交任务包");
        Waits.waitUntil(() -> state.order(block.orderId).state == ServerState.COMMITTED);
    }

    /** The row's submit button, once the row shows the upload done, and the one-device notice. */
    private static void submit(MainEntry main, long orderId) {
        // Taps the row's submit once shown, then confirms the "即将提交" notice that comes first.
        DistrictTestSupport.tapInRow(main, orderId, R.id.action_submit);
        DistrictTestSupport.confirm("即将提交");
    }
}
