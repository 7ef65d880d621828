/*
 * Marks a signed-in account as blacklisted on the server before MainEntry starts. It then checks
 * that the lock dialog quotes the reason, that the dialog's left button starts
 * AccountUnlockActivity with the same reason, and that the dialog closes.
 */
package com.tencent.easyearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A locked account on the main screen: the lock notice names the server's reason, and "appeal" opens the
 * account-unlock appeal for that lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class LockAppealJobTest {

    @Test
    public void lockNoticeLeadsToTheUnlockAppeal() throws Exception {
        ServerState.User u = MainScreenSupport.signedIn(SharedServer.get().state(), "locked");
        // Set before start(), so the server already reports the lock when the main screen asks on
        // launch.
        u.black = true;
        u.blackReason = "重复上传同一路段";
        MainEntry main = MainScreenSupport.start();

        Dialog lock = MainScreenSupport.dialogTitled("账号已被锁定");
        String msg = ((TextView) lock.findViewById(com.tencent.easyearn.R.id.common_dialog_message)).getText().toString();
        assertTrue(msg, msg.contains("重复上传同一路段"));
        lock.findViewById(com.tencent.easyearn.R.id.common_dialog_left).performClick();   // 去申诉

        // Drains the queue of started activities, skipping any others the main screen launched,
        // until the unlock screen shows up; each looper round reruns the drain, because the start
        // may come later.
        Intent appeal = MainScreenSupport.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith("AccountUnlockActivity")) {
                    return i;
                }
            }
            return null;
        });
        assertEquals("重复上传同一路段", appeal.getStringExtra("key_reason"));
        // The dialog has to close itself once the appeal button is pressed, rather than stay
        // behind the appeal screen.
        assertFalse(lock.isShowing());
    }
}
