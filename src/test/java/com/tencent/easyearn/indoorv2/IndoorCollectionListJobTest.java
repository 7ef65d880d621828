package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.Constants;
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

/**
 * The collection list of a building: with two of its three POIs collected, the select step counts
 * them, and its "collected" button opens the list of exactly those two POIs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class IndoorCollectionListJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void collectedButtonListsTheCollectedPois() throws Exception {
        Constants.APP = RuntimeEnvironment.getApplication();
        ServerState.User u = IndoorTestSupport.signIn(server, "indoor-list");
        IndoorTestSupport.startLocation();
        ServerState.Region mall = IndoorCardJobTest.building(server, "西单大悦城");
        ServerState.Order order = server.state().accept(u, mall.id);
        IndoorTestSupport.collected(mall, order.id, "p1", "p3");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndoorTaskCollectActivity.class);
        intent.putExtra(IndoorTaskCollectActivity.EXTRA_INDOORTASK_INFO_ORDER_ID, String.valueOf(order.id));
        intent.putExtra(IndoorTaskCollectActivity.EXTRA_INDOORTASK_INFO_SOURCE_ID, mall.id);
        intent.putExtra(IndoorTaskCollectActivity.EXTRA_INDOORTASK_INFO_P_ID, "0");
        IndoorTaskCollectActivity activity = Robolectric.buildActivity(IndoorTaskCollectActivity.class, intent)
                .setup().get();
        IndoorTaskCollectData data = (IndoorTaskCollectData) activity.mUIData;
        IndoorTestSupport.waitFor(() -> data.mCollectedPois != null && data.mCollectedPois.size() == 2);
        IndoorTestSupport.idle(500);

        activity.findViewById(R.id.layout_needcollect_count).performClick();
        IndoorTestSupport.waitFor(() -> {
            ListView list = activity.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.collection_name)).getText());
        }
        assertEquals(true, names.toString().contains("咖啡店"));
        assertEquals(true, names.toString().contains("影院"));
    }
}
