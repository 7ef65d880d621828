/*
 * Prepares a finished POI collection directly, without the collect screens, then uploads it from
 * the my-tasks row and checks the server's order. The server order comes from accept, and its id
 * names the photo folder, the local record and the commit. The local commit must succeed before
 * the row is opened, so that the row offers the upload. After the mobile-data confirmation, the
 * test polls the shared server state until the order is committed with a JSON address.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator;
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskUtil;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Uploading a collected POI from MainEntry's my-tasks tab: the order's row offers the upload, which sends the stored
 * photo and the POI data to cloud storage, submits the data's address and finishes the order on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiUploadJobTest {

    // The server state, local database and screens are all set up here, so the local record and
    // the server order share ids.
    @Test
    public void collectedPoiUploadsFromItsRowAndTheOrderIsFinished() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "望京花店", PoiJobSupport.NORMAL);
        ServerState.User user = TaskMapJobs.signedInAt(state, "poi-upload-tester", poi);
        // Creates the order for this user on the server; its id names the photo folder and the
        // local record.
        ServerState.Order order = state.accept(user, poi.id);

        // What collecting left behind: a shopfront photo in the task's folder, the record, the commit.
        File photo = new File(PoiConstants.getTaskPicDir(order.id), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few bytes are enough for the upload to have a file to send.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        PoiCollectInfoDTO dto = new PoiCollectInfoDTO();
        dto.sourceId = poi.id;
        dto.orderId = order.id;
        dto.name = poi.name;
        dto.foundState = 1;
        dto.openState = 1;
        dto.posType = 3;
        dto.isCollectComplete = true;
        // createPoiPicture builds the picture entry from the file's path. Setting its type to main
        // makes it the shopfront photo of the record.
        PoiPictureDTO pic = PoiTaskUtil.createPoiPicture(photo.getAbsolutePath());
        pic.picType = PoiPictureDTO.TYPE_PIC_MAIN;
        dto.picList.add(pic);
        // The record must be saved before complete() runs, because the commit works on the stored
        // collection.
        PoiTaskDAL.saveOrUpdatePoiCollectionDTO(dto);
        // complete() returns an observable; toBlocking().first() waits for its first value. The
        // test expects 0, so a failed commit stops the test here rather than at the row.
        assertEquals(Integer.valueOf(0), new PoiTaskOperator(0, poi.id, order.id).complete().toBlocking().first());

        // Opens the main entry and finds the row for this order in the my-tasks tab.
        View row = TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id);
        View upload = row.findViewById(R.id.btnUpload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // On mobile data the program asks before uploading.
        String question = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.wifi_notification);
        // Polls the shown dialogs for one that is still showing and contains a view with the
        // question text. waitFor returns that dialog, and its confirm button is clicked.
        Waits.waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, question, View.FIND_VIEWS_WITH_TEXT);
            return d.isShowing() && !found.isEmpty();
        }).findFirst().orElse(null)).findViewById(R.id.confirm).performClick();
        // The upload runs asynchronously, so the test polls the server state until the order
        // reaches COMMITTED.
        Waits.waitUntil(() -> state.order(order.id).state == ServerState.COMMITTED);
        // The address the server received must name a JSON file, which is the POI data sent
        // alongside the photo.
        assertTrue(state.order(order.id).cosUrl.endsWith(".json"));
    }
}
