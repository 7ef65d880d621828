/*
 * Runs collecting one entrance on its collection screen, built with the extras the station home
 * passes. Each of the three photo grids goes through the camera round trip. A real file is written
 * for the video, and its result is delivered by hand. The spot screen is answered with
 * coordinates, and both situation radio buttons are chosen. Saving is asynchronous, so the test
 * polls until the entrance is listed as completed, then checks its coordinates and picture count.
 * Results reach the screen only through Robolectric's receiveResult, so the order of these
 * deliveries is the order the screen sees them in.
 */
package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.subway.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.subway.camera.activity.VideoRecordActivity;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.ui.EntryCollectionActivity;
import com.tencent.easyearn.testsupport.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Collecting one entrance: front, back and entrance-sign photos, the round video and the spot
 * position come back from their screens; with both situations chosen, saving stores the entrance
 * as collected at the spot, with its pictures and video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayEntranceJobTest {

    @Test
    public void photosVideoAndSpotCollectTheEntrance() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long orderId = 7302;
        EntranceItemRepository.instance().insertSync(new EntranceItem.Builder().setOrderId(orderId)
                .setServerId("e1").setEntranceName("A口").setEntranceType(0).build());
        // Read back for the entrance id the repository assigned, which the picture query at the
        // end needs.
        EntranceItem entrance = EntranceItemRepository.instance().queryByOrderId(orderId).get(0);
        // as the station home opens it for the entrance's row (SubwayCollectHomeJobTest)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EntryCollectionActivity.class)
                .putExtra(EntryCollectionActivity.EXTRA_DATA_KEY, entrance)
                .putExtra(EntryCollectionActivity.EXTRA_STATION_NAME, "知春路站");
        EntryCollectionActivity screen = Robolectric.buildActivity(EntryCollectionActivity.class, open).setup().get();
        SubwayTestSupport.idle(300);

        // The front, back and entrance-sign grids must each open PictureRecordActivity and are
        // each answered with a photo named after the grid.
        for (int grid : new int[]{R.id.collectPicForward, R.id.collectPicBackward, R.id.entryOutPic}) {
            Intent camera = SubwayTestSupport.openCamera(screen, screen.findViewById(grid));
            assertEquals(PictureRecordActivity.class.getName(), camera.getComponent().getClassName());
            SubwayTestSupport.answerPhoto(screen, camera, "grid" + grid);
        }
        Intent recorder = SubwayTestSupport.openCamera(screen, screen.findViewById(R.id.collectVideo));
        // The recorder intent carries its output directory under one of two extras. The video file
        // is written into whichever one is present, so the screen finds it where it expects.
        String dir = recorder.getStringExtra(PictureRecordActivity.PICTURE_DIR_TAG);
        File video = new File(dir != null ? dir : recorder.getStringExtra(VideoRecordActivity.INTENT_VIDEO_DIR), "round.mp4");
        video.getParentFile().mkdirs();
        // Writing 64 bytes gives the file a nonzero length, which is then passed to
        // setVideoFileSize.
        Files.write(video.toPath(), new byte[64]);
        VideoBean v = new VideoBean();
        v.setVideoUrl(video.getAbsolutePath());
        v.setVideoFileSize(video.length());
        // Start and end times five seconds apart give the video a nonzero duration.
        v.setLocalStartTime(System.currentTimeMillis() - 5000);
        v.setLocalEndTime(System.currentTimeMillis());
        v.setLat(SubwayTestSupport.LAT);
        v.setLng(SubwayTestSupport.LNG);
        // The collect_view_index extra tells the screen which of its views the video result
        // belongs to.
        shadowOf(screen).receiveResult(recorder, Activity.RESULT_OK, new Intent()
                .putExtra("video_result", v).putExtra("collect_view_index", R.id.collectVideo));
        SubwayTestSupport.idle(300);

        screen.findViewById(R.id.spotTakeEntry).performClick();
        Intent spot = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The spot screen is answered with result code 0x0010 and a position. The saved entrance
        // must later carry exactly this latitude and longitude.
        shadowOf(screen).receiveResult(spot, 0x0010, new Intent()
                .putExtra("spot_take_lat", 39.9811).putExtra("spot_take_long", 116.3105));
        ((RadioButton) screen.findViewById(R.id.ground_pic)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.normal_entry)).setChecked(true);
        // Lets the radio button changes reach the screen before the confirm button's state is
        // checked.
        SubwayTestSupport.idle(100);

        assertTrue(screen.findViewById(R.id.confirmBtn).isEnabled());
        screen.findViewById(R.id.confirmBtn).performClick();
        // Saving is asynchronous. queryByOrderIdAndComp is polled until it returns this order's
        // one entrance.
        Waits.waitUntil(() -> EntranceItemRepository.instance().queryByOrderIdAndComp(orderId).size() == 1);
        EntranceItem saved = EntranceItemRepository.instance().queryByOrderIdAndComp(orderId).get(0);
        assertEquals(39.9811, saved.getCoordinateLat(), 1e-6);
        assertEquals(116.3105, saved.getCoordinateLong(), 1e-6);
        // The saved entrance must have four picture rows in the repository under its id.
        assertEquals(4, PictureItemRepository.instance().queryByOrderIdIndexSync(orderId, saved.getEntranceId()).size());
    }
}
