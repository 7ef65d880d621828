/*
 * Checks how the app handles a pushed feedback reply, from the broadcast through to the mine tab's
 * unread dot. A signed-in, consented user receives a broadcast carrying command 1000 and a reply
 * id. The id lands in the app preferences, which the mine tab reads to show its dot. Opening
 * feedback clears the dot, and a second delivery of the same id leaves the preference empty.
 */
package com.tencent.easyearn.logic.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.personalcenter.ui.TxcFeedbackActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.ui.fragment.AppMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Push receiving: a feedback reply pushed to the app (command 1000) marks the mine tab's feedback item;
 * opening it shows the feedback page and marks the message read, so the same push delivered again is ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class PushReceivingJobTest {
    // The shared server instance, so every test in the run talks to one backend state.
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void feedbackReplyPushMarksFeedbackUntilOpened() throws Exception {
        // Signs the user in on the server state and the app, which the push handling needs before
        // it reacts.
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "asker");
        com.tencent.easyearn.ui.MainScreenSupport.consented();     // the services start as after the privacy consent

        push("reply-7");
        // The reply id from the custom content is stored under this preference key; a non-null
        // value is what marks the feedback item as unread.
        assertEquals("reply-7", PreferenceData.getString(Constants.APP, "txc_has_reply_msg_id", null));
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        // The feedback row of the mine tab; its dot child is the unread marker checked before and
        // after the tap.
        View feedback = mine.requireView().findViewById(R.id.feedback);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.msg_dot).getVisibility());

        feedback.performClick();
        // Asserts that the tap started the feedback page, which is the step that marks the reply
        // as read.
        com.tencent.easyearn.ui.MainScreenSupport.started(TxcFeedbackActivity.class);
        // The dot is gone once the feedback page has been opened, in the same view the tap was
        // made on.
        assertEquals(View.GONE, feedback.findViewById(R.id.msg_dot).getVisibility());

        push("reply-7");                                        // delivered again: already read
        // A repeat of an id already read leaves the preference key unset, so the dot does not come
        // back.
        assertNull(PreferenceData.getString(Constants.APP, "txc_has_reply_msg_id", null));
    }

    // Builds a message broadcast the way the push library delivers it: the title carries the
    // command (1000), the content carries display text, and the custom content is a JSON object
    // holding the reply id. The broadcast is limited to the app's own package.
    private static void push(String id) {
        Intent msg = new Intent(XGPushBaseReceiver.ACTION_MESSAGE).setPackage(Constants.APP.getPackageName());
        msg.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "1000");
        msg.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "您的反馈有了新回复");
        msg.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"id\":\"" + id + "\"}");
        Constants.APP.sendBroadcast(msg);
        // Runs the main looper so the receiver has finished handling the broadcast before the
        // caller asserts on preferences.
        ShadowLooper.idleMainLooper();
    }
}
