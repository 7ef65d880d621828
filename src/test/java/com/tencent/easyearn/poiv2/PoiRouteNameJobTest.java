/*
 * Two Robolectric scenarios drive the road-name sign collection page against the shared fake
 * server. In the first, the user is at the place and fills four slots, the last with video, and
 * then commits the order. In the second, the phone is away from the sign: the user confirms "not
 * here" and then shoots after confirming the position check. The shoot helper is the shared step.
 * It taps a slot through tapTake, skips recorded result-starts that target the page itself, writes
 * a file into the order's task folder and feeds a camera-shaped result back with receiveResult.
 * The page stores collections off the main thread, so stored state is always checked by polling
 * PoiTaskDAL, and the 600 ms idles after taps clear the half-second double-tap guard.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.camera.view.PicColloectView;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.ui.collect.AddressCheckDialog;
import com.tencent.easyearn.poiv2.ui.collect.PoiRouteNameCollectActivity;
import com.tencent.easyearn.poiv2.ui.widget.PoiPosCheckDialog;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Collecting a road-name sign from my tasks: the detail page's 去采集 opens the sign page for the task's kind; at
 * the place, the full view, the sign, the detail along the traffic and the surround video are taken, and "确定"
 * commits the order. Away from it, "not here" is confirmed in the address check, and a shot 50 m off opens the
 * camera once the position check is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiRouteNameJobTest {
    // The task type passed to addPoi and addRegion in both tests. The first test asserts that an
    // order of this type opens the road-name page.
    private static final int ROUTE_NAME = 31;

    @Test
    public void signPhotosAndVideoThenCommit() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region sign = PoiJobSupport.addPoi(state, "阜通东大街路牌", ROUTE_NAME);
        // PoiJobSupport builds the taken order and returns the intent the detail page started for
        // it. The class assertion below confirms how this type is routed.
        Intent open = PoiJobSupport.collectPage(PoiJobSupport.takenAt(state, sign, "poi-route-name-tester"), sign.orderId);
        assertEquals(PoiRouteNameCollectActivity.class.getName(), open.getComponent().getClassName());
        // The order id is captured once, so the polling lambda, the DAL lookups and the server
        // check all use the same key.
        long orderId = sign.orderId;
        PoiRouteNameCollectActivity page = Robolectric.buildActivity(PoiRouteNameCollectActivity.class, open)
                .setup().get();

        // The here and not-here buttons show only after the page has loaded, so the test waits for
        // them to become visible before tapping.
        Waits.waitUntil(() -> page.findViewById(R.id.isHereRBtn).isShown());
        page.findViewById(R.id.isHereRBtn).performClick();
        // Runs the main looper past the half-second double-tap window, so the first slot tap is
        // not dropped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        shoot(page, R.id.fullViewCollectView, orderId, false);
        shoot(page, R.id.signViewCollectView, orderId, false);
        shoot(page, R.id.detailViewCollectView, orderId, false);
        // The last slot takes video, so shoot returns a VideoBean here in place of a picture list.
        shoot(page, R.id.roundViewCollectView, orderId, true);
        // (the page stores the collection off the main thread)
        Waits.waitUntil(() -> {
            // posType 1 is the value the here answer is expected to store, and the check also
            // requires four entries in picList.
            PoiCollectInfoDTO d = PoiTaskDAL.searchCollectPoiByOrderId(orderId);
            return d != null && d.posType == 1 && d.picList.size() == 4;
        });
        assertTrue(page.findViewById(R.id.confirmBtn).isEnabled());

        page.findViewById(R.id.confirmBtn).performClick();
        Waits.waitUntil(page::isFinishing);
        // The commit is checked on both sides: the server's order state and the local record's
        // complete flag.
        assertEquals(ServerState.WAIT_UPLOAD, state.order(orderId).state);
        assertTrue(PoiTaskDAL.searchCollectPoiByOrderId(orderId).isCollectComplete);
    }

    @Test
    public void notHereConfirmedThenShotFiftyMetresAwayAfterThePositionCheck() throws Exception {
        ServerState state = SharedServer.get().state();
        // The sign is 50 m west of the phone, which is at another task's place.
        ServerState.Region sign = state.addRegion("望京街路牌", PoiJobSupport.POI_TYPE, "地点", ROUTE_NAME, "地点", 2.0,
                PoiJobSupport.LNG - 0.0006, PoiJobSupport.LAT, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        // The user is signed in at this nearby task's place, which puts the phone away from the
        // sign's coordinates.
        ServerState.Region near = PoiJobSupport.addPoi(state, "望京街东口", PoiJobSupport.NORMAL);
        state.accept(TaskMapJobs.signedInAt(state, "poi-route-name-away", near), sign.id);
        // The camera permission is granted before the page is built, so the page's camera flow
        // does not stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The collect intent comes from the main screen opened on the walk module's task map, not
        // from a my-tasks row.
        Intent open = PoiJobSupport.collectPage((MainEntry) TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule")
                .requireActivity(), sign.orderId);
        PoiRouteNameCollectActivity page = Robolectric.buildActivity(PoiRouteNameCollectActivity.class, open)
                .setup().get();

        // "Not here", confirmed in the address check.
        Waits.waitUntil(() -> page.findViewById(R.id.isNotHereRBtn).isShown());
        page.findViewById(R.id.isNotHereRBtn).performClick();
        shown(AddressCheckDialog.class).findViewById(R.id.confirmBtn).performClick();
        // posType 0 records the not-here answer. Waiting for it ensures the store has finished
        // before the first shot is taken.
        Waits.waitUntil(() -> {
            PoiCollectInfoDTO d = PoiTaskDAL.searchCollectPoiByOrderId(sign.orderId);
            return d != null && d.posType == 0;
        });
        // The first shot asks for the position check; once it is confirmed, the camera opens.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // (the screens that the pages before it started for a result)
        }
        // The drain loop above empties the queue of earlier result-starts, so the camera start
        // that shoot reads belongs to this tap. The idle then clears the double-tap window.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tapTake(page, R.id.fullViewCollectView);
        // After dismissBtn is pressed and the looper idles, the following shoot expects to find
        // the camera start in the queue.
        shown(PoiPosCheckDialog.class).findViewById(R.id.dismissBtn).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        shoot(page, R.id.fullViewCollectView, sign.orderId, false);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Polls until a showing dialog of this class, or of a subclass, appears. Only the first
        // match is returned.
        return Waits.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> type.isInstance(d) && d.isShowing()).findFirst().orElse(null));
    }

    /** Taps the slot's take button. */
    private static void tapTake(Activity page, int slotId) {
        // firstWithId searches the slot's view tree for the take icon, and the assertion fails at
        // once if the slot has none.
        View take = PoiJobSupport.firstWithId(page.findViewById(slotId), R.id.iv_take_icon);
        assertNotNull(take);
        View item = take;
        // The walk climbs from the icon to the view whose parent is the RecyclerView, which is the
        // list item, and the click is sent to that item.
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** Taps the slot's take button and hands back what the camera wrote in the task's folder. */
    private static void shoot(Activity page, int slotId, long orderId, boolean video) throws Exception {
        PicColloectView slot = page.findViewById(slotId);
        tapTake(page, slotId);
        // Takes the next start-for-result that Robolectric recorded. Entries that restart the
        // page's own class are skipped, so toCamera ends up as the camera screen's intent.
        ShadowActivity.IntentForResult toCamera = shadowOf(page).getNextStartedActivityForResult();
        while (toCamera.intent.getComponent().getClassName().equals(page.getClass().getName())) {   // (the page itself, opened twice)
            toCamera = shadowOf(page).getNextStartedActivityForResult();
        }
        long now = System.currentTimeMillis();
        // The file name is the current time in milliseconds with .mp4 or .jpg, so it matches the
        // timestamps put into the result below.
        File file = new File(PoiConstants.getTaskPicDir(orderId), now + (video ? ".mp4" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a five-byte body, so the file exists and file.length() gives a nonzero size
            // for the result's size fields.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        }
        // The slot's own view id tells the page which slot this result is for.
        Intent result = new Intent().putExtra("collect_view_index", slot.getId());
        if (video) {
            VideoBean v = new VideoBean();
            v.setVideoUrl(file.getAbsolutePath());
            v.setLat(PoiJobSupport.LAT);
            v.setLng(PoiJobSupport.LNG);
            // The video spans the ten seconds up to now; for example, now = 100000 gives a start
            // of 90000 and an end of 100000.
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
        // The result is delivered against the same intent that was started, so the page can match
        // it to its pending request.
        shadowOf(page).receiveResult(toCamera.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // (a tap within half a second of the last is dropped)
    }
}
