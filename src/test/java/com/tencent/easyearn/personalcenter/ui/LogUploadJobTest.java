/*
 * Writes a log file into the app's log folder, opens the log screen from settings and taps upload.
 * It then waits for the all-uploaded toast. Finally it reads the object back from the local store
 * under the account's openid and today's date.
 */
package com.tencent.easyearn.personalcenter.ui;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.cos.common.LocalObjectStore;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings, then log upload: the log files of the app's log folder go to the server's storage under the
 * account's prefix of the day, and the screen says all were uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class LogUploadJobTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
        // Set before any screen starts, so every upload in this test lands in the temporary
        // folder.
        System.setProperty(LocalObjectStore.DIR_PROPERTY, storage.getRoot().getPath());
    }

    @Test
    public void logFilesAreUploadedUnderTheAccountsPrefix() throws Exception {
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "logger");
        // The "log" folder under the app's external files directory; mkdirs, because it may not
        // exist yet.
        File logDir = new File(Constants.APP.getExternalFilesDir(null), "log");
        logDir.mkdirs();
        Files.write(new File(logDir, "app.log").toPath(), "started".getBytes(StandardCharsets.UTF_8));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_log).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        LogActivity log = Robolectric.buildActivity(LogActivity.class, next).setup().get();
        // The upload runs asynchronously, so the success toast is polled rather than checked once.
        log.findViewById(R.id.log_upload).performClick();
        waitUntil(() -> "全部日志文件上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // The day is formatted with the default locale as yyyy-MM-dd to build the expected key.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The key is /log/, the openid, the day, then the file's own name, in the easyearn-log
        // bucket.
        File stored = LocalObjectStore.file("easyearn-log", "/log/" + u.openid + "/" + day + "/app.log");
        assertTrue(stored.getPath(), stored.isFile());
        // The stored bytes must match what was written, "started", byte for byte.
        assertEquals("started", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
    }
}
