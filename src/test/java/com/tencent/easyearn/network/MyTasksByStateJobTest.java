package com.tencent.easyearn.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * My tasks by state: the task list fragments (UncommitFragment asks for state 8 with the expiry
 * filter, CommitedFragment for 4 with expiry 0) load the signed-in user's own orders through
 * MyTaskNetwork.getUserTaskList from the replacement server, by state and content type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class})
public class MyTasksByStateJobTest {
    private ReplacementServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listsShowTheUsersOrdersByState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Constants.APP = app;
        ContextHolder.getInstance().setContext(app);
        server = new ReplacementServer(0);
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.start());
        ServerState st = server.state();
        ServerState.User me = st.signIn("me");
        st.login(me, "imei-me");
        ServerState.User other = st.signIn("other");
        AccountInfo.setOpenId(me.openid);
        AccountInfo.setLoginToken(me.loginToken);

        long later = System.currentTimeMillis() + 24L * 3600 * 1000;
        ServerState.Region a = st.addRegion("A", 2, "walk", 1, "road", 5.0, 116.31, 39.98, later);
        ServerState.Region b = st.addRegion("B", 3, "poi", 1, "shop", 8.0, 116.32, 39.98, later);
        ServerState.Region c = st.addRegion("C", 2, "walk", 1, "road", 3.0, 116.33, 39.98, later);
        ServerState.Region d = st.addRegion("D", 2, "walk", 1, "road", 4.0, 116.34, 39.98, later);
        ServerState.Order oa = st.accept(me, a.id);
        ServerState.Order ob = st.accept(me, b.id);
        ServerState.Order oc = st.accept(me, c.id);
        oc.state = ServerState.COMMITTED;
        st.accept(other, d.id);

        ArrayList<Integer> walk = new ArrayList<>();
        walk.add(2);
        List<TaskListItem> uncommitted = MyTaskNetwork.instance()
                .getUserTaskList(1, 8, 1, 0, new ArrayList<Integer>(), 0).toBlocking().first();
        List<TaskListItem> uncommittedWalk = MyTaskNetwork.instance()
                .getUserTaskList(1, 8, 1, 0, walk, 0).toBlocking().first();
        List<TaskListItem> reviewing = MyTaskNetwork.instance()
                .getUserTaskList(1, 4, 0, 0, new ArrayList<Integer>(), 0).toBlocking().first();

        assertEquals(2, uncommitted.size());
        assertEquals(ob.id, uncommitted.get(0).getOrderId());
        assertEquals(oa.id, uncommitted.get(1).getOrderId());
        assertEquals(1, uncommittedWalk.size());
        assertEquals(oa.id, uncommittedWalk.get(0).getOrderId());
        assertEquals(1, reviewing.size());
        assertEquals(oc.id, reviewing.get(0).getOrderId());
        assertEquals("C", reviewing.get(0).getTaskName());
        assertEquals(1, reviewing.get(0).getCheckState());   // in review

        // the audit's outcome moves the order from the review list to the failed one (list state 7)
        st.review(oc, ServerState.REJECTED);
        assertEquals(0, MyTaskNetwork.instance().getUserTaskList(1, 4, 0, 0, new ArrayList<Integer>(), 0)
                .toBlocking().first().size());
        List<TaskListItem> failed = MyTaskNetwork.instance()
                .getUserTaskList(1, 7, 0, 0, new ArrayList<Integer>(), 0).toBlocking().first();
        assertEquals(1, failed.size());
        assertEquals(2, failed.get(0).getCheckState());      // audit not passed
    }
}
