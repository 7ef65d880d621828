package com.tencent.easyearn.guidepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.guidepoint.ui.GPMainCollectActivity;
import com.tencent.easyearn.guidepoint.ui.line.GPLineCollectActivity;
import com.tencent.easyearn.guidepoint.ui.poi.GPPoiCollectActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.walk.RoadTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Guide-point collection to committed: "start" on the accepted point's card starts the record on the server
 * (startRecordRegion) and opens the collect list; on the place page the place is marked here and open and two
 * shopfront photos and a video come back from the camera; on the line page the line video and the point video
 * come back from the video screen; with every row collected the list's "完成" commits the point (completeRegion).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class GuidePointCollectCommitJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void placeAndLineCollectedThenCommitted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Constants.APP = app;
        server = RoadTestSupport.startServer();
        ServerState.User u = RoadTestSupport.signIn(server, "gp-collector");
        ServerState.Region g = RoadCalls.of(server.state()).addGuidePoint("West gate", 5, 3.0, RoadTestSupport.LNG,
                RoadTestSupport.LAT, "gp-3", "5 River Rd", 50, Collections.singletonList(new RoadCalls.GuideLine("t1", "L1",
                        Arrays.asList(new double[]{RoadTestSupport.LNG, RoadTestSupport.LAT - 0.0004},
                                new double[]{RoadTestSupport.LNG, RoadTestSupport.LAT}))),
                System.currentTimeMillis() + 86_400_000L);
        long orderId = server.state().accept(u, g.id).id;
        RoadTestSupport.startLocation();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(map);
        new GuidePointMapManager(host).showTask(RoadTestSupport.task(g, 1, orderId));
        RoadTestSupport.waitFor(() -> host.card.getChildCount() == 1);
        Intent toList = GuidePointTestSupport.start(map, host);
        assertEquals(GPMainCollectActivity.class.getName(), toList.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<GPMainCollectActivity> listPage =
                Robolectric.buildActivity(GPMainCollectActivity.class, toList).setup();
        GPMainCollectActivity list = listPage.get();
        RecyclerView rows = list.findViewById(R.id.gp_listview);
        RoadTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 3);   // group title, line, place
        RoadTestSupport.idle(100);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root_layout).performClick();
        Intent toPlace = shadowOf(list).getNextStartedActivity();
        GPPoiCollectActivity page = Robolectric.buildActivity(GPPoiCollectActivity.class, toPlace).setup().get();
        RoadTestSupport.waitFor(() -> GuidePointTestSupport.loaded(page));   // the place's stored record is read
        page.findViewById(R.id.isHereRBtn).performClick();
        page.findViewById(R.id.isOpen).performClick();
        page.findViewById(R.id.situationOne).performClick();   // "正常营业中": shopfront photos and a video

        ArrayList<PictureBean> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = GuidePointTestSupport.file(orderId, "face" + i + ".jpg");
            photos.add(new PictureBean.Builder().localUrl(f.getAbsolutePath()).timeStamp(System.currentTimeMillis() + i)
                    .picLat(RoadTestSupport.LAT).picLng(RoadTestSupport.LNG).fileSize(f.length()).build());
        }
        GuidePointTestSupport.answer(page, GuidePointTestSupport.takeItem(page.findViewById(R.id.faceCollectView)),
                new Intent().putExtra("picture_paths", photos).putExtra("collect_view_index", R.id.faceCollectView));
        GuidePointTestSupport.answer(page, GuidePointTestSupport.takeItem(page.findViewById(R.id.videoCollectView)),
                new Intent().putExtra("video_result", GuidePointTestSupport.clip(orderId, "round.mp4"))
                        .putExtra("collect_view_index", R.id.videoCollectView));
        assertTrue(page.findViewById(R.id.confirmBtn).isEnabled());
        RoadTestSupport.idle(1100);   // a tap within half a second of the last one is dropped
        page.findViewById(R.id.confirmBtn).performClick();
        RoadTestSupport.waitFor(page::isFinishing);


        // the line: its track is drawn, then the line video and the point video
        listPage.pause().resume();
        RoadTestSupport.idle(100);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_layout).performClick();
        Intent toLine = shadowOf(list).getNextStartedActivity();
        GPLineCollectActivity line = Robolectric.buildActivity(GPLineCollectActivity.class, toLine).setup().get();
        com.tencent.tencentmap.mapsdk.maps.TencentMap lineMap =
                ((com.tencent.easyearn.camera.activity.view.BaseMapView) line.findViewById(R.id.lineMapView)).getMapView().getMap();
        RoadTestSupport.waitFor(() -> !RoadTestSupport.overlays(lineMap, "polylines").isEmpty());
        for (int type : new int[]{CollectType.GP_LINE_VIDEO.getValue(), CollectType.GP_POINT_VIDEO.getValue()}) {
            android.view.View video = line.findViewById(type == 1 ? R.id.lineVideo : R.id.pointVideo);
            GuidePointTestSupport.answer(line, video.findViewById(R.id.iv_pic), new Intent()
                    .putExtra("video_result", GuidePointTestSupport.clip(orderId, "line" + type + ".mp4"))
                    .putExtra("collect_view_index", type));
        }
        RoadTestSupport.waitFor(() -> line.findViewById(R.id.confirmBtn).isEnabled());
        line.findViewById(R.id.confirmBtn).performClick();

        // back on the list every row is collected: "完成" commits the point
        listPage.pause().resume();
        RoadTestSupport.waitFor(() -> list.findViewById(R.id.main_finish_button).isEnabled());
        list.findViewById(R.id.main_finish_button).performClick();
        RoadTestSupport.waitFor(list::isFinishing);
        assertEquals(ServerState.WAIT_UPLOAD, server.state().order(orderId).state);
    }
}
