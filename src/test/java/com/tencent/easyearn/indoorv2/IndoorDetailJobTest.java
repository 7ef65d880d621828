package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.ui.IndoorDetailActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The detail page of a taken building, opened by the module for its task: it loads the building
 * (getIndoorDetail) and shows its POI total with the local progress (one of three collected) and
 * the "continue" action.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class IndoorDetailJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void detailPageShowsTheBuildingAndItsProgress() throws Exception {
        Constants.APP = RuntimeEnvironment.getApplication();
        ServerState.User u = IndoorTestSupport.signIn(server, "indoor-detail");
        IndoorTestSupport.startLocation();
        ServerState.Region mall = IndoorCardJobTest.building(server, "三里屯太古里");
        ServerState.Order order = server.state().accept(u, mall.id);
        IndoorTestSupport.collected(mall, order.id, "p2");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndoorModuleV2 module = new IndoorModuleV2();
        module.init(new IndoorTestSupport.Host(host));
        module.showDetail(IndoorTestSupport.task(mall, 1, order.id));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(IndoorDetailActivity.class.getName(), opened.getComponent().getClassName());

        IndoorDetailActivity detail = Robolectric.buildActivity(IndoorDetailActivity.class, opened).setup().get();
        TextView progress = detail.findViewById(R.id.tvCollectProgress);
        IndoorTestSupport.waitFor(() -> progress.getText().toString().startsWith("采集进度"));
        assertEquals("采集进度 1/3 个点", progress.getText().toString());
        assertEquals("三里屯太古里", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(detail.getString(R.string.indoor_poi_collect_continue),
                ((TextView) detail.findViewById(R.id.tvCollectState)).getText().toString());
    }
}
