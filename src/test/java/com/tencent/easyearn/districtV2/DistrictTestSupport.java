/*
 * Builds what the district jobs share. block adds a square region with two crossing links to the
 * shared server's state, signs the collector in, grants permissions, sets wifi and takes the block
 * if asked. card opens the walk tab and taps the block for its card. The rest wrap GPS fixes,
 * dialog confirms and row buttons. Every shape is placed by offsets from LNG and LAT.
 */
package com.tencent.easyearn.districtV2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.easyearn.replacement.DistrictCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import iShare.Point;
import iShare.RegionOpType;
import iShare.region_link;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Shared steps of the district job tests: a block on offer near the collector, the phone's GPS, the dialogs. */
final class DistrictTestSupport {
    /**
     * LNG and LAT are the south-west corner of the block's square, from which every point below is
     * offset.
     */
    static final double LNG = 116.3100;
    static final double LAT = 39.9800;
    /**
     * Class name of the module whose task map tab card and the jobs open.
     */
    static final String WALK = "com.tencent.easyearn.walk.WalkModule";

    private DistrictTestSupport() {
    }

    /**
     * A square block of about 300 m (its centre at the collector's fix), two road links inside it, one door and two
     * POIs, collected as the operation type says (record_type 2: one recorded patrol; 1: along paths the collector
     * names); taken by a signed-in collector when taken is set.
     */
    static ServerState.Region block(String account, String name, int recordType, boolean taken) throws Exception {
        ReplacementServer server = SharedServer.get();
        RegionOpType type = new RegionOpType();
        // recordType 2 gives "区域巡检" with subtask_type 1; any other value gives "自定路线" with
        // subtask_type 3.
        type.name = recordType == 2 ? "区域巡检" : "自定路线";
        type.record_type = recordType;
        type.subtask_type = recordType == 2 ? 1 : 3;
        // Side of 0.003 degrees; near this latitude that is about 333 m north–south and about 256
        // m east–west.
        double d = 0.003;
        List<Point> edge = Arrays.asList(new Point(LNG, LAT), new Point(LNG + d, LAT), new Point(LNG + d, LAT + d),
                new Point(LNG, LAT + d));
        // L1 runs east along LAT+0.0015 from LNG+0.0005 to LNG+0.0025, and L2 runs north along
        // LNG+0.0015; they cross at the square's centre. The points sit in ArrayLists the links
        // can change.
        List<region_link> links = Arrays.asList(
                new region_link("L1", new ArrayList<>(Arrays.asList(new Point(LNG + 0.0005, LAT + 0.0015),
                        new Point(LNG + 0.0025, LAT + 0.0015)))),
                new region_link("L2", new ArrayList<>(Arrays.asList(new Point(LNG + 0.0015, LAT + 0.0005),
                        new Point(LNG + 0.0015, LAT + 0.0025)))));
        // One door at the middle of the south edge and two POIs on the diagonal. The deadline is
        // 3L*24*3600*1000 = 259,200,000 ms ahead, and the 3L keeps that sum in long.
        ServerState.Region block = DistrictCalls.of(server.state()).addBlock(name, 30.0, edge, links,
                Collections.singletonList(new Point(LNG + 0.0015, LAT)),
                Arrays.asList(new Point(LNG + 0.001, LAT + 0.001), new Point(LNG + 0.002, LAT + 0.002)),
                Collections.singletonList(type), System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User u = TaskMapJobs.signedInAt(server.state(), account, block);
        // Granting camera, audio, storage and phone-state up front keeps the record and upload
        // screens from stopping on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // on the phone's wifi (uploads on mobile data ask first)
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Untaken blocks stay on offer, which the card then shows.
        if (taken) {
            server.state().accept(u, block.id);
        }
        return block;
    }

    /** The block's card on MainEntry's task map (walk tab), once it shows the block's name. */
    static View card(ServerState.Region block) {
        TaskMap map = TaskMapJobs.open(WALK);
        // Tapping the block yields a container whose first child is its card.
        View card = TaskMapJobs.tap(map, block).getChildAt(0);
        Waits.waitUntil(() -> block.name.contentEquals(((android.widget.TextView) card.findViewById(R.id.tv_name)).getText()));
        return card;
    }

    /** The overlays of a kind ("polygons", "polylines") that the map holds now (the map stand-in keeps lists). */
    static <T> List<T> overlays(com.tencent.tencentmap.mapsdk.maps.MapView map, String kind) {
        // Hands the kind straight to TaskMapJobs.overlays on the view's map.
        return TaskMapJobs.overlays(map.getMap(), kind);
    }

    /** The phone's GPS hands the location manager a fix. */
    static void fix(double lng, double lat) {
        TaskMapJobs.gpsFix(lng, lat);
    }

    /** Waits for the dialog that says the text and taps its confirm (right) button. */
    static void confirm(String text) {
        // Always the right button; dialogs whose confirm is on the left are tapped directly by the
        // jobs.
        MainScreenSupport.dialogSaying(text).findViewById(R.id.common_dialog_right).performClick();
    }

    /** Taps the button of the order's row in MainEntry's my-tasks tab once the row shows it. */
    static void tapInRow(MainEntry main, long orderId, int button) {
        // The row is looked up afresh on each poll, since the list may rebuild its views while the
        // button comes and goes.
        Waits.waitFor(() -> {
            View b = TaskMapJobs.myTaskRow(main, orderId).findViewById(button);
            return b.isShown() ? b : null;
        }).performClick();
    }
}
