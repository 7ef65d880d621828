/*
 * Drives one traffic-facility POI task through its screens under Robolectric, against the shared
 * in-process server state. A POI and its taker are registered, the traffic collect page opens from
 * the intent the detail-page helper starts, and the collector confirms being at the place. The
 * test then shoots continuously, answers the mark prompt, and marks a photo on the edit screen.
 * The shadow camera's static previewing flag and the order's photo folder are the state the steps
 * share. Each screen is built from the intent the one before it started, so the steps only work in
 * this order.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.ui.collect.traffic.NewContShotsActivity;
import com.tencent.easyearn.poiv2.ui.collect.traffic.PoiTrafficCollectActivity;
import com.tencent.easyearn.poiv2.ui.collect.traffic.TrafficUtil;
import com.tencent.easyearn.poiv2.ui.collect.traffic.photo.CollectionEditActivity;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailObject;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.util.PoiObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A traffic-facility task: at the place, the road-middle box opens continuous shooting, the camera
 * takes pictures until stopped, finishing sends the collector to mark one of them, and the marked
 * picture becomes the task's road-middle photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, ShadowCapturingCamera.class,
        com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiTrafficShotsJobTest {
    // Sub-type given both to addPoi and to the item's setSubType, so the page's item and the
    // server's POI are the same kind of task.
    private static final int TRAFFIC = 54;

    // Runs the whole flow in one method because every step reads the intent or files the step
    // before it produced.
    @Test
    public void shotsThenMarkedPhotoBecomesRoadMiddle() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region sign = PoiJobSupport.addPoi(state, "限高标志", TRAFFIC);
        MainEntry main = PoiJobSupport.takenAt(state, sign, "poi-traffic-tester");
        // Registers a back-facing camera at index 0; with no camera info registered, the shooting
        // screen would have no camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The flag is static and outlives earlier tests in the same JVM, so it is reset here;
        // otherwise the wait for previewing below could pass before this screen's preview has
        // started.
        ShadowCapturingCamera.previewing = false;

        // The taken task as the detail page hands it on (its brief: collected by continuous shooting).
        PoiDetailItem item = new PoiDetailItem();
        item.setSourceId(sign.id);
        item.setOrderId(sign.orderId);
        item.setName(sign.name);
        item.setAccept(1);
        item.setType(PoiJobSupport.POI_TYPE);
        item.setSubType(TRAFFIC);
        item.setCollectMethod(1);
        item.setVectorPos(new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG));
        // Must run before buildActivity, because MainScreenSupport.started looks up the intent
        // this call started for the traffic collect page.
        PoiDetailObject.startPoiCollectPage(main, item);
        Activity page = Robolectric.buildActivity(PoiTrafficCollectActivity.class,
                MainScreenSupport.started(PoiTrafficCollectActivity.class)).setup().get();
        // The page shows the presence button only after setup finishes asynchronously, so a click
        // made right after setup could miss it.
        Waits.waitUntil(() -> page.findViewById(R.id.isHereRBtn).isShown());
        page.findViewById(R.id.isHereRBtn).performClick();
        // The road-middle slot appears only once presence is confirmed; the picture container
        // clicked next belongs to it.
        Waits.waitUntil(() -> page.findViewById(R.id.roadMiddleCollectView).isShown());

        // Continuous shooting.
        page.findViewById(R.id.iv_pic_container).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is read exactly once and
        // used to build the shooting screen.
        Intent toShots = shadowOf(page).getNextStartedActivity();
        assertEquals(NewContShotsActivity.class.getName(), toShots.getComponent().getClassName());
        // Only create and start run here; the texture view gets its SurfaceTexture before resume,
        // so the screen has a surface when it resumes and opens the preview.
        ActivityController<NewContShotsActivity> shotsCtl = Robolectric.buildActivity(NewContShotsActivity.class, toShots).create().start();
        NewContShotsActivity shots = shotsCtl.get();
        ((TextureView) shots.findViewById(R.id.camera_root_view)).setSurfaceTexture(new SurfaceTexture(0));
        shotsCtl.resume().visible();
        // The folder continuous shooting writes into; it is the order's folder under the collect
        // data path, and the same path is listed again when the marked photo is checked.
        String dir = PoiObject.getPoiCollectDataPath() + sign.orderId;
        Waits.waitUntil(() -> ShadowCapturingCamera.previewing);
        // The shot button starts continuous shooting (restarted if the camera was not ready yet).
        long[] started = {0};
        Waits.waitUntil(() -> {
            // Two photos are enough for the rest of the test; shooting is stopped as soon as they
            // exist.
            if (TrafficUtil.getAllPhotoList(dir).size() >= 2) {
                return true;
            }
            // If 5 seconds pass without two photos, shooting is restarted. A button tagged TRUE is
            // currently shooting, so it is tapped once to stop it and once more to start again.
            if (System.currentTimeMillis() - started[0] > 5000) {
                if (Boolean.TRUE.equals(shots.findViewById(R.id.img_shotpic).getTag())) {
                    shots.findViewById(R.id.img_shotpic).performClick();
                }
                shots.findViewById(R.id.img_shotpic).performClick();
                started[0] = System.currentTimeMillis();
            }
            return false;
        });
        shots.findViewById(R.id.img_shotpic).performClick();  // stop
        // Waiting until the tag is no longer TRUE confirms that the stop tap took effect before
        // finish is tapped.
        Waits.waitUntil(() -> !Boolean.TRUE.equals(shots.findViewById(R.id.img_shotpic).getTag()));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // (a tap within half a second of the last is dropped)
        shots.findViewById(R.id.txt_finish_take_photo).performClick();
        // None marked yet: the program sends the collector to mark one.
        MainScreenSupport.dialogSaying("还需要标记出一张").findViewById(R.id.common_dialog_right).performClick();
        // The edit screen is started only after the mark prompt is confirmed, so this is read
        // after the dialog click.
        Intent toEdit = shadowOf(shots).getNextStartedActivity();
        assertEquals(CollectionEditActivity.class.getName(), toEdit.getComponent().getClassName());
        // The shooting screen closes itself when it hands over to editing.
        assertTrue(shots.isFinishing());

        // Editing: mark the first picture as the road-middle photo.
        CollectionEditActivity edit = Robolectric.buildActivity(CollectionEditActivity.class, toEdit).setup().get();
        // The operation button must first read as the mark action; a click before that would not
        // switch the screen into marking mode.
        Waits.waitUntil(() -> "标记".contentEquals(((TextView) edit.findViewById(R.id.select_unselect_op)).getText()));
        edit.findViewById(R.id.select_unselect_op).performClick();
        GridView grid = edit.findViewById(R.id.picGridView);
        // The photo list is read before marking; the assertion below relies on this list's first
        // entry being the grid's position 0.
        List<String> photos = TrafficUtil.getAllPhotoList(dir);
        // The adapter is asked for a fresh row at position 0 and its indicator is clicked, which
        // selects the first picture through the adapter's own listener.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.indicator).performClick();
        edit.findViewById(R.id.signBtn).performClick();
        MainScreenSupport.dialogSaying("确认标记已选照片").findViewById(R.id.common_dialog_right).performClick();
        // Reads back from the local database the photo stored as the order's road-middle picture;
        // it is null if none was stored, which assertNotNull catches.
        PoiPictureDTO middle = PoiTaskDAL.isTrafficRoadMiddleExists(sign.orderId);
        assertNotNull(middle);
        assertEquals(photos.get(0), middle.url);
        // Confirming closes the edit screen; the stored road-middle photo has already been checked
        // above.
        edit.findViewById(R.id.confirmBtn).performClick();
        assertTrue(edit.isFinishing());
    }
}
