package com.tencent.easyearn.event.home;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.msg.list.MCItemData;
import com.tencent.easyearn.msg.view.MCListAdapter;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Message centre: the list shows the account's messages from the server (a committed task and the
 * welcome), newest first; opening the centre marks them read on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class MessageCentreJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        Constants.APP = RuntimeEnvironment.getApplication();
    }


    @Test
    public void listShowsAccountMessagesAndOpeningMarksThemRead() throws Exception {
        ServerState.User u = server.state().signIn("reader");
        server.state().login(u, "imei-reader");
        ServerState.Region r = server.state().addRegion("西二旗路段", 1, "道路", 1, "新增道路", 5.0,
                116.31, 40.05, System.currentTimeMillis() + 86400000L);
        ServerState.Order o = server.state().accept(u, r.id);
        o.state = ServerState.COMMITTED;            // the task the account finished and uploaded
        o.uploadedAt = System.currentTimeMillis() + 1000;
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CenterListFragment list = new CenterListFragment();
        Bundle args = new Bundle();
        args.putInt(CenterListFragment.TYPE_2, 0);
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        MCListAdapter adapter = adapterOf(list);
        waitUntil(() -> adapter.snapshot().size() == 2);
        List<MCItemData> items = adapter.snapshot().getItems();
        assertEquals("任务提交成功", items.get(0).getTitle());
        assertEquals("欢迎加入企鹅汇图", items.get(1).getTitle());

        // Opening the centre marks the list read on the server: a refresh shows both read.
        Thread.sleep(300);
        adapter.refresh();
        waitUntil(() -> adapter.snapshot().size() == 2 && adapter.snapshot().getItems().get(0).getStatus() == 1);
        assertEquals(1, adapter.snapshot().getItems().get(1).getStatus());
    }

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
