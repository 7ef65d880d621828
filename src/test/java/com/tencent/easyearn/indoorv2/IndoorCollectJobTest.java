package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorDetailPackage;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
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

import java.util.Arrays;

/**
 * Collecting a taken building: the collection screen opened with the order (as the card's start
 * opens it) loads the building from the server (getIndoorDetail) into its select-POI step: the
 * floors, each POI's floor and the POI total the local collection record counts against; the map, on the
 * building, reports it, so its floors are listed and collecting starts on the first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class IndoorCollectJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void collectScreenLoadsFloorsAndPois() {
        Constants.APP = RuntimeEnvironment.getApplication();
        IndoorTestSupport.signIn(server, "indoor-floors");
        IndoorTestSupport.startLocation();
        ServerState.Region mall = IndoorCardJobTest.building(server, "来福士");
        ServerState.User u = server.state().byOpenid(AccountInfo.getUserOpenId());
        ServerState.Order order = server.state().accept(u, mall.id);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndoorTaskCollectActivity.class);
        intent.putExtra(IndoorTaskCollectActivity.EXTRA_INDOORTASK_INFO_ORDER_ID, String.valueOf(order.id));
        intent.putExtra(IndoorTaskCollectActivity.EXTRA_INDOORTASK_INFO_SOURCE_ID, mall.id);
        intent.putExtra(IndoorTaskCollectActivity.EXTRA_INDOORTASK_INFO_P_ID, "0");
        IndoorTaskCollectActivity activity = Robolectric.buildActivity(IndoorTaskCollectActivity.class, intent)
                .setup().get();
        IndoorTaskCollectData data = (IndoorTaskCollectData) activity.mUIData;
        IndoorTestSupport.waitFor(() -> data.mIndoorTaskDetail != null);

        assertEquals(Arrays.asList("F1", "F2"), data.mIndoorTaskDetail.getShineiFloors());
        assertEquals(3, data.mIndoorTaskDetail.getPoiList().size());
        assertEquals("F2", IndoorDetailPackage.getRawIdFloorMap().get("p3"));
        assertEquals(3, IndoorTaskDAL.searchCollection(String.valueOf(order.id)).mServerTotalPoiCount);
        assertTrue(mall.id.equals(IndoorTaskDAL.searchCollection(String.valueOf(order.id)).taskId));

        // The map, on the building, reports it: the floors are listed and collecting is on the first one.
        IndoorTestSupport.waitFor(() -> activity.mIndoorTaskMap.mFloorNames.size() == 2);
        assertEquals(Arrays.asList("F1", "F2"), activity.mIndoorTaskMap.mFloorNames);
        assertEquals(2, ((android.widget.ListView) activity.findViewById(R.id.list_floor)).getCount());
        assertEquals("F1", data.mCurrentCollectFloor);
    }
}
