/*
 * Runs the station basic-info screen against local storage only. A station row is seeded for an
 * order, and the screen is built from the intent its own launch method fires. Each of the two
 * photo grids is then driven through the camera round trip. The test types a comment and saves. It
 * finally checks the stored station, the stored picture count and that the screen closed.
 * Permissions are granted first and the main looper is idled after setup, so the screen can open
 * the camera and finish its start-up work before any view is touched.
 */
package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.easyearn.subway.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.ui.SubwayBasicInfoCollectActivity;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The station's basic-info screen: the outline and service-time photo grids open the camera; the
 * pictures it returns are stored for the order, and saving marks the basic info collected with
 * the comment typed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayBasicInfoJobTest {

    @Test
    public void photosAndCommentMarkBasicInfoCollected() throws Exception {
        // Granting camera, audio, location and storage permissions up front keeps the screen from
        // stopping at a runtime permission request when a grid opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long orderId = 7301;
        // The screen finds its station by order id in the local repository, so no server call is
        // needed for it to show.
        StationItemRepository.instance().insertSync(new StationItem.Builder().setTaskId("st-basic")
                .setOrderId(orderId).setStationName("知春里站").build());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain host activity only gives launch something to start from.
        // MainScreenSupport.started then captures the intent it fired, and the screen is built
        // from that intent as the app would build it.
        SubwayBasicInfoCollectActivity.launch(from, orderId);
        SubwayBasicInfoCollectActivity screen = Robolectric.buildActivity(SubwayBasicInfoCollectActivity.class,
                MainScreenSupport.started(SubwayBasicInfoCollectActivity.class)).setup().get();
        // Lets work the screen posted during setup run before its grids are used.
        SubwayTestSupport.idle(200);

        // Each grid must open PictureRecordActivity, and each answered photo is named after its
        // grid id, so the two results are told apart.
        for (int grid : new int[]{R.id.subway_pcv_outline, R.id.subway_pcv_service_time}) {
            Intent camera = SubwayTestSupport.openCamera(screen, screen.findViewById(grid));
            assertEquals(PictureRecordActivity.class.getName(), camera.getComponent().getClassName());
            SubwayTestSupport.answerPhoto(screen, camera, "grid" + grid);
        }
        ((EditText) screen.findViewById(R.id.tv_comment)).setText("B1层站厅");
        // With both photos returned and a comment typed, the save button must already be enabled.
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
        screen.findViewById(R.id.btn_save).performClick();

        StationItem saved = StationItemRepository.instance().queryByOrderId(orderId);
        assertTrue(saved.isBasicInfoCollected());
        assertEquals("B1层站厅", saved.getStationComment());
        // Exactly two pictures are expected under the order for the index 10000L, one for each
        // grid answered above.
        assertEquals(2, PictureItemRepository.instance().queryByOrderIdIndexSync(orderId, 10000L).size());
        // A successful save also closes the screen.
        assertTrue(screen.isFinishing());
    }
}
