/*
 * Drives the intelligence report from the mine tab through the album picker to the upload and the
 * callback to the page. The report activity is built from the intent the mine tab started. The
 * test calls takePicture directly, as the page would, picks the album entry in the chooser dialog
 * and returns a picked file as the picker's result. It then polls the web view for the javascript
 * callback and checks both the stored object and the address handed to the page.
 */
package com.tencent.easyearn.personalcenter.ui;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.cos.common.LocalObjectStore;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.ui.fragment.AppMineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Intelligence report from the mine tab: the report page asks for pictures, the one picked from the album is
 * uploaded under the account's prefix and its address is handed back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class IntelligenceReportJobTest {
    // Holds both the local object store root and the album photo, and is removed after each test.
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void pickedPictureIsUploadedAndHandedToThePage() throws Exception {
        ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        Application app = RuntimeEnvironment.getApplication();
        // Points LocalObjectStore at the temporary folder before any upload, so stored objects can
        // be read back here.
        System.setProperty(LocalObjectStore.DIR_PROPERTY, storage.getRoot().getPath());
        // Grants storage read, so the picture path can be read without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(st, "reporter");
        File photo = storage.newFile("road-sign.jpg");
        // Five bytes beginning with the JPEG start marker 0xFF 0xD8; the stored length of 5 is
        // checked later.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        mine.requireView().findViewById(com.tencent.easyearn.R.id.intelligence).performClick();
        // The intent the mine tab's click started, as MainScreenSupport recorded it.
        Intent opened = com.tencent.easyearn.ui.MainScreenSupport.started(IntelligenceWebActivity.class);
        IntelligenceWebActivity report = Robolectric.buildActivity(IntelligenceWebActivity.class, opened).setup().get();

        report.takePicture(false, 3);                // what the page calls through its "easyearn" interface
        // Runs the posted work, so the picture source dialog is shown before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog pick = ShadowDialog.getLatestDialog();
        withText(pick.getWindow().getDecorView(), "从相册选择").performClick();
        // The album screen was started for a result, so the result must be delivered against that
        // same intent.
        Intent album = shadowOf(report).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picked paths go back under "selected_pic_list", the extra the activity reads the
        // selection from.
        shadowOf(report).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_pic_list", picked));

        // Polls the web view's last loaded URL until it is the javascript callback, which means
        // the upload finished and the address was handed back.
        String js = waitFor(() -> {
            String url = shadowOf(report.getWebView()).getLastLoadedUrl();
            return url != null && url.startsWith("javascript:onRecivePicPath(") ? url : null;
        });
        // The object key is /intelligence/, the account's openid, then the picked file's name, in
        // the easyearn-intelligence bucket.
        File stored = LocalObjectStore.file("easyearn-intelligence", "/intelligence/" + u.openid + "/road-sign.jpg");
        assertTrue(stored.isFile());
        assertEquals(5, stored.length());
        // The callback must carry the store's access address for that same key.
        assertTrue(js, js.contains(LocalObjectStore.accessUrl("easyearn-intelligence", "/intelligence/" + u.openid + "/road-sign.jpg")));
    }

    // Depth-first search for the first TextView whose text equals this exactly; returns null when
    // no descendant matches.
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
