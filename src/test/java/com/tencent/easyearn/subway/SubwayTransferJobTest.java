package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;


import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.subway.camera.activity.VideoRecordActivity;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.data.TransferPathItem;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.persistence.repo.TransferPathItemRepository;
import com.tencent.easyearn.subway.ui.SubwayTransferCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The transfer screen of a two-line station: choosing an out-of-station transfer, adding the path
 * between the lines and recording its video marks the path collected; saving keeps the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayTransferJobTest {

    @Test
    public void outerTransferPathWithVideoIsCollected() throws Exception {
        // Granting these up front lets the screen and the recorder it starts pass their runtime
        // permission checks without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long orderId = 7303;
        // The station and path rows share orderId, which is how the screen and the later queries
        // find them; the path's generate id 20001 is the key the last assertion looks under.
        StationItemRepository.instance().insertSync(new StationItem.Builder().setTaskId("st-transfer")
                .setOrderId(orderId).setStationName("西直门站").setServerTransferType(1).build());
        // insert returns an Rx observable; toBlocking().single() waits for the row to be written
        // before the screen opens.
        TransferPathItemRepository.instance().insert(new TransferPathItem.Builder().setGenerateId(20001)
                .setOrderId(orderId).setFromId("l2").setFromName("2号线").setToId("l4").setToName("4号线")
                .setCollectState(0).build()).toBlocking().single();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubwayTransferCollectActivity.class).putExtra("orderId", orderId);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when they are clicked.
        SubwayTransferCollectActivity screen = Robolectric.buildActivity(SubwayTransferCollectActivity.class, open).setup().get();
        screen.findViewById(R.id.rl_outer_transfer).performClick();
        screen.findViewById(R.id.tv_add).performClick();
        ListView paths = screen.findViewById(R.id.lv_path_container);
        // Picks the first entry of the path list; the click alone moves the stored path's collect
        // state from 0 to 1.
        paths.performItemClick(null, 0, 0);
        SubwayTestSupport.idle(300);
        assertEquals(1, TransferPathItemRepository.instance().queryByOrderId(orderId).get(0).getCollectState());

        ViewGroup videos = screen.findViewById(R.id.ll_video);
        // The first child of ll_video holds the video grid; openCamera taps its capture tile and
        // returns the intent that was started.
        Intent recorder = SubwayTestSupport.openCamera(screen, videos.getChildAt(0));
        assertEquals(VideoRecordActivity.class.getName(), recorder.getComponent().getClassName());
        // The video file goes into the folder the recorder was given in INTENT_VIDEO_DIR, so the
        // screen later finds it where it expects.
        File video = new File(recorder.getStringExtra(VideoRecordActivity.INTENT_VIDEO_DIR), "transfer.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        VideoBean v = new VideoBean();
        v.setVideoUrl(video.getAbsolutePath());
        v.setVideoFileSize(video.length());
        // The clip spans the last eight seconds of wall-clock time.
        v.setLocalStartTime(System.currentTimeMillis() - 8000);
        v.setLocalEndTime(System.currentTimeMillis());
        // The result extras are named with literal keys here, while the request's view index is
        // read through VideoRecordActivity's constant and echoed back (-1 when absent) so the
        // video is tied to the tapped grid.
        shadowOf(screen).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("video_result", v)
                .putExtra("collect_view_index", recorder.getIntExtra(VideoRecordActivity.INTENT_COLLECT_VIEW_INDEX, -1)));
        SubwayTestSupport.idle(300);

        // Saving is what moves the path's collect state to 2 and the station's local transfer
        // state to 2; the video is then counted as one item in PictureItemRepository under order
        // and path 20001.
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(2, TransferPathItemRepository.instance().queryByOrderId(orderId).get(0).getCollectState());
        assertEquals(2, StationItemRepository.instance().queryByOrderId(orderId).getLocalTransferState());
        assertEquals(1, PictureItemRepository.instance().queryByOrderIdIndexSync(orderId, 20001L).size());
    }
}
