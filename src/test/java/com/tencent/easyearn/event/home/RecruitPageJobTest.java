/*
 * Opens the event centre on its recruit tab after putting one region on offer in the shared server
 * state, then drives the screen by hand. It polls the fragments for the recruit list, forces a
 * layout so that rows exist, and clicks the row named after the region's task type. It then checks
 * that the recruit page started by that click loads a URL carrying the region's id. The list is
 * found in one pass and clicked in a second, because the lookup lambda has to return a single
 * RecyclerView.
 */
package com.tencent.easyearn.event.home;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.recruit.RecruitWebActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Event centre on its recruit tab (where the task map's recruit banner sends the user): task types with regions on
 * offer are listed as open recruitments; tapping one opens the recruit page for that recruitment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class RecruitPageJobTest {

    @Test
    public void recruitTabListsOpenRecruitmentsAndOpensOne() throws Exception {
        ReplacementServer server = com.tencent.easyearn.testsupport.SharedServer.get();
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "recruit");
        // The second argument, 12, is the id that the recruit page's URL must end with below. The
        // expiry is one day (86,400,000 ms) from now, so the region stays on offer during the run.
        // The row name looked for is this task type, "定点巡查", followed by "采集招募".
        server.state().addRegion("丰台定点", 12, "定点巡查", 1, "定点", 3, 116.3, 39.8, System.currentTimeMillis() + 86_400_000L);

        // The extra "position" 1 picks the tab the centre opens on; the lookup below matches the
        // fragment whose TYPE_2 argument is 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EventCenterActivity.class).putExtra("position", 1);
        EventCenterActivity centre = Robolectric.buildActivity(EventCenterActivity.class, open).setup().get();
        // Polled until the lambda returns non-null. Fragments can exist before their views do,
        // hence the getView() check before requireView().
        RecyclerView list = waitFor(() -> {
            for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.requireArguments().getInt(CenterListFragment.TYPE_2) == 1) {
                    RecyclerView rv = f.requireView().findViewById(com.tencent.easyearn.useroperation.R.id.dataView);
                    // The list is measured and laid out by hand at 1080×1920 so that it creates
                    // child rows to search; without this, getChildCount can stay 0.
                    rv.measure(1080, 1920);
                    rv.layout(0, 0, 1080, 1920);
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        TextView name = rv.getChildAt(i).findViewById(com.tencent.easyearn.useroperation.R.id.nameTv);
                        // contentEquals compares with whatever CharSequence the TextView holds,
                        // which need not be a String.
                        if (name != null && "定点巡查采集招募".contentEquals(name.getText())) {
                            return rv;
                        }
                    }
                }
            }
            return null;
        });
        // Every row with the expected name gets its content view clicked; the lookup above
        // guarantees at least one such row.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(com.tencent.easyearn.useroperation.R.id.nameTv);
            if (name != null && "定点巡查采集招募".contentEquals(name.getText())) {
                list.getChildAt(i).findViewById(com.tencent.easyearn.useroperation.R.id.content).performClick();
            }
        }
        // The click starts an activity, so its intent is read from the centre's shadow; building
        // RecruitWebActivity from that same intent runs its setup as the app would.
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(RecruitWebActivity.class.getName(), page.getComponent().getClassName());
        RecruitWebActivity recruit = Robolectric.buildActivity(RecruitWebActivity.class, page).setup().get();
        // The last URL the WebView loaded must end in id=12, the id given to addRegion.
        assertEquals("https://invite.example/onlineinvite/index?id=12", shadowOf(recruit.getWebView()).getLastLoadedUrl());
    }
}
