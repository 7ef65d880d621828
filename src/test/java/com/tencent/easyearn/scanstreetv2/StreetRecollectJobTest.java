package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.util.PermissionUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Collecting a street again after the audit sent it back: its card on the walk map offers to go
 * on shooting (there is no collection of it left on the phone), and tapping it takes the order up
 * again on the server (resumeRecordRegion) and opens the street camera for the order and its road.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class StreetRecollectJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StreetTestSupport.startServer();
    }

    @Test
    public void sentBackStreetCollectedAgainFromItsCard() {
        ServerState.User u = StreetTestSupport.signIn(server, "street-recollector");
        StreetTestSupport.startLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StreetTestSupport.Host host = new StreetTestSupport.Host(activity);
        ScanStreetModuleV2 module = new ScanStreetModuleV2();
        module.init(host);
        PermissionUtil.confirmTracePermission(activity);

        // a street collected and uploaded earlier, which the audit sends back
        ServerState.Region street = StreetTestSupport.addStreet(server, "南湖渠路");
        ServerState.Order order = server.state().accept(u, street.id);
        order.state = ServerState.COMMITTED;
        StreetCalls.of(server.state()).sendBack(order.id);

        module.onMarkerClick(StreetTestSupport.task(street, 1, order.id));
        StreetTestSupport.waitFor(() -> host.card.getChildCount() > 0 && host.card.getVisibility() == View.VISIBLE
                && ((TextView) host.card.getChildAt(0).findViewById(R.id.accept_title)).getText().toString()
                .equals(activity.getString(R.string.street_task_continue_take)));
        StreetTestSupport.idle(1000);
        shadowOf(activity).clearNextStartedActivities();
        host.card.getChildAt(0).findViewById(R.id.accept_btn).performClick();
        Intent[] started = {null};
        StreetTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(NewContShotsActivity.class.getName(), started[0].getComponent().getClassName());
        ContShotsBundle bundle = (ContShotsBundle) started[0].getSerializableExtra(NewContShotsActivity.EXTRA_KEY_DATA);
        assertNotNull(bundle);
        assertEquals(String.valueOf(order.id), bundle.orderId);
        assertEquals(3, bundle.streetTracks.size());
    }
}
