/*
 * Drives a failed-verification user from the mine tab's withdraw button through the appeal dialog
 * to the appeal page. On that page it fills in the name and ID number and feeds three photos back
 * as if the camera page had returned them. It then submits, and checks both the server-side user
 * record and the result the page hands its caller. The same `ServerState.User` object is read
 * before and after, so the server's change shows up on it directly.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.easyearn.R;
import com.tencent.easyearn.poiv2.ui.identity.IdentityAppealActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowProcessUtils;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * Real-name appeal: a user whose verification failed taps withdraw on the mine tab, the program offers the
 * appeal; with name, ID number and the three ID photos the appeal is submitted (userVerifiedInfoSubmit) and
 * the server puts the account under appeal review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class})
public class PoiIdentityAppealJobTest {
    @Test
    public void failedVerificationAppealGoesUnderReview() throws Exception {
        // `signedIn` hands back the server's own user record, which the test edits here and reads
        // again after the submit.
        ServerState.User u = MainScreenSupport.signedIn(SharedServer.get().state(), "appealer");
        u.verifyStatus = 4;                                             // verification not passed
        // With `verifyStatus` at 4, the withdraw tap raises the appeal dialog, and its right
        // button accepts the offer.
        MainScreenSupport.mineTab().requireView().findViewById(R.id.tvWithdraw).performClick();
        MainScreenSupport.dialogSaying("请进行人工申诉").findViewById(R.id.common_dialog_right).performClick();
        // The page is built from the exact intent the app started, so it receives the same extras
        // the main screen put on it.
        IdentityAppealActivity appeal = Robolectric.buildActivity(IdentityAppealActivity.class,
                MainScreenSupport.started(IdentityAppealActivity.class)).setup().get();

        shadowOf(appeal.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((EditText) appeal.findViewById(R.id.et_name)).setText("张三");
        ((EditText) appeal.findViewById(R.id.et_id_card)).setText("110101199001011234");
        ShadowActivity screen = shadowOf(appeal);
        int[] photos = {R.id.ivFrontPhoto, R.id.ivBackPhoto, R.id.ivHandPhoto};
        // For each of the three slots: write a small file, tap the slot, take the intent it
        // started for a result, and answer with `RESULT_OK`, `isTakePhoto` and the file path under
        // "string".
        for (int i = 0; i < photos.length; i++) {
            File shot = new File(appeal.getCacheDir(), "id-" + i + ".jpg");
            Files.write(shot.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            appeal.findViewById(photos[i]).performClick();
            ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
            screen.receiveResult(camera.intent, Activity.RESULT_OK,
                    new Intent().putExtra("isTakePhoto", true).putExtra("string", shot.getPath()));
        }
        // The test expects submit to become enabled only after the name, the ID and all three
        // photos are filled in.
        assertTrue(appeal.findViewById(R.id.submit).isEnabled());
        appeal.findViewById(R.id.submit).performClick();

        // The submit completes asynchronously, so the page's finish is awaited before the server
        // state is read.
        Waits.waitUntil(appeal::isFinishing);
        assertEquals(5, u.verifyStatus);                                // appeal under review
        // The page's own result code is read through its shadow, because no caller activity
        // receives it here.
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
    }
}
