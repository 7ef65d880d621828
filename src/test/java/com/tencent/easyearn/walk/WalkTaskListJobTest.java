package com.tencent.easyearn.walk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
 * The walk task list from the map's list button: the tasks on offer in the map's view (getMapRegionNew) are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class WalkTaskListJobTest {

    @Test
    public void listButtonListsTheTasksInView() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region poi = state.addRegion("Book shop survey", iShare.MAIN_TYPE._POI, "地点", 20, "普通",
                5.0, 116.3104, 39.9803, System.currentTimeMillis() + 86_400_000L);
        TaskMapJobs.signedInAt(state, "list-walker", poi);
        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        map.requireView().findViewById(com.tencent.easyearn.R.id.list).performClick();
        Intent opened = MainScreenSupport.started(WalkTaskList.class);
        WalkTaskList list = Robolectric.buildActivity(WalkTaskList.class, opened).setup().get();
        Waits.waitFor(() -> rowNamed(list.getWindow().getDecorView(), poi.name));
    }

    private static View rowNamed(View root, String name) {
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListView l = (ListView) root;
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                View v = l.getAdapter().getView(i, null, l);
                ArrayList<View> found = new ArrayList<>();
                v.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return v;
                }
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = rowNamed(((ViewGroup) root).getChildAt(i), name);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
