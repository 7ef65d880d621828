/*
 * Runs one end-to-end scenario against the shared replacement server. It seeds a signed-in
 * collector with an accepted order on a building and two locally collected POIs, then walks the UI
 * from the my-tasks row to the detail page and on to the collection screen. Robolectric does not
 * launch the activities that clicks start, so each screen is built from the intent the previous
 * one started, which MainScreenSupport.started returns. The main looper is paused, so every
 * asynchronous result is awaited with waitFor or idle before it is asserted.
 */
package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.ui.IndoorDetailActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowProcessUtils;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Collecting a taken building from its my-tasks row: "继续采集" opens the building's detail page with the local
 * progress (two of three POIs collected); its button (past the safety reminder) opens the collection screen, which
 * loads the building (getIndoorDetail): the map, on the building, reports it, so its floors are listed; the
 * "collected" button lists exactly the two collected POIs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class,
        ShadowSecretLib.class, ShadowProcessUtils.class})
public class IndoorCollectionListJobTest {

    @Test
    public void rowOpensDetailThenCollectionWithFloorsAndCollectedPois() throws Exception {
        // The same ServerState instance backs every request the app sends to the replacement
        // server, so the objects seeded here are what the screens later load.
        ServerState state = SharedServer.get().state();
        ServerState.Region mall = IndoorCardJobTest.building(SharedServer.get(), "西单大悦城");
        ServerState.User u = TaskMapJobs.signedInAt(state, "indoor-list", mall);
        ServerState.Order order = state.accept(u, mall.id);
        // Only p1 and p3 get local records. collected also stores the server's POI count, which
        // gives the 3 in the expected "2/3" progress.
        IndoorTestSupport.collected(mall, order.id, "p1", "p3");

        // TaskMapJobs.open returns the module's fragment, and its hosting activity is cast to
        // MainEntry to reach the my-tasks rows.
        MainEntry main = (MainEntry) TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule").requireActivity();
        // The click only records a start intent. The detail activity is built from that intent on
        // the next line.
        TaskMapJobs.myTaskRow(main, order.id).findViewById(R.id.btnCollect).performClick();
        IndoorDetailActivity detail = Robolectric.buildActivity(IndoorDetailActivity.class,
                MainScreenSupport.started(IndoorDetailActivity.class)).setup().get();
        assertEquals("西单大悦城", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        TextView progress = detail.findViewById(R.id.tvCollectProgress);
        // The progress text arrives asynchronously. contentEquals compares the CharSequence
        // directly, and waitFor keeps running the looper until the text matches.
        IndoorTestSupport.waitFor(() -> "采集进度 2/3 个点".contentEquals(progress.getText()));

        // Advances the paused looper 1.5 s so that work the detail page has posted runs before its
        // button is clicked.
        IndoorTestSupport.idle(1500);
        detail.findViewById(R.id.rlToCollect).performClick();
        // The collection screen is started only after the safety reminder is confirmed through its
        // right-hand button.
        IndoorTestSupport.confirm(MainScreenSupport.dialogTitled("任务采集安全提醒"));
        IndoorTaskCollectActivity activity = Robolectric.buildActivity(IndoorTaskCollectActivity.class,
                MainScreenSupport.started(IndoorTaskCollectActivity.class)).setup().get();
        ListView floors = activity.findViewById(R.id.list_floor);
        // The floor list fills only after getIndoorDetail answers and the map reports the
        // building, so its count is polled rather than read once.
        IndoorTestSupport.waitFor(() -> floors.getCount() == 2);
        // Joining the two items' string forms checks both the floor names and their order, F1
        // before F2.
        assertEquals("F1 F2", floors.getAdapter().getItem(0) + " " + floors.getAdapter().getItem(1));
        TextView count = activity.findViewById(R.id.txt_collect_count);
        // startsWith is used because the count text carries more after "2/3".
        IndoorTestSupport.waitFor(() -> count.getText().toString().startsWith("已采集 2/3"));

        activity.findViewById(R.id.layout_needcollect_count).performClick();
        // The collected list is polled until its view exists and its adapter has at least one row.
        // Waits.waitFor returns that non-null view.
        ListView list = Waits.waitFor(() -> {
            ListView l = activity.findViewById(R.id.listview);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        });
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter create a fresh row, whose name field
            // can be read without a layout pass.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.collection_name)).getText().toString());
        }
        // The adapter's order is not part of the check, so the names are sorted, and the expected
        // list is written in that sorted order.
        java.util.Collections.sort(names);
        assertEquals(java.util.Arrays.asList("咖啡店", "影院"), names);
    }
}
