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

import com.tencent.easyearn.poibasev2.widget.InputPictureView;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.ui.collect.PoiCollectActivity;
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskPlayVideoActivity;
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskTakeVideoActivity;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailObject;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRecordingMediaRecorder;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * The video of a POI collected on the general collect page: the video slot opens the recording
 * screen, the camera records until the collector stops it, the preview is accepted, and the
 * recorded file lands in the slot.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowSecretLib.class, ShadowCapturingCamera.class, ShadowRecordingMediaRecorder.class,
        com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiVideoJobTest {
    private static final int OTHERS = 23;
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
    public void recordedVideoLandsInTheSlot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        ServerState.Region poi = state.addRegion("望京公园东门", PoiJobSupport.POI_TYPE, "地点", OTHERS, "其他",
                2.0, PoiJobSupport.LNG, PoiJobSupport.LAT, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User user = PoiJobSupport.signIn(state, "poi-video-tester");
        ServerState.Order order = state.accept(user, poi.id);
        PoiJobSupport.fixAtPoi(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCapturingCamera.previewing = false;
        // A phone with room for videos (the recording screen asks for 500 MB free).
        ShadowStatFs.registerStats(app.getFilesDir(), 1_000_000, 1_000_000, 1_000_000);

        PoiDetailItem item = new PoiDetailItem();
        item.setSourceId(poi.id);
        item.setOrderId(order.id);
        item.setName(poi.name);
        item.setAccept(1);
        item.setType(PoiJobSupport.POI_TYPE);
        item.setSubType(OTHERS);
        item.setVectorPos(new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG));
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        PoiDetailObject.startPoiCollectPage(detail, item);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(PoiCollectActivity.class.getName(), open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PoiCollectActivity.class, open).setup().get();
        PoiJobSupport.idle(1500);

        InputPictureView slot = page.findViewById(R.id.iv_video_2);
        slot.performClick();
        ShadowActivity.IntentForResult toRecord = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(toRecord);
        assertEquals(PoiTaskTakeVideoActivity.class.getName(), toRecord.intent.getComponent().getClassName());

        // Recording: the window hands the preview its surface, the camera previews, record, stop.
        Activity rec = Robolectric.buildActivity(PoiTaskTakeVideoActivity.class, toRecord.intent).setup().get();
        TextureView preview = rec.findViewById(R.id.camera_root_view);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        PoiJobSupport.waitFor(() -> ShadowCapturingCamera.previewing);
        PoiJobSupport.idle(1000);
        rec.findViewById(R.id.btnRecord).performClick();
        PoiJobSupport.waitFor(() -> "完成".contentEquals(((android.widget.Button) rec.findViewById(R.id.btnRecord)).getText()));
        Thread.sleep(2500);
        PoiJobSupport.idle(3000);
        rec.findViewById(R.id.btnRecord).performClick();
        PoiJobSupport.waitFor(() -> {
            ShadowActivity.IntentForResult p = shadowOf(rec).peekNextStartedActivityForResult();
            return p != null && PoiTaskPlayVideoActivity.class.getName().equals(p.intent.getComponent().getClassName());
        });
        // The preview is accepted: the recording screen hands the video back.
        shadowOf(rec).receiveResult(shadowOf(rec).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(rec.isFinishing());
        Intent video = shadowOf(rec).getResultIntent();
        String path = video.getStringExtra("key_video_path");
        assertTrue(new File(path).length() >= 200000);

        shadowOf(page).receiveResult(toRecord.intent, Activity.RESULT_OK, video);
        PoiJobSupport.idle(300);
        assertNotNull(slot.getPoiPicture());
        assertEquals(path, slot.getPoiPicture().url);
    }
}
