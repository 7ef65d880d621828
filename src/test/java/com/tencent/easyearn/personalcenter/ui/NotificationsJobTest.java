/*
 * Seeds an accepted order that is marked committed, so the server has messages for the account.
 * The test opens the notification list and checks the unread marks. It opens the first message,
 * then pauses and resumes the list until the reload shows that message read. The adapter is
 * unwrapped from its header wrapper, so item positions index messages only.
 */
package com.tencent.easyearn.personalcenter.ui;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.model.MessageItem;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Notifications (the mine tab's message list): the account's messages from the server, unread first time;
 * opening one shows its content and the server keeps it read, as the list shows on return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class NotificationsJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void openedNotificationStaysRead() throws Exception {
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "notified");
        // Adds a region with a deadline one day ahead (86,400,000 ms), so it can be accepted.
        ServerState.Region r = server.state().addRegion("上地十街", 1, "道路", 1, "新增道路", 5.0,
                116.30, 40.05, System.currentTimeMillis() + 86400000L);
        ServerState.Order o = server.state().accept(u, r.id);
        // Marks the order committed and uploaded one second from now; the server's message list is
        // built from this state.
        o.state = ServerState.COMMITTED;
        o.uploadedAt = System.currentTimeMillis() + 1000;

        ActivityController<NotificationActivity> c = Robolectric.buildActivity(NotificationActivity.class).setup();
        ListView list = c.get().findViewById(R.id.lv_recent_contact);
        // Two messages; the newest comes first, titled as a successful submission and still unread
        // (1).
        waitUntil(() -> items(list).getCount() == 2);
        MessageItem first = (MessageItem) items(list).getItem(0);
        assertEquals("任务提交成功", first.getTitle());
        assertEquals(1, first.getWaitToRead());

        // The click goes through the ListView, where position 0 is the header, so position 1 is
        // the first message.
        list.performItemClick(null, 1, 0);                  // row 1: the first message under the header
        Intent opened = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(NotiContentActivity.class.getName(), opened.getComponent().getClassName());
        // A one-element array lets the lambda keep the last reload time; pause and resume run at
        // most every 500 ms, since resuming reloads the list.
        long[] last = {0};
        waitUntil(() -> {                                     // back from the content: the list reloads
            if (System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                c.pause().resume();
            }
            // After reload the opened message reads 0, while the other one, checked next, keeps
            // its unread mark.
            return items(list).getCount() == 2 && ((MessageItem) items(list).getItem(0)).getWaitToRead() == 0;
        });
        assertEquals(1, ((MessageItem) items(list).getItem(1)).getWaitToRead());
    }

    // The ListView's adapter wraps the data in a HeaderViewListAdapter when a header exists;
    // unwrapping it gives positions that start at the first message.
    private static Adapter items(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }
}
