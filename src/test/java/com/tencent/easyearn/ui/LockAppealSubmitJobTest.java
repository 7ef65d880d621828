/*
 * Drives the unlock appeal form directly, using the intent the lock notice would build, then fills
 * it in and submits it. It then checks what the server stored, the local flag for a submitted
 * appeal, and the appeal status the server reports afterwards.
 */
package com.tencent.easyearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.NewApiRepository;
import com.tencent.easyearn.framework.network.UserInfoRequest;
import com.tencent.easyearn.poiv2.ui.identity.AccountUnlockActivity;
import com.tencent.easyearn.replacement.FeedbackCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Appealing a lock: the unlock appeal the lock notice opens (AccountUnlockActivity, with the lock's type and
 * reason) sends the filled-in form once confirmed (submitUserAccountAppeal); the server keeps it, the screen
 * closes, and the lock the server reports from then on reads "appeal in review", so no second appeal is offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class LockAppealSubmitJobTest {

    @Test
    public void appealIsSentKeptAndTheLockReadsInReview() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "appealing");
        u.black = true;
        u.blackReason = "重复上传同一路段";
        // Before any appeal the status reads 1, so the later 0 shows the submission changed it
        // rather than a default.
        assertEquals(1, appealStatus());

        // The intent the lock notice's "去申诉" starts (IdentityManager.startIdentityAccountUnlock).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AccountUnlockActivity.class)
                .putExtra("key_block", 0).putExtra("key_reason", u.blackReason);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        AccountUnlockActivity appeal = Robolectric.buildActivity(AccountUnlockActivity.class, open).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();   // the form starts reading its fields
        ((EditText) appeal.findViewById(R.id.et_name)).setText("张三");
        ((EditText) appeal.findViewById(R.id.et_phone_card)).setText("13900001111");
        ((EditText) appeal.findViewById(R.id.tv_comment)).setText("同一路段是两次不同的任务");
        // The 200 ms of looper time lets callbacks that are posted with a delay after the text
        // changes run before submit is pressed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);   // typing pauses
        appeal.findViewById(R.id.submit).performClick();
        // The most recent dialog is the one submit has just opened, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();   // 确定

        // The activity finishing marks the end of the submission; only then are the stored appeal
        // and the status read.
        Waits.waitUntil(appeal::isFinishing);
        // The server keeps the appeal under the user's openid; each field must equal what was
        // typed or passed in the intent.
        JsonObject kept = FeedbackCalls.of(state).appealOf(u.openid);
        assertEquals("张三", kept.get("name").getAsString());
        assertEquals("13900001111", kept.get("phone").getAsString());
        assertEquals("同一路段是两次不同的任务", kept.get("desc").getAsString());
        assertEquals("重复上传同一路段", kept.get("blackReason").getAsString());
        assertTrue(PreferenceData.getBoolean(appeal, "key_appeal_submit", false));
        assertEquals(0, appealStatus());
    }

    /** The lock's appeal status as the main screen reads it (getUserInfo): 0 while an appeal is in review. */
    private static long appealStatus() {
        // Calls getUserInfo through the app's own API client with the stored openid and blocks on
        // the first emission, so the status comes from the same endpoint and account the main
        // screen uses.
        return NewApiRepository.getInstance().getApiService()
                .getUserInfo(new UserInfoRequest(AccountInfo.getUserOpenId(), BaseInfo.Companion.build()))
                .toBlocking().first().getData().getUserBlackInfo().getAccountAppealStatus();
    }
}
