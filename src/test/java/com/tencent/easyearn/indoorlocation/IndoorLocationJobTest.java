package com.tencent.easyearn.indoorlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity;
import com.tencent.easyearn.indoorlocation.db.repo.EntranceExitRepository;
import com.tencent.easyearn.indoorlocation.db.repo.SubwayLineRepository;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.SubwayCalls;
import com.tencent.easyearn.subway.SubwayTestSupport;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

/**
 * The indoor-location module as ModuleManagerV2 loads it by name: a taken station's marker fetches
 * its detail (getIndoorPosDetail), shows the card and keeps the station's entrances and lines for
 * the order, ready for the subway collection screens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class,
        ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class IndoorLocationJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void loadedModuleShowsTakenStationAndKeepsItsEntrances() {
        SubwayTestSupport.app();
        SubwayTestSupport.signIn(server, "il-collector");
        IndoorTestSupport.startLocation();
        ServerState.Region station = SubwayCalls.of(server.state()).addLocationStation("国贸站", 1, 30.0,
                Arrays.asList("A口", "B口", "C口"),
                Arrays.asList(new SubwayCalls.Line("1号线", "苹果园", "环球度假区"), new SubwayCalls.Line("10号线", "巴沟", "车道沟")),
                IndoorTestSupport.LNG, IndoorTestSupport.LAT + 0.001, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.Order order = server.state().accept(server.state().byOpenid(AccountInfo.getUserOpenId()), station.id);

        ModuleManagerV2.getInstance().loadModules();
        AbstractModuleV2 module = ModuleManagerV2.getInstance().getModuleV2(7);
        assertTrue(String.valueOf(module), module instanceof IndoorLocationModule);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndoorTestSupport.Host host = new IndoorTestSupport.Host(activity);
        module.init(host);
        module.onMarkerClick(IndoorTestSupport.task(station, 1, order.id));
        IndoorTestSupport.waitFor(() -> host.card.getChildCount() > 0);
        assertEquals("国贸站", ((TextView) host.card.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        List<EntranceExitEntity> entrances = EntranceExitRepository.INSTANCE.queryEntranceExitEntityList(order.id);
        assertEquals(3, entrances.size());
        assertEquals(2, SubwayLineRepository.INSTANCE.querySubwayEntityList(order.id).size());
    }
}
