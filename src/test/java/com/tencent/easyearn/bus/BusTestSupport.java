/*
 * Static helpers over the shared server and Robolectric's main looper. The fixed LNG and LAT
 * anchor every line, station and fix the tests create, so offsets from them set the distances the
 * screens see.
 */
package com.tencent.easyearn.bus;



import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.replacement.BusCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.map.geolocation.TencentLocation;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Shared steps of the bus job tests: a line on offer near the rider, GPS fixes, the program's dialogs. */
final class BusTestSupport {
    static final double LNG = 116.3100;
    static final double LAT = 39.9800;

    private BusTestSupport() {
    }

    /** A line of four stops heading east from the rider, on the shared server. */
    static ServerState.Region addLine(String name, int subType) throws IOException {
        List<BusCalls.Stop> stops = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Stop i sits i × 0.004 east and i × 0.001 north of the rider, so the four stops run
            // from (LNG, LAT) to (LNG + 0.012, LAT + 0.003).
            stops.add(new BusCalls.Stop(name + "站" + (i + 1), LNG + i * 0.004, LAT + i * 0.001, true));
        }
        // The line stays on offer for three days, 3 × 24 × 3600 × 1000 ms after now.
        return BusCalls.of(SharedServer.get().state()).addLine(name, subType, 1, 12.5, stops, "",
                System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
    }

    /** The phone's GPS hands the location manager a fix; waits until the app's location manager has it. */
    static void fix(double lng, double lat) {
        TaskMapJobs.gpsFix(lng, lat);
        Waits.waitUntil(() -> {
            TencentLocation now = EasyEarnLocationManager.getInstance().getCurrentLocation();
            // A fix counts as arrived only when both coordinates match within 1e-7 degrees; a
            // stale location or null keeps the wait going.
            return now != null && Math.abs(now.getLatitude() - lat) < 1e-7 && Math.abs(now.getLongitude() - lng) < 1e-7;
        });
    }

    /** Waits for the shown dialog saying the text and taps its confirm (right) button, a second after the last tap. */
    static void confirm(String text) {
        android.view.View ok = MainScreenSupport.dialogSaying(text).findViewById(R.id.common_dialog_right);
        // The confirm view is found first, and the click comes only after a second of looper time.
        idle(1000);
        ok.performClick();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
