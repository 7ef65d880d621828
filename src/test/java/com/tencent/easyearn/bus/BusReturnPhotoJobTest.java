/*
 * Checks that opening the return-photo collect screen for a taken sub-type-20 line stores one
 * station row per stop of that line, indexed in order. The test builds the detail item and starts
 * the screen from a bare host activity through startCollectTask. It then polls
 * FanStationItemRepository, because the rows arrive after the screen's own load.
 */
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
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Return-photo collection (sub type 20): the collect screen turns the taken line's stops from the
 * server into the stations to photograph, in riding order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusReturnPhotoJobTest {
    @Test
    public void collectScreenListsStationsOfTheLine() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "fan-rider");
        // addLine gives four stops, named after the line with suffixes 1 to 4, so this line yields
        // exactly four stations.
        ServerState.Region line = BusTestSupport.addLine("公交回程9路", 20);
        ServerState.Order order = state.accept(u, line.id);
        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(line.id, order.id, 0).subscribeOn(Schedulers.io())
                .toBlocking().first());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusFanCollectActivity.startCollectTask(host, item);
        // The intent that startCollectTask started is read back from the host and checked to
        // target the collect screen before that screen is built from it.
        Intent toCollect = shadowOf(host).getNextStartedActivity();
        assertEquals(BusFanCollectActivity.class.getName(), toCollect.getComponent().getClassName());
        Robolectric.buildActivity(BusFanCollectActivity.class, toCollect).setup();
        // The store is polled until it holds four rows for the order, one per stop of the line.
        Waits.waitUntil(() -> FanStationItemRepository.instance().queryByOrderId(order.id).size() == 4);

        List<String> names = new ArrayList<>();
        for (FanStationItem s : FanStationItemRepository.instance().queryByOrderId(order.id)) {
            // Joining index and name makes the assertion check both the riding order and which
            // stop sits at each index. For example, the first stop, named with suffix 1, must come
            // back as index 0.
            names.add(s.getStationIndex() + ":" + s.getStationName());
        }
        assertEquals(List.of("0:公交回程9路站1", "1:公交回程9路站2", "2:公交回程9路站3", "3:公交回程9路站4"), names);
    }
}
