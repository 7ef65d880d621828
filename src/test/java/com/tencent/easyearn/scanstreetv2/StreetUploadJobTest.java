package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.ui.preview.StreetAuditActivity;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import iShare.regions_by_state_info;
import ralsaRix.roadPicture;

/**
 * Upload of a collected street from my task list: the module's task controller sends the order
 * through the street upload chain (pre-check, photo files to cloud storage, the street json and
 * its submit with uploadPoiTask, finishUploadRegion), and the server then holds the order as
 * committed with the submitted data's url and pays the street's price. The server's audit of the
 * upload (one photo refused) then shows on the audit page the task list opens for its result.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class StreetUploadJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StreetTestSupport.startServer();
    }


    @Test
    public void collectedStreetUploadsAndItsAuditShows() throws Exception {
        ServerState.User u = StreetTestSupport.signIn(server, "street-uploader");
        StreetTestSupport.startLocation();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScanStreetModuleV2 module = new ScanStreetModuleV2();
        module.init(new StreetTestSupport.Host(activity));

        // a street accepted and collected: two photos along it, the order finished on the server
        ServerState.Region street = StreetTestSupport.addStreet(server, "广顺北大街");
        ServerState.Order order = server.state().accept(u, street.id);
        String orderId = String.valueOf(order.id);
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getFilesDir(), orderId + "_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i, 1, 2, 3});
            }
            roadPicture p = new roadPicture();
            p.longitude = StreetTestSupport.LNG + 0.003 * i;
            p.latitude = StreetTestSupport.LAT + 0.002 * i;
            p.camera_azimuth_angle = 150;
            p.camera_pitch_angle = 90;
            p.url = f.getAbsolutePath();
            p.pic_id = f.getName();
            StreetPictureDAL.saveOrUpdate(new StreetTaskCollectPicDTO(orderId, "", p));
        }
        StreetTaskCollectionDTO collection = new StreetTaskCollectionDTO(orderId);
        collection.taskId = street.id;
        StreetTaskDAL.saveOrUpdateCollection(collection);
        int done = (int) StreetTaskNetwork.instance().completeBlock(0, street.id, order.id).toBlocking().first().get("", 1);
        assertEquals(0, done);

        regions_by_state_info info = new regions_by_state_info();
        info.region_id = street.id;
        info.orderid = order.id;
        info.region_name = street.name;
        info.state = ServerState.WAIT_UPLOAD;
        info.main_type = street.mainType;
        info.sub_type = street.subType;
        final Boolean[] finished = {null};
        IMyTaskController controller = module.getTaskController();
        controller.setTaskListCallback((IMyTaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                IMyTaskCallback.class.getClassLoader(), new Class<?>[]{IMyTaskCallback.class}, (proxy, m, args) -> {
                    if (m.getName().equals("onCommitFinish")) {
                        finished[0] = (Boolean) args[1];
                    }
                    return null;
                }));
        long walletBefore = u.walletCents;
        controller.startUpload(new TaskListItem(info));
        StreetTestSupport.waitFor(() -> finished[0] != null);

        assertTrue(finished[0]);
        ServerState.Order after = server.state().order(order.id);
        assertEquals(ServerState.COMMITTED, after.state);
        assertFalse(after.cosUrl.isEmpty());
        assertEquals(walletBefore + 1200, u.walletCents);

        // audit: the server refuses one photo; its result in my task list opens the audit page,
        // which reads the uploaded street and the audit back from storage
        StreetCalls.of(server.state()).audit(order.id, "部分照片模糊", Collections.singletonMap(orderId + "_1.jpg", "照片模糊"));
        info.state = 11;
        shadowOf(activity).clearNextStartedActivities();
        controller.onTaskCheckResultClick(new TaskListItem(info));
        final Intent[] opened = {null};
        StreetTestSupport.waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(StreetAuditActivity.class.getName(), opened[0].getComponent().getClassName());
        Activity audit = Robolectric.buildActivity(StreetAuditActivity.class, opened[0]).setup().get();
        TextView reason = audit.findViewById(R.id.dissMissReasonTv);
        TextView pictures = audit.findViewById(R.id.sort_checkbox);
        StreetTestSupport.waitFor(() -> reason.getVisibility() == View.VISIBLE && pictures.getText().toString().contains("2"));
        assertEquals(app.getString(R.string.street_result_dissmiss_reason, "部分照片模糊"), reason.getText().toString());
        assertEquals(app.getString(R.string.street_collection_all_pics, 2), pictures.getText().toString());
    }
}
