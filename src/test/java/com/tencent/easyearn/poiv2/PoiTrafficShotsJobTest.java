package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.util.PoiObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;

/**
 * A traffic-facility task: at the place, the road-middle box opens continuous shooting, the camera
 * takes pictures until stopped, finishing sends the collector to mark one of them, and the marked
 * picture becomes the task's road-middle photo.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowSecretLib.class, ShadowCapturingCamera.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiTrafficShotsJobTest {
    private static final int TRAFFIC = 54;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0);
        ShadowSecretLib.publicKey = server.tokenPublicKey();
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.start());
    }
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shotsThenMarkedPhotoBecomesRoadMiddle() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        ServerState.Region sign = state.addRegion("限高标志", PoiJobSupport.POI_TYPE, "地点", TRAFFIC, "交通设施",
                2.0, PoiJobSupport.LNG, PoiJobSupport.LAT, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User user = PoiJobSupport.signIn(state, "poi-traffic-tester");
        ServerState.Order order = state.accept(user, sign.id);
        PoiJobSupport.fixAtPoi(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCapturingCamera.previewing = false;

        PoiDetailItem item = new PoiDetailItem();
        item.setSourceId(sign.id);
        item.setOrderId(order.id);
        item.setName(sign.name);
        item.setAccept(1);
        item.setType(PoiJobSupport.POI_TYPE);
        item.setSubType(TRAFFIC);
        item.setCollectMethod(1);
        item.setVectorPos(new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG));
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        PoiDetailObject.startPoiCollectPage(detail, item);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(PoiTrafficCollectActivity.class.getName(), open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PoiTrafficCollectActivity.class, open).setup().get();
        PoiJobSupport.idle(300);
        page.findViewById(R.id.isHereRBtn).performClick();
        PoiJobSupport.idle(300);
        assertEquals(View.VISIBLE, page.findViewById(R.id.roadMiddleCollectView).getVisibility());

        // Continuous shooting.
        page.findViewById(R.id.iv_pic_container).performClick();
        Intent toShots = shadowOf(page).getNextStartedActivity();
        assertEquals(NewContShotsActivity.class.getName(), toShots.getComponent().getClassName());
        ActivityController<NewContShotsActivity> shotsCtl = Robolectric.buildActivity(NewContShotsActivity.class, toShots).create().start();
        NewContShotsActivity shots = shotsCtl.get();
        ((TextureView) shots.findViewById(R.id.camera_root_view)).setSurfaceTexture(new SurfaceTexture(0));
        shotsCtl.resume().visible();
        String dir = PoiObject.getPoiCollectDataPath() + order.id;
        PoiJobSupport.waitFor(() -> ShadowCapturingCamera.previewing);
        PoiJobSupport.idle(500);
        // The shot button starts continuous shooting (restarted if the camera was not ready yet).
        long[] started = {0};
        PoiJobSupport.waitFor(() -> {
            if (TrafficUtil.getAllPhotoList(dir).size() >= 2) {
                return true;
            }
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
        PoiJobSupport.idle(1500);
        shots.findViewById(R.id.txt_finish_take_photo).performClick();
        PoiJobSupport.confirmDialog();
        Intent toEdit = shadowOf(shots).getNextStartedActivity();
        assertEquals(CollectionEditActivity.class.getName(), toEdit.getComponent().getClassName());
        assertTrue(shots.isFinishing());

        // Editing: mark the first picture as the road-middle photo.
        CollectionEditActivity edit = Robolectric.buildActivity(CollectionEditActivity.class, toEdit).setup().get();
        PoiJobSupport.waitFor(() -> "标记".contentEquals(((TextView) edit.findViewById(R.id.select_unselect_op)).getText()));
        edit.findViewById(R.id.select_unselect_op).performClick();
        GridView grid = edit.findViewById(R.id.picGridView);
        List<String> photos = TrafficUtil.getAllPhotoList(dir);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.indicator).performClick();
        edit.findViewById(R.id.signBtn).performClick();
        PoiJobSupport.confirmDialog();
        PoiPictureDTO middle = PoiTaskDAL.isTrafficRoadMiddleExists(order.id);
        assertNotNull(middle);
        assertEquals(photos.get(0), middle.url);
        edit.findViewById(R.id.confirmBtn).performClick();
        assertTrue(edit.isFinishing());
    }
}
