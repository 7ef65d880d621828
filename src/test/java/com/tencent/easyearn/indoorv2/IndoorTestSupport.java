/*
 * Holds the setup steps shared by the indoor job tests. atBuilding prepares a collector and starts
 * the app. collected writes the local records that finished collection screens would leave, built
 * from the server's own building detail so that ids and counts match. collectScreen opens the
 * collection activity the way a task card does and returns once its progress has loaded. idle and
 * waitFor run the paused main looper, and find and confirm reach views inside screens and dialogs.
 */
package com.tencent.easyearn.indoorv2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.Waits;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the indoor job tests: the building's fix, the collect screen, dialogs, collected points. */
public final class IndoorTestSupport {
    /**
     * Fixed base coordinates. The scenic-spot test places its building relative to them.
     */
    public static final double LNG = 116.3100;
    public static final double LAT = 39.9800;

    private IndoorTestSupport() {
    }

    /**
     * Runs the paused main looper forward by ms, executing every task that comes due in that time.
     */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while background calls to the replacement server finish. */
    public static void waitFor(BooleanSupplier done) {
        Waits.waitUntil(done);
    }

    /**
     * What the collection screens leave behind for an order: the named POIs of the building (all
     * when none are named), each confirmed (status 1) with one sign photo in the task's folder.
     */
    public static void collected(ServerState.Region mall, long order, String... rawIds) throws java.io.IOException {
        String orderId = String.valueOf(order);
        // toBlocking().single() waits for the request and fails unless exactly one response is
        // emitted.
        com.qq.jce.wup.UniPacket p = com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork.instance()
                .getIndoorTaskDetail(0, mall.id, order, true).toBlocking().single();
        com.tencent.easyearn.indoorv2.entity.IndoorDetailItem detail = new com.tencent.easyearn.indoorv2.entity.IndoorDetailItem();
        detail.updateInfo(p.<iShare.getIndoorDetailRsp>get("respond"));
        com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO collection =
                com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL.searchCollection(orderId);
        collection.taskId = mall.id;
        // The total comes from the server's detail. It is the denominator in the progress text,
        // for example 3 in "2/3".
        collection.mServerTotalPoiCount = detail.getPoiCount();
        com.tencent.easyearn.indoorv2.model.IndoorTaskModel model = com.tencent.easyearn.indoorv2.model.IndoorTaskModel.instance();
        List<String> wanted = java.util.Arrays.asList(rawIds);
        for (iShare.IndoorPoiDetail d : detail.getPoiList()) {
            // An empty rawIds means every POI. Otherwise only the named ones are kept: ("p1",
            // "p3") skips p2.
            if (!wanted.isEmpty() && !wanted.contains(d.rawid)) {
                continue;
            }
            com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO poi =
                    model.getCollectPoi(mall.id, orderId, model.getSelectPoi(d.rawid, detail));
            String photo = com.tencent.easyearn.indoorbase.config.PoiConstants.generateMediaFilePath(mall.id, d.rawid, ".jpg");
            // The photo file is given a few bytes so that it exists at the path stored in the
            // picture record.
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            }
            // Status 1 marks the POI as confirmed.
            poi.status = 1;
            poi.nameNew = d.name;
            poi.pics.add(model.createPoiPicture(photo, new float[]{0, 0, 0}));
            com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL.saveOrUpdateCollectPoi(poi);
            // The collection maps each collected raw id to that POI's price from the detail.
            collection.mPOIIds.put(poi.rawId, d.price);
        }
        // The collection is saved once, after the loop, with every POI id added.
        com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL.saveOrUpdateCollection(collection);
    }

    /** The first visible view of the type under v (depth first). */
    public static <T extends android.view.View> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v) && v.getVisibility() == android.view.View.VISIBLE) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the confirming (right) button of a dialog the program shows. */
    public static void confirm(android.app.Dialog d) {
        // Works only for dialogs built on the common dialog layout. On any other dialog the button
        // lookup returns null and the click fails.
        d.findViewById(com.tencent.easyearn.R.id.common_dialog_right).performClick();
    }

    /**
     * A collector signed in at the building with camera rights, who took the privacy consent (the app's services, the
     * device id the collect checks read, start with it), the program started (MainEntry: the modules' init, the indoor
     * rules with it, and the location) and the phone's fix on the building.
     */
    public static ServerState.User atBuilding(String account, ServerState.Region mall) throws java.io.IOException {
        ServerState.User u = com.tencent.easyearn.testsupport.TaskMapJobs.signedInAt(
                com.tencent.easyearn.testsupport.SharedServer.get().state(), account, mall);
        // Consent is given before the app is opened, because the services and device id it starts
        // depend on it.
        com.tencent.easyearn.ui.MainScreenSupport.consented();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Opening the walk module starts MainEntry, whose start runs the modules' init, the indoor
        // rules and the location fix on the building.
        com.tencent.easyearn.testsupport.TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        return u;
    }

    /** The collection screen of the order, opened with the intent the card's start builds, its building loaded. */
    public static com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity collectScreen(
            ServerState.Region mall, long orderId) {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity.class)
                .putExtra("EXTRA_INDOORTASK_INFO_ORDER_ID", String.valueOf(orderId))
                .putExtra("EXTRA_INDOORTASK_INFO_SOURCE_ID", mall.id)
                .putExtra("EXTRA_INDOORTASK_INFO_P_ID", "0");
        com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity activity = org.robolectric.Robolectric
                .buildActivity(com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity.class, intent)
                .setup().get();
        android.widget.TextView count = activity.findViewById(R.id.txt_collect_count);
        // Any text starting with "已采集" shows that the local progress has loaded, whatever the
        // counts. The 1000 ms idle that follows lets later loading settle.
        waitFor(() -> count.getText().toString().startsWith("已采集"));
        idle(1000);
        return activity;
    }
}
