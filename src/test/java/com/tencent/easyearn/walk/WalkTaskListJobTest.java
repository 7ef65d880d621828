/*
 * Opens the walk task list from the task map's list button with one guide-point task where the
 * walker stands. The list activity is built from the captured intent, and the row showing the task
 * name is found by walking the view tree. Tapping that row must finish the list and put the task's
 * name in the map's bottom card. rowNamed returns both the list and the row's position because
 * performItemClick needs the view, position and id together.
 */
package com.tencent.easyearn.walk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.walk.ui.WalkTaskList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The walk task list from the map's list button: the tasks on offer in the map's view (getMapRegionNew) are listed,
 * and a row tapped closes the list and shows the task's card on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class WalkTaskListJobTest {

    @Test
    public void listButtonListsTheTasksInViewAndARowOpensItsCard() throws Exception {
        ServerState state = SharedServer.get().state();
        // A guide point with a deadline a day ahead; the walker is signed in at it next, so it
        // lies in the map's view.
        ServerState.Region poi = com.tencent.easyearn.replacement.RoadCalls.of(state).addGuidePoint("Book shop gate", 5, 5.0,
                116.3104, 39.9803, "gp-list", "1 Main St", 50, new ArrayList<>(), System.currentTimeMillis() + 86_400_000L);
        TaskMapJobs.signedInAt(state, "list-walker", poi);
        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        map.requireView().findViewById(com.tencent.easyearn.R.id.list).performClick();
        Intent opened = MainScreenSupport.started(WalkTaskList.class);
        WalkTaskList list = Robolectric.buildActivity(WalkTaskList.class, opened).setup().get();
        // The rows fill only after the list's request returns, so the search is polled until the
        // name appears.
        Object[] row = Waits.waitFor(() -> rowNamed(list.getWindow().getDecorView(), poi.name));
        ListView rows = (ListView) row[0];
        int at = (Integer) row[1];
        // performItemClick runs the list's item listener as a tap would, using a freshly built row
        // view and the adapter's id for that position.
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, rows.getAdapter().getItemId(at));
        assertTrue(list.isFinishing());
        // The card's text is a CharSequence, so contentEquals compares it with the name; the null
        // check covers a card not yet inflated.
        Waits.waitUntil(() -> map.mBottomCard.findViewById(com.tencent.easyearn.R.id.tv_name) != null
                && poi.name.contentEquals(((TextView) map.mBottomCard.findViewById(com.tencent.easyearn.R.id.tv_name)).getText()));
    }

    /** The list and the position in it of the row that shows the name, or null. */
    private static Object[] rowNamed(View root, String name) {
        // A list is searched by asking its adapter for each row view, because rows not laid out
        // yet are not children of the ListView.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListView l = (ListView) root;
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                // A null convert view gives a fresh row view to search, leaving the list's own
                // views alone.
                View v = l.getAdapter().getView(i, null, l);
                ArrayList<View> found = new ArrayList<>();
                v.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return new Object[]{l, i};
                }
            }
        }
        // Otherwise the search goes into the children depth-first and returns the first hit; for a
        // view that is not a group the loop never runs.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Object[] v = rowNamed(((ViewGroup) root).getChildAt(i), name);
            if (v != null) {
                return v;
            }
        }
        // Null tells waitFor to keep polling.
        return null;
    }
}
