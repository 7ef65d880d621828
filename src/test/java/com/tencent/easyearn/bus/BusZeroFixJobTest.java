/*
 * Takes a sub-type-17 line, opens its collect screen from the walk module's activity, and answers
 * the first three media prompts through BusCollectUploadJobTest's helpers. Three fixes follow, a
 * second apart: one between the first two stops, one at 0,0, and one at the second stop.
 * Destroying the screen stops the track. Every stored point must then have positive latitude and
 * longitude.
 */
package com.tencent.easyearn.bus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.TrackItem;
import com.tencent.easyearn.bus.persistence.repo.TrackItemRepository;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The ride's track keeps only good fixes: a fix at 0,0 the phone reports between good ones while the track runs is
 * left out of what the track stores when it stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusZeroFixJobTest {
    @Test
    public void fixAtZeroIsLeftOutOfTheStoredTrack() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region line = BusTestSupport.addLine("公交78路", 17);
        ServerState.User u = TaskMapJobs.signedInAt(state, "zero-rider", line);
        ServerState.Order order = state.accept(u, line.id);
        android.app.Activity main = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule").requireActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BusDetailItem item = new BusDetailItem();
        // Unlike the other bus tests, getDetail is blocked on without subscribeOn, so it runs on
        // the test thread.
        item.updateInfo(BusTaskOperator.getDetail(line.id, order.id, 0).toBlocking().first());
        BusCollectActivity.startCollectTask(main, item);
        ActivityController<BusCollectActivity> c = Robolectric.buildActivity(BusCollectActivity.class,
                MainScreenSupport.started(BusCollectActivity.class)).setup();
        BusCollectActivity screen = c.get();

        // The first stop's media start the track (BusCollectUploadJobTest); then the phone once reports a fix at 0,0.
        BusCollectUploadJobTest.answer(screen, BusCollectUploadJobTest.open(screen, 0), false);
        BusCollectUploadJobTest.answer(screen, BusCollectUploadJobTest.open(screen, 1), true);
        BusCollectUploadJobTest.answer(screen, BusCollectUploadJobTest.open(screen, 2), true);
        BusTestSupport.idle(1000);
        // This fix lies halfway from the first stop (offset 0, 0) to the second (0.004, 0.001),
        // giving a good point on the line's path.
        BusTestSupport.fix(BusTestSupport.LNG + 0.002, BusTestSupport.LAT + 0.0005);
        BusTestSupport.idle(1000);
        // BusTestSupport.fix waits until the location manager reports 0,0 as well, so the bad fix
        // has reached the app before the next one is sent.
        BusTestSupport.fix(0, 0);
        BusTestSupport.idle(1000);
        BusTestSupport.fix(BusTestSupport.LNG + 0.004, BusTestSupport.LAT + 0.001);
        BusTestSupport.idle(1000);
        // leaving the screen stops the track, which stores what it recorded
        c.pause().stop().destroy();
        // At least two stored points are expected, the two good fixes. The extra second lets any
        // later write land before every row is checked.
        Waits.waitUntil(() -> TrackItemRepository.instance().queryByOrderIdSync(order.id).size() >= 2);
        Thread.sleep(1000);
        for (TrackItem t : TrackItemRepository.instance().queryByOrderIdSync(order.id)) {
            // The message shows the offending coordinates; a point at 0,0 fails both comparisons.
            assertTrue(t.getLng() + "," + t.getLat(), t.getLat() > 0 && t.getLng() > 0);
        }
    }
}
