package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.controller.SubwayTaskOperator;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.subway.ui.EntryCollectionActivity;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import iShare.getSubwayEntrancesDetailRsp;

/**
 * Collecting a taken station: the detail the server gives (getSubwayEntrancesDetail) opens the
 * station home, which stores the station's entrances and lines for the order and lists them;
 * tapping an entrance opens its collection screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayCollectHomeJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void stationHomeListsEntrancesAndOpensOne() throws Exception {
        SubwayTestSupport.app();
        IndoorTestSupport.signIn(server, "subway-home");
        IndoorTestSupport.startLocation();
        double lng = IndoorTestSupport.LNG;
        double lat = IndoorTestSupport.LAT + 0.001;
        ServerState.Region station = IndoorCalls.of(server.state()).addStation("西二旗站", 1, 15.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat),
                        new IndoorCalls.Entrance("e2", "B口", lng + 0.0005, lat),
                        new IndoorCalls.Entrance("e3", "C口", lng, lat + 0.0005)),
                Arrays.asList("13号线", "昌平线"), "", lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User u = server.state().byOpenid(AccountInfo.getUserOpenId());
        ServerState.Order order = server.state().accept(u, station.id);

        // The taken station as the detail screen holds it before collecting starts.
        SubwayDetailItem item = SubwayDetailItem.copyData(IndoorTestSupport.task(station, 1, order.id));
        getSubwayEntrancesDetailRsp rsp = SubwayTaskOperator.getSubwayDetail(station.id, order.id, 0)
                .toBlocking().single();
        assertNotNull(rsp);
        item.updateInfo(rsp);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SubwayCollectHomeActivity.startCollectTask(from, item);
        Intent toHome = shadowOf(from).getNextStartedActivity();
        SubwayCollectHomeActivity home = Robolectric.buildActivity(SubwayCollectHomeActivity.class, toHome).setup().get();
        IndoorTestSupport.idle(200);

        assertEquals(3, EntranceItemRepository.instance().queryByOrderId(order.id).size());
        assertEquals(2, RouteItemRepository.instance().queryByOrderId(order.id).size());

        RecyclerView list = home.findViewById(R.id.rv_collect_home);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The head row, then the three entrances (and the transfer row when the station has one).
        assertEquals(1, list.getAdapter().getItemViewType(1));
        RecyclerView.ViewHolder entrance = list.findViewHolderForAdapterPosition(1);
        assertNotNull(entrance);
        View row;
        try {
            java.lang.reflect.Field f = entrance.getClass().getDeclaredField("mRootView");
            f.setAccessible(true);
            row = (View) f.get(entrance);
        } catch (NoSuchFieldException e) {
            row = entrance.itemView;
        }
        row.performClick();
        Intent toEntrance = shadowOf(home).getNextStartedActivity();
        assertNotNull(toEntrance);
        assertEquals(EntryCollectionActivity.class.getName(), toEntrance.getComponent().getClassName());
        assertEquals("西二旗站", toEntrance.getStringExtra("subway_station_name"));
    }
}
