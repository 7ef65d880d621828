/*
 * Takes a guide point through collection to commit. The point and its single line sit at
 * GuidePointTestSupport's LNG/LAT, so the camera results carry matching coordinates. The order is
 * accepted directly on the server, so the card offers "start", which opens the collect list. The
 * place row and the line row are then opened in turn, with camera and video results fed through
 * GuidePointTestSupport.answer. The list is paused and resumed after each page closes, as happens
 * when a page on top of it finishes. At the end, "完成" must leave the server order waiting for
 * upload.
 */
package com.tencent.easyearn.guidepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tencent.easyearn.guidepoint.GuidePointTestSupport.LAT;
import static com.tencent.easyearn.guidepoint.GuidePointTestSupport.LNG;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.guidepoint.ui.GPMainCollectActivity;
import com.tencent.easyearn.guidepoint.ui.line.GPLineCollectActivity;
import com.tencent.easyearn.guidepoint.ui.poi.GPPoiCollectActivity;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;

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
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class GuidePointCollectCommitJobTest {

    @Test
    public void placeAndLineCollectedThenCommitted() throws Exception {
        ServerState state = SharedServer.get().state();
        // The line runs from 0.0004° of latitude south of the point up to the point itself, as two
        // coordinate pairs in lng, lat order. The expiry is one day ahead.
        ServerState.Region g = RoadCalls.of(state).addGuidePoint("West gate", 5, 3.0, LNG, LAT, "gp-3", "5 River Rd", 50,
                Collections.singletonList(new RoadCalls.GuideLine("t1", "L1",
                        Arrays.asList(new double[]{LNG, LAT - 0.0004}, new double[]{LNG, LAT}))),
                System.currentTimeMillis() + 86_400_000L);
        ServerState.User u = TaskMapJobs.signedInAt(state, "gp-collector", g);
        // Accepting on the server skips the card's accept step. The returned order id names the
        // folder that the camera files below are written into.
        long orderId = state.accept(u, g.id).id;
        // Granted up front so the capture controls reach the camera rather than a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // The accepted point's marker: its card (the detail stored for the collect screens) starts the collection.
        Intent toList = GuidePointTestSupport.start(TaskMapJobs.tap(TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule"), g).getChildAt(0));
        // The controller is kept, not just the activity, so the same list can be paused and
        // resumed after each page closes.
        org.robolectric.android.controller.ActivityController<GPMainCollectActivity> listPage =
                Robolectric.buildActivity(GPMainCollectActivity.class, toList).setup();
        GPMainCollectActivity list = listPage.get();
        RecyclerView rows = list.findViewById(R.id.gp_listview);
        // Rows load asynchronously. Position 0 is the group title, 1 the line and 2 the place.
        Waits.waitUntil(() -> rows.getAdapter().getItemCount() == 3);   // group title, line, place
        // Lets the list bind its view holders; findViewHolderForAdapterPosition returns null for
        // positions not yet bound.
        GuidePointTestSupport.idle(100);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root_layout).performClick();
        // The row click only records a started intent; the place page is then built from it as its
        // own activity.
        Intent toPlace = shadowOf(list).getNextStartedActivity();
        GPPoiCollectActivity page = Robolectric.buildActivity(GPPoiCollectActivity.class, toPlace).setup().get();
        Waits.waitUntil(() -> GuidePointTestSupport.loaded(page));   // the place's stored record is read
        page.findViewById(R.id.isHereRBtn).performClick();
        page.findViewById(R.id.isOpen).performClick();
        page.findViewById(R.id.situationOne).performClick();   // "正常营业中": shopfront photos and a video

        // Two photos with time stamps one millisecond apart, each placed at the point and sized
        // from the file just written.
        ArrayList<PictureBean> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = GuidePointTestSupport.file(orderId, "face" + i + ".jpg");
            photos.add(new PictureBean.Builder().localUrl(f.getAbsolutePath()).timeStamp(System.currentTimeMillis() + i)
                    .picLat(LAT).picLng(LNG).fileSize(f.length()).build());
        }
        // The face slot's result carries the photo list under "picture_paths" and the slot's view
        // id as collect_view_index.
        GuidePointTestSupport.answer(page, GuidePointTestSupport.takeItem(page.findViewById(R.id.faceCollectView)),
                new Intent().putExtra("picture_paths", photos).putExtra("collect_view_index", R.id.faceCollectView));
        GuidePointTestSupport.answer(page, GuidePointTestSupport.takeItem(page.findViewById(R.id.videoCollectView)),
                new Intent().putExtra("video_result", GuidePointTestSupport.clip(orderId, "round.mp4"))
                        .putExtra("collect_view_index", R.id.videoCollectView));
        // With the place marked here and open, situation one chosen, and both media slots filled,
        // the confirm button must be enabled.
        assertTrue(page.findViewById(R.id.confirmBtn).isEnabled());
        GuidePointTestSupport.idle(1100);   // a tap within half a second of the last one is dropped
        page.findViewById(R.id.confirmBtn).performClick();
        // Confirming finishes the place page; isFinishing turns true once finish() has been
        // called.
        Waits.waitUntil(page::isFinishing);


        // the line: its track is drawn, then the line video and the point video
        listPage.pause().resume();
        // Lets the resumed list bind its rows again before one is looked up.
        GuidePointTestSupport.idle(100);
        // Position 1 is the line row.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_layout).performClick();
        Intent toLine = shadowOf(list).getNextStartedActivity();
        GPLineCollectActivity line = Robolectric.buildActivity(GPLineCollectActivity.class, toLine).setup().get();
        com.tencent.tencentmap.mapsdk.maps.TencentMap lineMap =
                ((com.tencent.easyearn.camera.activity.view.BaseMapView) line.findViewById(R.id.lineMapView)).getMapView().getMap();
        // Waits until the line's track is on the map as a polyline before the videos are answered.
        Waits.waitUntil(() -> !com.tencent.easyearn.testsupport.TaskMapJobs.overlays(lineMap, "polylines").isEmpty());
        for (int type : new int[]{CollectType.GP_LINE_VIDEO.getValue(), CollectType.GP_POINT_VIDEO.getValue()}) {
            // On this page collect_view_index carries the collect type, not a view id. Type 1
            // picks the line video view; any other type picks the point video view.
            android.view.View video = line.findViewById(type == 1 ? R.id.lineVideo : R.id.pointVideo);
            GuidePointTestSupport.answer(line, video.findViewById(R.id.iv_pic), new Intent()
                    .putExtra("video_result", GuidePointTestSupport.clip(orderId, "line" + type + ".mp4"))
                    .putExtra("collect_view_index", type));
        }
        // Enabled only once both videos have been received.
        Waits.waitUntil(() -> line.findViewById(R.id.confirmBtn).isEnabled());
        line.findViewById(R.id.confirmBtn).performClick();

        // back on the list every row is collected: "完成" commits the point
        listPage.pause().resume();
        // The finish button becomes enabled when every row is collected.
        Waits.waitUntil(() -> list.findViewById(R.id.main_finish_button).isEnabled());
        list.findViewById(R.id.main_finish_button).performClick();
        Waits.waitUntil(list::isFinishing);
        // Completion leaves the server order in WAIT_UPLOAD, not committed; uploading is a later
        // step.
        assertEquals(ServerState.WAIT_UPLOAD, state.order(orderId).state);
    }
}
