package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.ui.streettask.exceptionsubmit.StreetTaskExceptionActivity;
import com.tencent.easyearn.streetbasev2.config.PoiManager;
import com.tencent.easyearn.streetbasev2.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.streetbasev2.widget.InputPictureView;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import iShare.Point;

/**
 * Reporting that a street can't be collected: on the exception page the collector, standing on the
 * road, takes a photo of the obstacle (the street camera's result), picks a reason, writes a note
 * and submits; the server keeps the report for the order (rideFinish), the order is finished
 * (completeRegion), the photo and the street's data go up through the upload chain (the order is
 * committed) and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class StreetExceptionJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StreetTestSupport.startServer();
    }


    @Test
    public void exceptionReportWithPhotoFinishesOrder() throws Exception {
        ServerState.User u = StreetTestSupport.signIn(server, "street-reporter");
        Constants.SKEY = u.skey;
        StreetTestSupport.startLocation();
        Application app = RuntimeEnvironment.getApplication();
        PoiManager.getInstance().init(app);
        ServerState.Region street = StreetTestSupport.addStreet(server, "东湖街");
        ServerState.Order order = server.state().accept(u, street.id);
        String orderId = String.valueOf(order.id);

        ArrayList<Point> track = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            track.add(new Point(StreetTestSupport.LNG + 0.003 * i, StreetTestSupport.LAT + 0.002 * i));
        }
        Intent intent = new Intent(app, StreetTaskExceptionActivity.class);
        intent.putExtra(StreetTaskExceptionActivity.EXTRA_KEY_P_ID, "0");
        intent.putExtra(StreetTaskExceptionActivity.EXTRA_KEY_TASK_ID, street.id);
        intent.putExtra(StreetTaskExceptionActivity.EXTRA_KEY_ORDER_ID, orderId);
        intent.putExtra(StreetTaskExceptionActivity.EXTRAKEY_ROAD_TRACK, track);
        intent.putExtra(StreetTaskExceptionActivity.EXTRAKEY_DISTANCE_LIMIT, 100.0);
        Activity activity = Robolectric.buildActivity(StreetTaskExceptionActivity.class, intent).setup().get();

        // the photo: tapping the empty slot opens the street camera, whose result fills it
        InputPictureView slot = find(activity.findViewById(R.id.layout_picture_container), InputPictureView.class);
        assertNotNull(slot);
        slot.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiCameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(app.getFilesDir(), "20260101120000000_ereport.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 7, 7});
        }
        Intent result = new Intent();
        result.putExtra("string", photo.getAbsolutePath());
        result.putExtra("angleValue", new float[]{150f, 90f, 1f});
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, result);

        // a reason and a note, then submit and confirm
        ((LinearLayout) activity.findViewById(R.id.reason_layout)).getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.edit_reason)).setText("道路施工封闭");
        activity.findViewById(R.id.btn_submit).performClick();
        StreetTestSupport.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_right).performClick();
        StreetTestSupport.waitFor(activity::isFinishing);

        StreetCalls.Report report = StreetCalls.of(server.state()).report(order.id);
        assertNotNull(report);
        assertEquals(1, report.reasonId);
        assertEquals("道路施工封闭", report.reason);
        // the report's photo and the street's data went up through the upload chain
        ServerState.Order after = server.state().order(order.id);
        assertEquals(ServerState.COMMITTED, after.state);
        assertTrue(after.cosUrl.endsWith("street_json.json"));
        assertEquals(StreetTaskExceptionActivity.RESULT_CODE_FINISH, shadowOf(activity).getResultCode());
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
