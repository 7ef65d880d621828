package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.view.PicColloectView;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.ui.collect.PoiNormalCollectActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Collecting an ordinary POI: the place is found and open, its kind is chosen, a shopfront photo
 * comes back from the camera (after the position check against the task), the record is stored
 * through the ORM, and "确定" commits the order on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class PoiCollectCommitJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0);
        com.tencent.easyearn.testsupport.ShadowSecretLib.publicKey = server.tokenPublicKey();
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fieldsAndPhotoStoredThenCommitFinishesTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "花家地面馆");
        ServerState.User user = PoiJobSupport.signIn(state, "poi-collect-tester");
        ServerState.Order order = state.accept(user, poi.id);
        PoiJobSupport.fixAtPoi(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);

        PoiDetailItem item = new PoiDetailItem();
        item.setSourceId(poi.id);
        item.setOrderId(order.id);
        item.setLock(1);
        item.setAccept(1);
        item.setState(1);
        item.setType(PoiJobSupport.POI_TYPE);
        item.setSubType(PoiJobSupport.NORMAL);
        item.setVectorPos(new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG));
        Bundle extras = new Bundle();
        extras.putSerializable("poi_item_info", item);
        Intent intent = new Intent(app, PoiNormalCollectActivity.class).putExtras(extras);
        PoiNormalCollectActivity page = Robolectric.buildActivity(PoiNormalCollectActivity.class, intent)
                .setup().get();
        PoiJobSupport.idle(300);

        // The fields: found here, open, "正常营业中".
        page.findViewById(R.id.find_rb).performClick();
        page.findViewById(R.id.open_rb).performClick();
        page.findViewById(R.id.pos_rb_1).performClick();
        PoiJobSupport.waitFor(() -> {
            PoiCollectInfoDTO stored = PoiTaskDAL.searchCollectPoiByOrderId(order.id);
            return stored != null && stored.posType == 3;
        });
        assertFalse(page.findViewById(R.id.confirmBtn).isEnabled());

        // The shopfront photo: the slot asks the camera (the position check passes at the task).
        PicColloectView main = page.findViewById(R.id.mainCollectView);
        View takeSlot = firstWithId(main, R.id.iv_take_icon);
        assertNotNull(takeSlot);
        ((View) rootOfItem(takeSlot, main)).performClick();
        ShadowActivity.IntentForResult toCamera = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(toCamera);
        assertEquals(PictureRecordActivity.class.getName(), toCamera.intent.getComponent().getClassName());

        // What the camera hands back: one picture written in the task's folder.
        File photo = new File(PoiConstants.getTaskPicDir(order.id), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<PictureBean> pictures = new ArrayList<>();
        pictures.add(new PictureBean.Builder().localUrl(photo.getAbsolutePath())
                .timeStamp(System.currentTimeMillis()).picLat(PoiJobSupport.LAT).picLng(PoiJobSupport.LNG)
                .fileSize(photo.length()).build());
        Intent result = new Intent().putExtra("picture_paths", pictures)
                .putExtra("collect_view_index", main.getId());
        shadowOf(page).receiveResult(toCamera.intent, Activity.RESULT_OK, result);
        PoiJobSupport.idle(300);
        PoiCollectInfoDTO stored = PoiTaskDAL.searchCollectPoiByOrderId(order.id);
        assertEquals(1, stored.picList.size());
        assertEquals(photo.getAbsolutePath(), stored.picList.get(0).url);
        assertTrue(page.findViewById(R.id.confirmBtn).isEnabled());

        // Commit (a moment later: a click within half a second of the last one is dropped).
        PoiJobSupport.idle(600);
        page.findViewById(R.id.confirmBtn).performClick();
        PoiJobSupport.waitFor(page::isFinishing);
        assertEquals(ServerState.WAIT_UPLOAD, state.order(order.id).state);
        PoiJobSupport.waitFor(() -> PoiTaskDAL.searchCollectPoiByOrderId(order.id).isCollectComplete);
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

    /** The list item (a direct child of the slot's list) that holds the view. */
    private static Object rootOfItem(View v, ViewGroup container) {
        View cur = v;
        while (cur.getParent() instanceof View
                && !(cur.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            cur = (View) cur.getParent();
        }
        return cur;
    }
}
