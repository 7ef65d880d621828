/*
 * Drives the collection of taken POI tasks. The first test takes an ordinary POI, opens its
 * collect page through my tasks, and sets the found, open and kind choices, each of which is
 * stored in the local record. It then supplies a camera result with one photo at the task position
 * and presses confirm, expecting the server order to move to WAIT_UPLOAD and the local record to
 * be complete. The second test opens the highway collect page from a hand-built PoiDetailItem and
 * adds an entry.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.view.PicColloectView;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.ui.collect.PoiHighWayCollectActivity;
import com.tencent.easyearn.poiv2.ui.collect.PoiNormalCollectActivity;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailObject;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Collecting a taken ordinary POI from my tasks: the row opens the task's detail page, whose 去采集 opens the collect
 * page; the place is found and open, its kind is chosen, a shopfront photo comes back from the camera (after the
 * position check against the task), the record is stored, and "确定" commits the order on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiCollectCommitJobTest {

    @Test
    public void fromMyTasksFieldsAndPhotoStoredThenCommitFinishesTheOrder() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "花家地面馆", PoiJobSupport.NORMAL);
        // takenAt gives a user who has taken the POI, and collectPage walks from that user's
        // my-tasks row through the detail page to the collect page's intent.
        Intent open = PoiJobSupport.collectPage(PoiJobSupport.takenAt(state, poi, "poi-collect-tester"), poi.orderId);
        assertEquals(PoiNormalCollectActivity.class.getName(), open.getComponent().getClassName());
        long orderId = ((PoiDetailItem) open.getSerializableExtra("poi_item_info")).getOrderId();
        assertEquals(poi.orderId, orderId);
        PoiNormalCollectActivity page = Robolectric.buildActivity(PoiNormalCollectActivity.class, open).setup().get();

        // The fields: found here, open, "正常营业中".
        Waits.waitUntil(() -> page.findViewById(R.id.find_rb).isShown());
        // These three taps are the found, open and kind choices; the pos_rb_1 choice is stored as
        // posType 3.
        page.findViewById(R.id.find_rb).performClick();
        page.findViewById(R.id.open_rb).performClick();
        page.findViewById(R.id.pos_rb_1).performClick();
        // Each choice is saved to the local record, and posType 3 arriving there shows that all
        // three were stored.
        Waits.waitUntil(() -> {
            PoiCollectInfoDTO stored = PoiTaskDAL.searchCollectPoiByOrderId(orderId);
            return stored != null && stored.posType == 3;
        });
        // Confirm stays disabled while no photo has been taken.
        assertFalse(page.findViewById(R.id.confirmBtn).isEnabled());

        // The shopfront photo: the slot asks the camera (the position check passes at the task).
        PicColloectView main = page.findViewById(R.id.mainCollectView);
        // The take icon sits inside a RecyclerView item, so the loop climbs to the item view, the
        // direct child of the RecyclerView, which receives the click.
        View item = PoiJobSupport.firstWithId(main, R.id.iv_take_icon);
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // (a tap within half a second of the last is dropped)
        item.performClick();
        // startedForResult returns the recorded start of the camera activity, whose intent is
        // needed to deliver the result.
        ShadowActivity.IntentForResult toCamera = PoiJobSupport.startedForResult(page, PictureRecordActivity.class);

        // What the camera hands back: one picture written in the task's folder.
        File photo = new File(PoiConstants.getTaskPicDir(orderId), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<PictureBean> pictures = new ArrayList<>();
        // The picture carries the task's LAT/LNG, the same position the page checks against the
        // task.
        pictures.add(new PictureBean.Builder().localUrl(photo.getAbsolutePath())
                .timeStamp(System.currentTimeMillis()).picLat(PoiJobSupport.LAT).picLng(PoiJobSupport.LNG)
                .fileSize(photo.length()).build());
        // "picture_paths" carries the pictures, and "collect_view_index" holds the main slot's
        // view id so the page puts them into that slot.
        shadowOf(page).receiveResult(toCamera.intent, Activity.RESULT_OK,
                new Intent().putExtra("picture_paths", pictures).putExtra("collect_view_index", main.getId()));
        // The page writes the photo into the local record asynchronously, and exactly one entry is
        // expected.
        Waits.waitUntil(() -> PoiTaskDAL.searchCollectPoiByOrderId(orderId).picList.size() == 1);
        assertEquals(photo.getAbsolutePath(), PoiTaskDAL.searchCollectPoiByOrderId(orderId).picList.get(0).url);
        // Confirm turns on only once the fields and a photo are both stored.
        Waits.waitUntil(() -> page.findViewById(R.id.confirmBtn).isEnabled());

        // Commit (half a second later on the app's clock: a click within half a second of the last one is dropped).
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        page.findViewById(R.id.confirmBtn).performClick();
        Waits.waitUntil(page::isFinishing);
        // After the commit the server holds the order as WAIT_UPLOAD.
        assertEquals(ServerState.WAIT_UPLOAD, state.order(orderId).state);
        // The local record is then flagged complete as well.
        Waits.waitUntil(() -> PoiTaskDAL.searchCollectPoiByOrderId(orderId).isCollectComplete);
    }

    // Subtype 34 on both the region and the item makes startPoiCollectPage open the highway
    // collect page. The item is built by hand rather than through my tasks.
    @Test
    public void highwayWithNoGivenEntriesTakesAnAddedOne() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "京承高速望京出口", 34);
        PoiDetailItem item = new PoiDetailItem();
        item.setSourceId(poi.id);
        item.setOrderId(poi.orderId);
        item.setName(poi.name);
        item.setType(PoiJobSupport.POI_TYPE);
        item.setSubType(34);
        // The vector position is the same LAT/LNG the user is placed at by takenAt.
        item.setVectorPos(new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG));
        PoiDetailObject.startPoiCollectPage(PoiJobSupport.takenAt(state, poi, "poi-highway-tester"), item);
        PoiHighWayCollectActivity page = Robolectric.buildActivity(PoiHighWayCollectActivity.class,
                MainScreenSupport.started(PoiHighWayCollectActivity.class)).setup().get();
        // The task gives no entries and none is stored yet: the collector adds the first one.
        page.findViewById(R.id.entry_add).performClick();
        // The "新增成功" toast confirms that the added entry was accepted when neither the task nor
        // the local store had any.
        Waits.waitUntil(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
