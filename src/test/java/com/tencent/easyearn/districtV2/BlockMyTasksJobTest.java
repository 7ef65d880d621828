package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The district part of my tasks: a block the collector took is listed under walking tasks, uncommitted, as the
 * server's row (main type 4, MAIN_TYPE.REGION) reaches the district module's controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class})
public class BlockMyTasksJobTest {
    @Test
    public void takenBlockIsListedInWalkingTasks() throws Exception {
        ReplacementServer server = SharedServer.get();
        ServerState.User u = MainScreenSupport.signedIn(server.state(), "block-lister");
        ServerState.Region block = DistrictTestSupport.addBlock(server, "望京区块");
        server.state().accept(u, block.id);
        DistrictTestSupport.startLocation();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainEntry main = MainScreenSupport.start();
        View pager = main.findViewById(com.tencent.easyearn.R.id.content_pager);
        ((CommonTabLayout) ((ViewGroup) pager.getParent()).getChildAt(1)).getTabView(1).performClick();   // my tasks
        Waits.waitFor(() -> walkingTab(main.getWindow().getDecorView())).performClick();
        View row = Waits.waitFor(() -> rowNamed(main.getWindow().getDecorView(), block.name));
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    /** The walking tab of my tasks (the task map has a head_tab too). */
    private static View walkingTab(View root) {
        if (root instanceof CommonTabLayout && ((CommonTabLayout) root).getTabCount() > 1) {
            ArrayList<View> found = new ArrayList<>();
            View tab = ((CommonTabLayout) root).getTabView(1);
            tab.findViewsWithText(found, "步骑任务", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : tab;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = walkingTab(((ViewGroup) root).getChildAt(i));
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** A row of a my-task list that shows the name. */
    private static View rowNamed(View root, String name) {
        if (root instanceof ListView && root.getId() == com.tencent.easyearn.R.id.myTaskList) {
            ListView list = (ListView) root;
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                View v = list.getAdapter().getView(i, null, list);
                ArrayList<View> found = new ArrayList<>();
                v.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return v;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = rowNamed(((ViewGroup) root).getChildAt(i), name);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
