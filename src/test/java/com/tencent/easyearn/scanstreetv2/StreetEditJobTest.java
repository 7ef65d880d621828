package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.CollectionEditActivity;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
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

import ralsaRix.roadPicture;

/**
 * Reviewing a collected street before upload: the edit page lists the street's stored photos and,
 * once the collector confirms, keeps the collection as edited and closes with its result.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class StreetEditJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StreetTestSupport.startServer();
    }

    @Test
    public void editPageListsPhotosAndConfirmMarksEdited() throws Exception {
        StreetTestSupport.signIn(server, "street-editor");
        StreetTestSupport.startLocation();
        Application app = RuntimeEnvironment.getApplication();
        String orderId = "7300001";
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getFilesDir(), orderId + "_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i});
            }
            roadPicture p = new roadPicture();
            p.longitude = StreetTestSupport.LNG + 0.0005 * i;
            p.latitude = StreetTestSupport.LAT + 0.0003 * i;
            p.camera_azimuth_angle = 150;
            p.url = f.getAbsolutePath();
            p.pic_id = f.getName();
            p.time = "2026-12-12 10:0" + i + ":00";
            StreetPictureDAL.saveOrUpdate(new StreetTaskCollectPicDTO(orderId, "", p));
        }
        StreetTaskCollectionDTO collection = new StreetTaskCollectionDTO(orderId);
        collection.collectState = StreetTaskCollectionDTO.STATE_TASK_FINISH;
        StreetTaskDAL.saveOrUpdateCollection(collection);

        Intent intent = new Intent(app, CollectionEditActivity.class);
        intent.putExtra("EXTRA_KEY_TASK_ID", orderId);
        intent.putExtra("EXTRA_KEY_TASK_STATUS", 2);
        intent.putExtra("EXTRA_KEY_TASK_TYPE", 1);
        Activity activity = Robolectric.buildActivity(CollectionEditActivity.class, intent).setup().get();
        TextView pictures = activity.findViewById(R.id.sort_checkbox);
        StreetTestSupport.waitFor(() -> app.getString(R.string.street_collection_all_pics, 2).contentEquals(pictures.getText()));

        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.confirmView).getVisibility());
        activity.findViewById(R.id.confirmBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_right).performClick();
        StreetTestSupport.idle(100);

        assertEquals(1, StreetTaskDAL.search(orderId).editState);
        assertTrue(activity.isFinishing());
        assertEquals(301, shadowOf(activity).getResultCode());
    }
}
