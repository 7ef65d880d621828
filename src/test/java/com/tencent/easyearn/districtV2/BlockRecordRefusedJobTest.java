/*
 * Takes a block, opens the record screen and feeds it a camera surface and six GPS fixes along the
 * first road. It then marks the order released on the server before ending the collection. The
 * ending shows a loading dialog, the server refuses, and the dialog must close while the record
 * screen stays open. loadingShown is polled to see the dialog come and go.
 */
package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.districtsdkV2.ui.collect.CameraTextureView;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.routebase.ui.RouteLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A taken block recorded as one patrol whose end the server refuses (the block was released meanwhile): "结束采集"
 * asks the server to complete the order (completeRegion), and its refusal closes the loading dialog and leaves the
 * record screen open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        com.tencent.easyearn.testsupport.ShadowCapturingCamera.class, com.tencent.easyearn.testsupport.ShadowRecordingMediaRecorder.class})
public class BlockRecordRefusedJobTest {

    @Test
    public void endingTheServerRefusesClosesTheLoadingDialog() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region block = DistrictTestSupport.block("refused-collector", "十里堡区块", 2, true);
        View card = DistrictTestSupport.card(block);
        Waits.waitUntil(() -> "去采集".contentEquals(((android.widget.TextView) card.findViewById(R.id.tv_operator)).getText()));
        card.findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.confirm("即将采集");
        // A back-facing camera at index 0 is registered so the record screen has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Only created and started here, so the preview can be handed its surface before resume.
        ActivityController<BlockRecordActivity> screen = Robolectric.buildActivity(BlockRecordActivity.class,
                MainScreenSupport.started(BlockRecordActivity.class)).create().start();
        // the window hands the camera preview its surface
        TextureView preview = ((CameraTextureView) screen.get().findViewById(R.id.camera_texture_view)).getTextureView();
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // Calling the listener by hand with a 640×480 surface plays the part of the window making
        // the preview's surface available.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        BlockRecordActivity record = screen.resume().visible().get();
        // Six fixes, i from 0 to 5: longitude runs from LNG+0.0005 to LNG+0.0015 in steps of
        // 0.0002 on latitude LAT+0.0015. That covers the western half of link L1, which spans
        // LNG+0.0005 to LNG+0.0025.
        for (int i = 0; i <= 5; i++) {   // along the block's first road, a fix a second, while the video records
            double lng = DistrictTestSupport.LNG + 0.0005 + i * 0.0002;
            DistrictTestSupport.fix(lng, DistrictTestSupport.LAT + 0.0015);
            // Waits until the location manager reports this exact longitude, so each fix is taken
            // in before the clock moves on.
            Waits.waitUntil(() -> EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() == lng);
            // Advances the main looper by one second, so the fixes come a second apart while
            // recording runs.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // meanwhile the block was released on the server, which refuses to complete it
        state.order(block.orderId).state = ServerState.RELEASED;
        record.findViewById(R.id.task_action).performClick();
        DistrictTestSupport.confirm("确认结束当前采集");
        // The loading dialog is up right after the confirm, while the end request is in flight.
        assertTrue(loadingShown());
        // the refusal closes the loading dialog, so the screen can be used again
        Waits.waitUntil(() -> !loadingShown());
        // The screen stays open after the refusal, so the collector can try again.
        assertFalse(record.isFinishing());
    }

    // ShadowDialog's list can hold dialogs shown earlier, so isShowing picks only a
    // RouteLoadingDialog that is still up.
    private static boolean loadingShown() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof RouteLoadingDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
