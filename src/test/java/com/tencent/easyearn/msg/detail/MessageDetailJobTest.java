/*
 * Checks that tapping a message in the first centre tab opens that message's detail page, filled
 * from the shared server. The test lays out the list until the welcome message's row exists and
 * clicks it. It then catches the started intent and builds the detail activity from it. Finally it
 * checks the title and content text the detail screen shows.
 */
package com.tencent.easyearn.msg.detail;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.event.home.CenterListFragment;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.useroperation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Message detail: a tap on a message of the centre fetches its detail from the server and opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class MessageDetailJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Uses the shared server whose state holds the welcome message this test expects.
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void tapOnMessageOpensItsDetail() throws Exception {
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "detail-reader");

        // Opens the first centre tab, whose list holds the user's messages.
        CenterListFragment list = com.tencent.easyearn.ui.MainScreenSupport.centreTab(0);
        RecyclerView rv = list.requireView().findViewById(R.id.dataView);
        waitUntil(() -> {                                              // the welcome message is shown
            // A RecyclerView creates its rows only during layout, so each poll measures it at
            // exactly 480x800 and lays it out before looking for a row.
            rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            return rv.findViewById(R.id.content) != null;
        });

        // findViewById returns the first matching view, which is the content of the first row: the
        // welcome message.
        rv.findViewById(R.id.content).performClick();
        Intent[] opened = new Intent[1];
        // The detail opens only after its fetch, so the test polls the application for the next
        // started activity.
        waitUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MsgDetailActivity.class.getName(), opened[0].getComponent().getClassName());

        // Building the activity from the captured intent runs it through setup, so it loads and
        // shows the message the tap chose.
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, opened[0]).setup().get();
        assertEquals("欢迎加入企鹅汇图", ((TextView) detail.findViewById(R.id.msgTitleTv)).getText().toString());
        assertEquals("完成采集任务即可获得收益", ((TextView) detail.findViewById(R.id.msgContentTv)).getText().toString());
    }
}
