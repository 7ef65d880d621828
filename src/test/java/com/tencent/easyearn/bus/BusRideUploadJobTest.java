package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.bus.track.BusTrackService;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.upload.BusTaskUploadManager;
import com.tencent.easyearn.bus.upload.BusUploader;
import com.tencent.easyearn.replacement.BusCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowProcessUtils;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicReference;

import rx.schedulers.Schedulers;

/**
 * Riding a taken line: the collect screen sets the route up from the server's detail, the track
 * service records the GPS fixes of the ride, the order is completed; then the upload writes the
 * trace from the recorded track, stores it and commits the order with the trace's address.
 */
// A shadow set of its own, so the test runs first in its Robolectric sandbox: the app's track and
// location threads are process singletons, and Robolectric quits background loopers when a test ends.
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowNoMockLocationManager.class, ShadowProcessUtils.class})
public class BusRideUploadJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BusTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        // The server is shared by the bus tests of the run (BusTestSupport.startServer).
    }

    @Test
    public void rideRecordsTrackAndUploadCommitsTrace() {
        ServerState.User u = BusTestSupport.signIn(server, "ride-rider");
        BusTestSupport.startLocation();
        ServerState.Region line = BusTestSupport.addLine(server, "公交12路", 17);
        ServerState.Order order = server.state().accept(u, line.id);

        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(line.id, order.id, 0).subscribeOn(Schedulers.io())
                .toBlocking().first());
        assertEquals(4, item.getSites().size());

        // The collect screen builds the route of the order from the detail.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BusCollectActivity.class);
        intent.putExtra("task_info", (java.io.Serializable) item);
        ActivityController<BusCollectActivity> screen = Robolectric.buildActivity(BusCollectActivity.class, intent).setup();
        BusTestSupport.idle(500);
        RouteItem route = RouteItemRepository.instance().queryByOrderId(order.id);
        assertNotNull(route);
        assertEquals("公交12路站1", route.getStationFirst());

        // The ride between stops: the track service records the fixes it gets.
        BusTrackService track = new BusTrackService();
        track.initial(line.id, order.id);
        track.startTrack();
        for (int i = 0; i < 6; i++) {
            BusTestSupport.fix(BusTestSupport.LNG + i * 0.002, BusTestSupport.LAT + i * 0.0005);
            BusTestSupport.idle(1000);
        }
        track.stopTrack();
        track.destroy();
        screen.pause().stop().destroy();
        // the track's worker thread stores the flushed points
        BusTestSupport.waitFor(() -> TrackItemRepository.instance().queryByOrderIdSync(order.id).size() >= 5);

        Integer done = new BusTaskOperator(0, line.id, order.id).complete().subscribeOn(Schedulers.io())
                .toBlocking().first();
        assertEquals(Integer.valueOf(0), done);
        assertEquals(ServerState.WAIT_UPLOAD, server.state().order(order.id).state);

        // Upload: trace file from the track, stored, then the commit names it.
        AtomicReference<String> result = new AtomicReference<>();
        BusTaskUploadManager.getInstance().startUpload(0, line.id, order.id, line.subType, new BusUploader.BusUploadListener() {
            @Override public void onUploadSucces(long orderID) { result.set("ok"); }
            @Override public void onProgress(long orderID, long totalSize, long uploadedSize) { }
            @Override public void onUploadFail(long orderID, int errorCode, String errorMsg) { result.set(errorCode + " " + errorMsg); }
        });
        BusTestSupport.waitFor(() -> result.get() != null
                || !BusCalls.of(server.state()).traceUrl(order.id).isEmpty());
        String traceUrl = BusCalls.of(server.state()).traceUrl(order.id);
        assertTrue(result.get() + " / " + traceUrl, traceUrl.endsWith("/bus/" + u.openid + "/" + order.id + "/trace.txt"));
        assertEquals(traceUrl, RouteItemRepository.instance().queryByOrderId(order.id).getTraceUrl());
    }
}
