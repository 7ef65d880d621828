package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.testsupport.SharedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Reporting a mall that cannot be collected: from the select step's exception card, "mall unable"
 * opens the report; with a reason, a photo and a remark it is confirmed: the POIs collected so far
 * are dropped, the report is kept, the order is completed on the server (completeRegion) and the
 * collection screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowProcessUtils.class, ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class IndoorExceptionJobTest {
    @Test
    public void mallUnableReportCompletesTheOrder() throws Exception {
        ServerState.Region mall = IndoorCardJobTest.building(SharedServer.get(), "蓝色港湾");
        // The collector stands at the mall (the shots are taken within the rule's distance of it).
        ServerState.User u = IndoorTestSupport.atBuilding("indoor-exception", mall);
        ServerState.Order order = SharedServer.get().state().accept(u, mall.id);
        String orderId = String.valueOf(order.id);
        IndoorTestSupport.collected(mall, order.id, "p1", "p3");
        IndoorTaskCollectActivity activity = IndoorTestSupport.collectScreen(mall, order.id);
        IndoorTestSupport.waitFor(() -> ((android.widget.TextView) activity.findViewById(R.id.txt_collect_count))
                .getText().toString().startsWith("已采集 2/3"));
        activity.findViewById(R.id.btn_exception).performClick();
        activity.findViewById(R.id.bg_shop_unable).performClick();
        IndoorTestSupport.idle(500);

        // The report: a reason, a photo of the mall and a remark.
        ViewGroup reasons = activity.findViewById(R.id.reason_layout);
        firstReason(reasons).performClick();
        InputPictureView add = IndoorTestSupport.find(activity.findViewById(R.id.layout_picture_container), InputPictureView.class);
        add.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("camera not opened; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), camera);
        String photo = PoiConstants.generateMediaFilePath(mall.id, null, ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("string", photo).putExtra("angleValue", new float[]{0f, 0f, 0f}));
        ((EditText) activity.findViewById(R.id.edit_reason)).setText("商场停业装修");
        IndoorTestSupport.idle(200);
        activity.findViewById(R.id.btn_submit).performClick();
        IndoorTestSupport.confirm(MainScreenSupport.dialogSaying(activity.getString(R.string.poi_indoor_exception_market_save_dialog)));
        // The report ends the collection: the order is completed on the server and the screen closes.
        IndoorTestSupport.waitFor(activity::isFinishing);

        IndoorTaskCollectionDTO collection = IndoorTaskDAL.searchCollection(orderId);
        assertTrue(collection.isMarketReportError);
        assertTrue(collection.isSyncCompleteState);
        assertNull(IndoorTaskDAL.searchCollectPoi(orderId, "p1"));
        assertNull(IndoorTaskDAL.searchCollectPoi(orderId, "p3"));
        assertEquals(ServerState.WAIT_UPLOAD, order.state);
    }

    @Test
    public void mallUnableReportOpensForASubTypeWithoutPictureTexts() throws Exception {
        // A building of a sub type that has no picture texts of its own (not 24, 25, 26 or 36).
        double lng = IndoorTestSupport.LNG + 0.001;
        double lat = IndoorTestSupport.LAT;
        ServerState.Region mall = IndoorCalls.of(SharedServer.get().state()).addBuilding("银泰中心", 37, 4.0,
                Arrays.asList("F1"), Arrays.asList(new IndoorCalls.Poi("p1", "咖啡店", "F1", lng, lat, 1.0)),
                lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User u = IndoorTestSupport.atBuilding("indoor-exception-other", mall);
        ServerState.Order order = SharedServer.get().state().accept(u, mall.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndoorTaskCollectActivity.class)
                .putExtra("EXTRA_INDOORTASK_INFO_ORDER_ID", String.valueOf(order.id))
                .putExtra("EXTRA_INDOORTASK_INFO_SOURCE_ID", mall.id)
                .putExtra("EXTRA_INDOORTASK_INFO_P_ID", "0");
        IndoorTaskCollectActivity activity = Robolectric.buildActivity(IndoorTaskCollectActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.common_title_text);
        IndoorTestSupport.waitFor(() -> "银泰中心".contentEquals(title.getText()));
        IndoorTestSupport.idle(1000);

        // "Mall unable" opens the report, where the first reason shows its price.
        activity.findViewById(R.id.btn_exception).performClick();
        activity.findViewById(R.id.bg_shop_unable).performClick();
        IndoorTestSupport.idle(500);
        firstReason(activity.findViewById(R.id.reason_layout)).performClick();
        assertEquals("10.0元", ((TextView) activity.findViewById(R.id.exception_price)).getText().toString());
    }

    /** The first reason row of the selector (its rows are the clickable texts between divider lines). */
    private static TextView firstReason(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View c = g.getChildAt(i);
            if (c instanceof TextView && c.hasOnClickListeners()) {
                return (TextView) c;
            }
            if (c instanceof ViewGroup) {
                TextView t = firstReason((ViewGroup) c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
