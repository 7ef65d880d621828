package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.ui.collect.PoiNormalCollectActivity;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailPage;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The task detail of a taken POI task (what POIModuleV2.showDetail opens): the page loads the
 * task's detail from the server, and its "去采集" button, past the exam check and the safety
 * reminder, opens the collect page of an ordinary POI with the order.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class PoiDetailStartJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0);
        com.tencent.easyearn.testsupport.ShadowSecretLib.publicKey = server.tokenPublicKey();
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailLoadsAndStartOpensTheCollectPage() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "朝阳书店");
        ServerState.User user = PoiJobSupport.signIn(state, "poi-detail-tester");
        ServerState.Order order = state.accept(user, poi.id);
        PoiJobSupport.fixAtPoi(app);

        // What the map hands over for a task taken by this user (PoiDetailItem.copyData of the marker).
        PoiDetailItem item = new PoiDetailItem();
        item.setSourceId(poi.id);
        item.setOrderId(order.id);
        item.setLock(1);
        item.setAccept(1);
        item.setState(1);
        item.setType(PoiJobSupport.POI_TYPE);
        item.setSubType(PoiJobSupport.NORMAL);
        item.setVectorPos(new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG));
        Bundle extras = new Bundle();
        extras.putParcelable("task_info", item);
        Intent intent = new Intent(app, PoiDetailPage.class).putExtras(extras);
        PoiDetailPage page = Robolectric.buildActivity(PoiDetailPage.class, intent).setup().get();

        TextView name = page.findViewById(R.id.poiNameTv);
        PoiJobSupport.waitFor(() -> "朝阳书店".contentEquals(name.getText()));
        TextView button = page.findViewById(R.id.collectStateTv);
        assertEquals("去采集", button.getText().toString());

        page.findViewById(R.id.collectLayout).performClick();
        PoiJobSupport.waitFor(() -> {
            PoiJobSupport.confirmDialog();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        Intent collect = shadowOf(page).getNextStartedActivity();
        assertEquals(PoiNormalCollectActivity.class.getName(), collect.getComponent().getClassName());
        PoiDetailItem handed = (PoiDetailItem) collect.getSerializableExtra("poi_item_info");
        assertNotNull(handed);
        assertEquals(order.id, handed.getOrderId());
    }
}
