package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.TaskMapHost;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A POI card from the walk map: the POI module (as ModuleManagerV2 registers it) gets a marker
 * click, asks the server for the task's brief and shows its card in the map's bottom container;
 * tapping the card's button takes the task on the server, and the card turns to "collect".
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiCardAcceptJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0);
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void markerClickShowsCardAndAcceptTakesTheTask() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "望京咖啡馆");
        ServerState.User user = PoiJobSupport.signIn(state, "poi-card-tester");
        PoiJobSupport.fixAtPoi(app);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskMapHost proxy = new TaskMapHost(activity);
        RelativeLayout bottom = proxy.card;

        POIModuleV2 module = new POIModuleV2();
        module.init(proxy);
        module.onMarkerClick(new Marker(poi.id, poi.name, new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG)));
        PoiJobSupport.waitFor(() -> bottom.getChildCount() == 1);
        assertTrue(proxy.chosen);
        TextView name = bottom.findViewById(R.id.poiNameTv);
        assertEquals("望京咖啡馆", name.getText().toString());
        TextView button = bottom.findViewById(R.id.collectStateTv);
        assertEquals("领取任务", button.getText().toString());

        bottom.findViewById(R.id.collectLayout).performClick();
        PoiJobSupport.waitFor(() -> {
            PoiJobSupport.confirmDialog();
            return poi.orderId != 0;
        });
        ServerState.Order order = state.order(poi.orderId);
        assertNotNull(order);
        assertEquals(user.openid, order.openid);
        PoiJobSupport.waitFor(() -> "去采集".contentEquals(
                ((TextView) bottom.findViewById(R.id.collectStateTv)).getText()));
    }

    /** The marker of a free POI task on the walk map. */
    private static final class Marker implements IWalkTaskInfo {
        final String id;
        final String name;
        final LatLng pos;

        Marker(String id, String name, LatLng pos) {
            this.id = id;
            this.name = name;
            this.pos = pos;
        }

        @Override public String getTaskId() { return id; }
        @Override public int getType() { return PoiJobSupport.POI_TYPE; }
        @Override public int getSubType() { return PoiJobSupport.NORMAL; }
        @Override public List<TaskTag> getTags() { return null; }
        @Override public double getPrice() { return 3.5; }
        @Override public LatLng getPos() { return pos; }
        @Override public String getName() { return name; }
        @Override public boolean getExclusive() { return false; }
        @Override public String getCycle() { return "3"; }
        @Override public double getDistance() { return 0; }
        @Override public int getAccept() { return 0; }
        @Override public boolean isAward() { return false; }
        @Override public int getLevel() { return 0; }
        @Override public long getZid() { return 7; }
        @Override public long getOrderId() { return 0; }
        @Override public int canAccept() { return 1; }
        @Override public double getAwardPrice() { return 0; }
        @Override public int getState() { return 0; }
    }
}
