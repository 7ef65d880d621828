/*
 * Seeds a signed-in user holding a committed order on a POI region worth 6.0, then opens the
 * points page from the mine tab's score view. The test waits for the loaded list and checks the
 * points of its first three adapter rows.
 */
package com.tencent.easyearn.personalcenter.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.personalcenter.ui.entity.PointModule;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowProcessUtils;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Mine tab → 积分: the region row and the total show the points of the user's committed POI order (getActiveInfo). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class})
public class PointsJobTest {
    @Test
    public void pointsPageShowsEarnedPoints() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "points-viewer");
        // 6.0 is the value the points rows are expected to show. The last argument puts the
        // deadline one day (86_400_000 ms) from now.
        ServerState.Region poi = state.addRegion("积分门店", 7, "POI", 0, "", 6.0, 116.30, 39.98,
                System.currentTimeMillis() + 86_400_000L);
        // The order has to be COMMITTED for its points to count.
        state.accept(u, poi.id).state = ServerState.COMMITTED;

        // The click only records the start; started() fetches that intent so the page can be built
        // from it.
        MainScreenSupport.mineTab().requireView().findViewById(R.id.score).performClick();
        PointsActivty points = Robolectric.buildActivity(PointsActivty.class,
                MainScreenSupport.started(PointsActivty.class)).setup().get();
        ListView rows = points.findViewById(R.id.pointsList);
        // Row 2 reaching 6 marks that the server reply has been applied. Only then are row 1 (also
        // 6) and row 0 (still 0) read.
        MainScreenSupport.waitFor(() -> ((PointModule) rows.getAdapter().getItem(2)).getPoints() == 6 ? rows : null);
        assertEquals(6, ((PointModule) rows.getAdapter().getItem(1)).getPoints());
        assertEquals(0, ((PointModule) rows.getAdapter().getItem(0)).getPoints());
    }
}
