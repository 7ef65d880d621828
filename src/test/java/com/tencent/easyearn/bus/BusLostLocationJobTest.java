/*
 * Checks that the collect screen gives up when the track gets no fixes. It prepares a taken line
 * and opens the collect screen the way the upload test does, reusing that test's open and answer
 * helpers for the first stop's three media. After those, no fix is sent. A minute of idling must
 * bring up the location failure dialog, and after it the screen closes.
 */
package com.tencent.easyearn.bus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ride's track needs fixes: once the first stop is collected the track runs, and when no fix comes for a whole
 * check interval (30 s) the collect screen says it can't locate the rider and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusLostLocationJobTest {
    @Test
    public void noFixForAnIntervalEndsCollecting() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region line = BusTestSupport.addLine("公交77路", 17);
        ServerState.User u = TaskMapJobs.signedInAt(state, "lost-rider", line);
        ServerState.Order order = state.accept(u, line.id);
        android.app.Activity main = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule").requireActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Loads the order's detail from the server and starts the collect screen with it, as the
        // detail page would.
        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(line.id, order.id, 0).toBlocking().first());
        BusCollectActivity.startCollectTask(main, item);
        BusCollectActivity screen = Robolectric.buildActivity(BusCollectActivity.class,
                MainScreenSupport.started(BusCollectActivity.class)).setup().get();

        // The first stop's media start the track (BusCollectUploadJobTest); then the phone gets no fix for a minute.
        BusCollectUploadJobTest.answer(screen, BusCollectUploadJobTest.open(screen, 0), false);
        BusCollectUploadJobTest.answer(screen, BusCollectUploadJobTest.open(screen, 1), true);
        BusCollectUploadJobTest.answer(screen, BusCollectUploadJobTest.open(screen, 2), true);
        // 61 s without a fix spans two full 30 s check intervals, so at least one check finds
        // none.
        BusTestSupport.idle(61_000);
        // The dialog says the rider's location can't be found ("无法获取您的定位信息"). Confirming it closes
        // the screen.
        BusTestSupport.confirm("无法获取您的定位信息");
        Waits.waitUntil(screen::isFinishing);
    }
}
