package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.subway.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.ui.EntryCollectionActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Collecting one entrance: front, back and entrance-sign photos, the round video and the spot
 * position come back from their screens; with both situations chosen, saving stores the entrance
 * as collected at the spot, with its pictures and video.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayEntranceJobTest {

    @Test
    public void photosVideoAndSpotCollectTheEntrance() throws Exception {
        SubwayTestSupport.app();
        shadowOf(Constants.APP).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IndoorTestSupport.startLocation();
        long orderId = 7302;
        EntranceItemRepository.instance().insertSync(new EntranceItem.Builder().setOrderId(orderId)
                .setServerId("e1").setEntranceName("A口").setEntranceType(0).build());
        EntranceItem entrance = EntranceItemRepository.instance().queryByOrderId(orderId).get(0);

        Intent open = new Intent(Constants.APP, EntryCollectionActivity.class)
                .putExtra(EntryCollectionActivity.EXTRA_DATA_KEY, entrance)
                .putExtra(EntryCollectionActivity.EXTRA_STATION_NAME, "知春路站");
        EntryCollectionActivity screen = Robolectric.buildActivity(EntryCollectionActivity.class, open).setup().get();
        IndoorTestSupport.idle(300);

        takePhoto(screen, R.id.collectPicForward, "front");
        takePhoto(screen, R.id.collectPicBackward, "back");
        takePhoto(screen, R.id.entryOutPic, "sign");
        Intent recorder = openCamera(screen, R.id.collectVideo);
        File video = file(recorder, "round.mp4");
        VideoBean v = new VideoBean();
        v.setVideoUrl(video.getAbsolutePath());
        v.setVideoFileSize(video.length());
        v.setLocalStartTime(System.currentTimeMillis() - 5000);
        v.setLocalEndTime(System.currentTimeMillis());
        v.setLat(IndoorTestSupport.LAT);
        v.setLng(IndoorTestSupport.LNG);
        shadowOf(screen).receiveResult(recorder, Activity.RESULT_OK, new Intent()
                .putExtra("video_result", v).putExtra("collect_view_index", R.id.collectVideo));
        IndoorTestSupport.idle(300);

        screen.findViewById(R.id.spotTakeEntry).performClick();
        Intent spot = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(spot, 0x0010, new Intent()
                .putExtra("spot_take_lat", 39.9811).putExtra("spot_take_long", 116.3105));
        ((RadioButton) screen.findViewById(R.id.ground_pic)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.normal_entry)).setChecked(true);
        IndoorTestSupport.idle(100);

        assertTrue(screen.findViewById(R.id.confirmBtn).isEnabled());
        screen.findViewById(R.id.confirmBtn).performClick();
        IndoorTestSupport.waitFor(() -> EntranceItemRepository.instance()
                .queryByOrderIdAndComp(orderId).size() == 1);
        EntranceItem saved = EntranceItemRepository.instance().queryByOrderIdAndComp(orderId).get(0);
        assertEquals(39.9811, saved.getCoordinateLat(), 1e-6);
        assertEquals(116.3105, saved.getCoordinateLong(), 1e-6);
        assertEquals(4, PictureItemRepository.instance().queryByOrderIdIndexSync(orderId, saved.getEntranceId()).size());
    }

    private static Intent openCamera(Activity screen, int gridId) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        RecyclerView grid = screen.findViewById(gridId).findViewById(R.id.pic_recycleview);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        IndoorTestSupport.idle(600);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static File file(Intent camera, String name) throws Exception {
        String dir = camera.getStringExtra(PictureRecordActivity.PICTURE_DIR_TAG);
        File f = new File(dir != null ? dir : camera.getStringExtra(
                com.tencent.easyearn.subway.camera.activity.VideoRecordActivity.INTENT_VIDEO_DIR), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return f;
    }

    private static void takePhoto(Activity screen, int gridId, String name) throws Exception {
        Intent camera = openCamera(screen, gridId);
        assertEquals(PictureRecordActivity.class.getName(), camera.getComponent().getClassName());
        File pic = file(camera, name + ".jpg");
        PictureBean bean = new PictureBean();
        bean.setLocalUrl(pic.getAbsolutePath());
        bean.setTimestamp(System.currentTimeMillis() + name.hashCode());
        bean.setPicFileSize(pic.length());
        ArrayList<PictureBean> result = new ArrayList<>();
        result.add(bean);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent()
                .putExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG, result)
                .putExtra(PictureRecordActivity.PICTURE_VIEW_INDEX, gridId));
        IndoorTestSupport.idle(300);
    }
}
