/*
 * Signs an account in and gives it one committed order, then opens the centre's first tab. It
 * finds the message adapter inside the RecyclerView's ConcatAdapter and waits for two messages,
 * newest first. After a pause it refreshes the adapter and expects both messages marked read by
 * the server.
 */
package com.tencent.easyearn.event.home;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.msg.list.MCItemData;
import com.tencent.easyearn.msg.view.MCListAdapter;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Message centre: the list shows the account's messages from the server (a committed task and the
 * welcome), newest first; opening the centre marks them read on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class MessageCentreJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void listShowsAccountMessagesAndOpeningMarksThemRead() throws Exception {
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "reader");
        // The deadline is 86,400,000 ms, one day, ahead.
        ServerState.Region r = server.state().addRegion("西二旗路段", 1, "道路", 1, "新增道路", 5.0,
                116.31, 40.05, System.currentTimeMillis() + 86400000L);
        ServerState.Order o = server.state().accept(u, r.id);
        o.state = ServerState.COMMITTED;            // the task the account finished and uploaded
        // uploadedAt one second ahead of now makes this task's message the newest, so it sorts
        // before the welcome.
        o.uploadedAt = System.currentTimeMillis() + 1000;

        CenterListFragment list = com.tencent.easyearn.ui.MainScreenSupport.centreTab(0);

        MCListAdapter adapter = adapterOf(list);
        // Polled, since the list loads from the server after the tab opens.
        waitUntil(() -> adapter.snapshot().size() == 2);
        List<MCItemData> items = adapter.snapshot().getItems();
        assertEquals("任务提交成功", items.get(0).getTitle());
        assertEquals("欢迎加入企鹅汇图", items.get(1).getTitle());

        // Opening the centre marks the list read on the server: a refresh shows both read.
        Thread.sleep(300);
        adapter.refresh();
        // Status 1 is read; the newest is polled and the welcome then asserted.
        waitUntil(() -> adapter.snapshot().size() == 2 && adapter.snapshot().getItems().get(0).getStatus() == 1);
        assertEquals(1, adapter.snapshot().getItems().get(1).getStatus());
    }

    // The RecyclerView holds a ConcatAdapter, so its parts are searched for the MCListAdapter; if
    // none is found, an AssertionError fails the job.
    private static MCListAdapter adapterOf(CenterListFragment f) {
        RecyclerView rv = f.requireView().findViewById(com.tencent.easyearn.useroperation.R.id.dataView);
        for (RecyclerView.Adapter<?> a : ((ConcatAdapter) rv.getAdapter()).getAdapters()) {
            if (a instanceof MCListAdapter) {
                return (MCListAdapter) a;
            }
        }
        throw new AssertionError("no message adapter");
    }
}
