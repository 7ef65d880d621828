package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.repo.FanStationItemRepository;
import com.tencent.easyearn.bus.ui.BusFanCollectActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Return-photo collection (sub type 20): the collect screen turns the taken line's stops from the
 * server into the stations to photograph, in riding order.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class})
public class BusReturnPhotoJobTest {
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
    public void collectScreenListsStationsOfTheLine() {
        ServerState.User u = BusTestSupport.signIn(server, "fan-rider");
        BusTestSupport.startLocation();
        ServerState.Region line = BusTestSupport.addLine(server, "公交回程9路", 20);
        ServerState.Order order = server.state().accept(u, line.id);
        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(line.id, order.id, 0).subscribeOn(Schedulers.io())
                .toBlocking().first());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusFanCollectActivity.startCollectTask(host, item);
        Intent toCollect = shadowOf(host).getNextStartedActivity();
        assertEquals(BusFanCollectActivity.class.getName(), toCollect.getComponent().getClassName());
        Robolectric.buildActivity(BusFanCollectActivity.class, toCollect).setup();
        BusTestSupport.waitFor(() -> FanStationItemRepository.instance().queryByOrderId(order.id).size() == 4);

        List<String> names = new ArrayList<>();
        for (FanStationItem s : FanStationItemRepository.instance().queryByOrderId(order.id)) {
            names.add(s.getStationIndex() + ":" + s.getStationName());
        }
        assertEquals(List.of("0:公交回程9路站1", "1:公交回程9路站2", "2:公交回程9路站3", "3:公交回程9路站4"), names);
    }
}
