/*
 * Seeds two accounts with committed orders directly in the shared server's state. It then opens
 * the ranking screen by tapping the mine tab's ranking row, and checks the signed-in user's place
 * and task count. Only the account signed in through MainScreenSupport is the app's user; the
 * other exists only on the server to rank above it.
 */
package com.tencent.easyearn.business.ui.ranking;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.ui.fragment.AppMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ranking from the mine tab's ranking row: accounts ranked by their committed tasks, the user's own place shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class RankingJobTest {

    @Test
    public void rankingListsAccountsByCommittedTasks() throws Exception {
        ReplacementServer server = com.tencent.easyearn.testsupport.SharedServer.get();
        ServerState st = server.state();
        ServerState.User top = st.signIn("rank-top");
        ServerState.User me = com.tencent.easyearn.ui.MainScreenSupport.signedIn(st, "rank-me");
        // Nine committed tasks against eight put the app's user second, which the rank text must
        // show.
        commit(st, top, 9);
        commit(st, me, 8);
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        mine.requireView().findViewById(com.tencent.easyearn.R.id.ranking).performClick();
        Intent opened = com.tencent.easyearn.ui.MainScreenSupport.started(RouteRankActivity.class);

        RouteRankActivity rank = Robolectric.buildActivity(RouteRankActivity.class, opened).setup().get();
        TextView myRank = rank.findViewById(com.tencent.easyearn.business.R.id.tv_my_ranking);
        waitUntil(() -> "2".equals(myRank.getText().toString()));
        ListView list = rank.findViewById(com.tencent.easyearn.business.R.id.rankList);
        assertEquals("8个任务", ((TextView) rank.findViewById(com.tencent.easyearn.business.R.id.tv_my_data)).getText().toString());
        // Header and footer views are subtracted so only account rows are counted, and both seeded
        // accounts must be listed.
        assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2);
    }

    // Creates n regions that expire in one hour, each named from the openid and loop index so no
    // two repeat. Each is accepted for the user, and the order is marked committed with an upload
    // time of now.
    private static void commit(ServerState st, ServerState.User u, int n) {
        for (int i = 0; i < n; i++) {
            ServerState.Region g = st.addRegion("rank-" + u.openid + i, 1, "道路", 1, "道路", 5, 116.3, 39.9,
                    System.currentTimeMillis() + 3_600_000);
            ServerState.Order o = st.accept(u, g.id);
            // The state is set directly on the server's order, with no upload made, because the
            // ranking counts committed orders.
            o.state = ServerState.COMMITTED;
            o.uploadedAt = System.currentTimeMillis();
        }
    }
}
