package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.camera.view.PicColloectView;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.ui.collect.PoiRouteNameCollectActivity;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailObject;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Collecting a road-name sign: the collect dispatch opens the sign page for the task's kind; at
 * the place, the full view, the sign, the detail along the traffic and the surround video are
 * taken, and "确定" commits the order.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiRouteNameJobTest {
    private static final int ROUTE_NAME = 31;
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
    public void signPhotosAndVideoThenCommit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        ServerState.Region sign = state.addRegion("阜通东大街路牌", PoiJobSupport.POI_TYPE, "地点", ROUTE_NAME, "路名牌",
                2.0, PoiJobSupport.LNG, PoiJobSupport.LAT, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User user = PoiJobSupport.signIn(state, "poi-route-name-tester");
        ServerState.Order order = state.accept(user, sign.id);
        PoiJobSupport.fixAtPoi(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        PoiDetailItem item = new PoiDetailItem();
        item.setSourceId(sign.id);
        item.setOrderId(order.id);
        item.setName(sign.name);
        item.setLock(1);
        item.setAccept(1);
        item.setState(1);
        item.setType(PoiJobSupport.POI_TYPE);
        item.setSubType(ROUTE_NAME);
        item.setVectorPos(new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG));
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        PoiDetailObject.startPoiCollectPage(detail, item);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(PoiRouteNameCollectActivity.class.getName(), open.getComponent().getClassName());
        PoiRouteNameCollectActivity page = Robolectric.buildActivity(PoiRouteNameCollectActivity.class, open)
                .setup().get();
        PoiJobSupport.idle(300);

        page.findViewById(R.id.isHereRBtn).performClick();
        PoiJobSupport.idle(600);
        shoot(page, R.id.fullViewCollectView, order.id, false);
        shoot(page, R.id.signViewCollectView, order.id, false);
        shoot(page, R.id.detailViewCollectView, order.id, false);
        shoot(page, R.id.roundViewCollectView, order.id, true);
        // (the page stores the collection off the main thread)
        PoiJobSupport.waitFor(() -> {
            PoiCollectInfoDTO d = PoiTaskDAL.searchCollectPoiByOrderId(order.id);
            return d != null && d.posType == 1;
        });
        PoiCollectInfoDTO stored = PoiTaskDAL.searchCollectPoiByOrderId(order.id);
        assertEquals(4, stored.picList.size());
        assertTrue(page.findViewById(R.id.confirmBtn).isEnabled());

        page.findViewById(R.id.confirmBtn).performClick();
        PoiJobSupport.waitFor(page::isFinishing);
        assertEquals(ServerState.WAIT_UPLOAD, state.order(order.id).state);
        assertTrue(PoiTaskDAL.searchCollectPoiByOrderId(order.id).isCollectComplete);
    }

    /** Taps the slot's take button and hands back what the camera wrote in the task's folder. */
    private static void shoot(Activity page, int slotId, long orderId, boolean video) throws Exception {
        PicColloectView slot = page.findViewById(slotId);
        View take = firstWithId(slot, R.id.iv_take_icon);
        assertNotNull(take);
        View item = take;
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        ShadowActivity.IntentForResult toCamera = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(toCamera);
        long now = System.currentTimeMillis();
        File file = new File(PoiConstants.getTaskPicDir(orderId), now + (video ? ".mp4" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        }
        Intent result = new Intent().putExtra("collect_view_index", slot.getId());
        if (video) {
            VideoBean v = new VideoBean();
            v.setVideoUrl(file.getAbsolutePath());
            v.setLat(PoiJobSupport.LAT);
            v.setLng(PoiJobSupport.LNG);
            v.setLocalStartTime(now - 10000);
            v.setLocalEndTime(now);
            v.setVideoFileSize(file.length());
            result.putExtra("video_result", v);
        } else {
            ArrayList<PictureBean> pictures = new ArrayList<>();
            pictures.add(new PictureBean.Builder().localUrl(file.getAbsolutePath()).timeStamp(now)
                    .picLat(PoiJobSupport.LAT).picLng(PoiJobSupport.LNG).fileSize(file.length()).build());
            result.putExtra("picture_paths", pictures);
        }
        shadowOf(page).receiveResult(toCamera.intent, Activity.RESULT_OK, result);
        PoiJobSupport.idle(600);
    }

    private static View firstWithId(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = firstWithId(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
