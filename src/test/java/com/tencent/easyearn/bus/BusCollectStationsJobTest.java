package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.bus.camera.activity.VideoRecordActivity;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.model.VideoBean;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowProcessUtils;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import rx.schedulers.Schedulers;

/**
 * Riding a taken line on the collect screen: the first stop gets its board photo, platform and
 * arriving-bus videos and its name, which starts the screen's own track service; the ride's fixes
 * are recorded while the rider moves on to the next stop and collects its arriving-bus video.
 */
// A shadow set of its own (the camera too), so the test runs first in its sandbox, as BusRideUploadJobTest does.
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowNoMockLocationManager.class, ShadowProcessUtils.class, ShadowCapturingCamera.class})
public class BusCollectStationsJobTest {
    @Test
    public void stopsCollectedWithMediaWhileTrackRecords() throws Exception {
        ReplacementServer server = BusTestSupport.startServer();
        ServerState.User u = BusTestSupport.signIn(server, "collect-rider");
        BusTestSupport.startLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServerState.Region line = BusTestSupport.addLine(server, "公交66路", 17);
        ServerState.Order order = server.state().accept(u, line.id);
        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(line.id, order.id, 0).subscribeOn(Schedulers.io()).toBlocking().first());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BusCollectActivity.startCollectTask(from, item);
        ActivityController<BusCollectActivity> c = Robolectric.buildActivity(BusCollectActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        BusCollectActivity screen = c.get();

        // First stop: board photo (row 0), platform video (row 1), arriving-bus video (row 2), name.
        capture(screen, 0, false);
        capture(screen, 1, true);
        capture(screen, 2, true);
        ((EditText) screen.findViewById(R.id.et_station_name)).setText("公交66路站1");
        BusTestSupport.waitFor(() -> screen.getController().getStationItem().getCollectState() == StationItem.STATE_ACCEPTABLE);

        // The ride to the next stop: the track the screen started records the fixes.
        for (int i = 1; i <= 6; i++) {
            BusTestSupport.fix(BusTestSupport.LNG + i * 0.002, BusTestSupport.LAT + i * 0.0005);
            BusTestSupport.idle(1000);
        }
        screen.findViewById(R.id.bt_collect_next).performClick();
        StationItem second = screen.getController().getStationItem();
        assertEquals(StationItem.TYPE_STATION_MID, second.getStationType());
        capture(screen, 0, true);
        ((EditText) screen.findViewById(R.id.et_station_name)).setText("公交66路站2");
        BusTestSupport.waitFor(() -> screen.getController().getStationItem().getCollectState() == StationItem.STATE_ACCEPTABLE);

        // Leaving the screen stops the track and stores what it recorded.
        c.pause().stop().destroy();
        BusTestSupport.waitFor(() -> TrackItemRepository.instance().queryByOrderIdSync(order.id).size() >= 5);
        assertEquals(1, RouteItemRepository.instance().queryByOrderId(order.id).getCollectedCount());
        StationItem first = StationItemRepository.instance().queryByOrderIdAndIndex(order.id, 0);
        assertEquals(StationItem.STATE_COMPLETE, first.getCollectState());
        assertEquals("公交66路站1", first.getStationName());
        assertEquals(3, PictureItemRepository.instance().queryByOrderIdIndexSync(order.id, first.getStationId()).size());
        assertEquals(1, PictureItemRepository.instance().queryByOrderIdIndexTypeSync(order.id, second.getStationId(), 9).size());
    }

    /** Taps the capture tile of the form's media row and answers the camera screen it opens with a file. */
    private static void capture(BusCollectActivity screen, int row, boolean video) throws Exception {
        BusTestSupport.idle(600);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        RecyclerView grid = ((ViewGroup) screen.findViewById(R.id.ll_pic_container)).getChildAt(row).findViewById(R.id.pic_recycleview);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        BusTestSupport.idle(300);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals((video ? VideoRecordActivity.class : PictureRecordActivity.class).getName(), camera.getComponent().getClassName());
        long at = System.currentTimeMillis() + row;
        File f = new File(camera.getStringExtra(video ? VideoRecordActivity.INTENT_VIDEO_DIR : PictureRecordActivity.PICTURE_DIR_TAG), at + (video ? ".mp4" : ".jpg"));
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        Intent data = new Intent();
        if (video) {
            VideoBean bean = new VideoBean();
            bean.setVideoUrl(f.getAbsolutePath());
            bean.setLat(BusTestSupport.LAT);
            bean.setLng(BusTestSupport.LNG);
            bean.setLocalStartTime(at);
            bean.setLocalEndTime(at + 8000);
            bean.setVideoFileSize(f.length());
            data.putExtra(VideoRecordActivity.INTENT_VIDEO_RESULT, bean).putExtra(VideoRecordActivity.INTENT_COLLECT_VIEW_INDEX,
                    camera.getIntExtra(VideoRecordActivity.INTENT_COLLECT_VIEW_INDEX, -1));
        } else {
            PictureBean bean = new PictureBean();
            bean.setLocalUrl(f.getAbsolutePath());
            bean.setPicLat(BusTestSupport.LAT);
            bean.setPicLng(BusTestSupport.LNG);
            bean.setTimestamp(at);
            bean.setPicFileSize(f.length());
            data.putExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG, new ArrayList<>(Collections.singletonList(bean)))
                    .putExtra(PictureRecordActivity.PICTURE_VIEW_INDEX, camera.getIntExtra(PictureRecordActivity.PICTURE_VIEW_INDEX, -1));
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, data);
    }
}
