/*
 * Covers adding a POI the task does not list, in two tests. The first adds a shop by its marker,
 * feeds a real JPEG back as the camera result and loads it through the encrypted-file path. It
 * crops the sign with a synthetic touch stroke, returns a name from the editor activity and checks
 * that the saved POI has the photo, the name and a new-POI entry. The second builds a scenic spot
 * (sub type 25) and checks that the same name field starts no activity. Both reach the screen's
 * state through mUIData, cast to IndoorTaskCollectData.
 */
package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.ui.picedit.PicCropEditInfo;
import com.tencent.easyearn.indoorbase.ui.picedit.PictureShopEditActivity;
import com.tencent.easyearn.indoorbase.utils.FileEncryptUtil;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Collecting a shop the task does not list: "add shop" places it on the map and opens the input
 * step, the photo slot opens the camera and its shot comes back into the slot, the sign is cropped
 * from the photo and named, and saving stores the new POI with its photo and name and counts it
 * among the new POIs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowProcessUtils.class, ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class IndoorInputJobTest {
    @Test
    public void addedShopWithPhotoIsSaved() throws Exception {
        ServerState.Region mall = IndoorCardJobTest.building(SharedServer.get(), "国贸商城");
        // The collector stands at the mall (the shots are taken within the rule's distance of it).
        ServerState.User u = IndoorTestSupport.atBuilding("indoor-input", mall);
        ServerState.Order order = SharedServer.get().state().accept(u, mall.id);
        String orderId = String.valueOf(order.id);
        IndoorTaskCollectActivity activity = IndoorTestSupport.collectScreen(mall, order.id);
        // The screen's UI data object exposes the POI being edited and the loaded detail, which
        // the tests read directly.
        IndoorTaskCollectData data = (IndoorTaskCollectData) activity.mUIData;

        // Add a shop the task does not list: "add", "shop", then place it at the map's centre.
        activity.findViewById(R.id.btn_add_picture).performClick();
        // The three clicks must come in this order: open the add menu, choose shop, then place the
        // marker. The last one creates the new current POI.
        activity.findViewById(R.id.btn_add_shop_picture).performClick();
        activity.findViewById(R.id.btn_add_shop_marker).performClick();
        IndoorTestSupport.idle(500);
        assertNotNull(data.mCurrentCollectPoi);
        // The new POI's raw id is kept so that the saved record can be looked up after the submit.
        String rawId = data.mCurrentCollectPoi.rawId;

        // The photo slot opens the camera; its shot comes back to the input step.
        IndoorTestSupport.find(activity.findViewById(R.id.bg_input), InputPictureView.class).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("camera not opened; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), camera);
        // The "from" extra tells the capture screen it was opened as a camera.
        assertEquals("camera", camera.intent.getStringExtra("from"));
        String photo = PoiConstants.generateMediaFilePath(mall.id, null, ".jpg");
        // A real 640×480 image is written so that it decodes to a bitmap of known width, which is
        // checked below.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo));
        // The result carries the photo path and three angle values, which return with the shot
        // into the photo slot.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("string", photo).putExtra("angleValue", new float[]{10f, -3f, 1f}));
        IndoorTestSupport.idle(200);

        // The sign: tapping the name opens the photo; a stroke across the sign crops it and opens
        // the name editor, whose name comes back into the input.
        // With the files kept encrypted, the photo shows through the loader for encrypted pictures that the
        // manifest's Glide module registers.
        FileEncryptUtil.needEncrypt = true;
        View name = activity.findViewById(R.id.bg_input).findViewById(R.id.edit_text);
        // A touch-down, not a click, on the name field opens the sign photo for cropping.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        IndoorTestSupport.idle(300);
        ImageView sign = activity.findViewById(R.id.img_crop);
        // The image loads asynchronously. Polling stops once the view holds a BitmapDrawable.
        IndoorTestSupport.waitFor(() -> sign.getDrawable() instanceof BitmapDrawable);
        FileEncryptUtil.needEncrypt = false;
        // A width of 640 shows that the full photo was decoded.
        assertEquals(640, ((BitmapDrawable) sign.getDrawable()).getBitmap().getWidth());
        // The stroke starts at (100,100) at time 0. Move i is at time i×10 ms and point (100+20i,
        // 100+8i), so move 10 reaches (300,180). The stroke lifts there at 200 ms.
        sign.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            sign.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100 + i * 20, 100 + i * 8, 0));
        }
        sign.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 300, 180, 0));
        IndoorTestSupport.idle(300);
        // The finished stroke starts the name editor for a result, carrying the crop info.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        PicCropEditInfo cropped = (PicCropEditInfo) edit.intent.getSerializableExtra(PictureShopEditActivity.KEY_PIC_CROP_INFO);
        // The cropped sign must already be written to a non-empty file before the editor opens.
        assertTrue(new File(cropped.cropInfo.croppedImageFile).length() > 0);
        // The editor is built from the captured intent, since Robolectric does not launch it.
        PictureShopEditActivity editor = Robolectric.buildActivity(PictureShopEditActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("星巴克");
        editor.findViewById(R.id.btn_finished).performClick();
        // The editor's result code and intent are passed back by hand to the collection screen's
        // onActivityResult.
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        IndoorTestSupport.idle(300);

        activity.findViewById(R.id.btn_submit).performClick();
        // Saving is asynchronous, so the test polls local storage for the new POI's record.
        IndoorTestSupport.waitFor(() -> IndoorTaskDAL.searchCollectPoi(orderId, rawId) != null);
        IndoorTaskCollectInfoDTO saved = IndoorTaskDAL.searchCollectPoi(orderId, rawId);
        assertEquals(1, saved.pics.size());
        assertEquals(photo, saved.pics.get(0).url);
        assertEquals("星巴克", saved.nameNew);
        // mNewPOIIds holds the raw ids of POIs added by the collector.
        assertTrue(IndoorTaskDAL.searchCollection(orderId).mNewPOIIds.containsKey(rawId));
    }

    /**
     * In a scenic spot (sub type 25) the input step of an added shop has no sign photo slot: tapping
     * its name field opens nothing and leaves the field to type the name in.
     */
    @Test
    public void scenicShopNameIsTypedInPlace() throws Exception {
        // The spot and its single POI sit 0.001 degrees of longitude from the support class's
        // fixed coordinates.
        double lng = IndoorTestSupport.LNG + 0.001;
        double lat = IndoorTestSupport.LAT;
        // Creates a building of sub type 25 with one floor and one POI, expiring three days from
        // now (3 × 24 × 3600 × 1000 = 259,200,000 ms).
        ServerState.Region spot = com.tencent.easyearn.replacement.IndoorCalls.of(SharedServer.get().state())
                .addBuilding("颐和园", 25, 4.0, java.util.Arrays.asList("F1"),
                        java.util.Arrays.asList(new com.tencent.easyearn.replacement.IndoorCalls.Poi("s1", "茶馆", "F1", lng, lat, 1.0)),
                        lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User u = IndoorTestSupport.atBuilding("indoor-scenic", spot);
        ServerState.Order order = SharedServer.get().state().accept(u, spot.id);
        // The collection screen as the card's start opens it; a scenic spot shows no collected
        // count, so the loaded detail and collected points tell that the spot has loaded.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IndoorTaskCollectActivity.class)
                .putExtra("EXTRA_INDOORTASK_INFO_ORDER_ID", String.valueOf(order.id))
                .putExtra("EXTRA_INDOORTASK_INFO_SOURCE_ID", spot.id)
                .putExtra("EXTRA_INDOORTASK_INFO_P_ID", "0");
        // collectScreen is not used here because it waits for the collected-count text, which a
        // scenic spot does not show.
        IndoorTaskCollectActivity activity = Robolectric.buildActivity(IndoorTaskCollectActivity.class, intent).setup().get();
        IndoorTaskCollectData data = (IndoorTaskCollectData) activity.mUIData;
        // Loading is detected from the screen's data instead: both the detail and the collected
        // POI list must be set.
        IndoorTestSupport.waitFor(() -> data.mIndoorTaskDetail != null && data.mCollectedPois != null);
        IndoorTestSupport.idle(1000);

        activity.findViewById(R.id.btn_add_picture).performClick();
        activity.findViewById(R.id.btn_add_shop_picture).performClick();
        activity.findViewById(R.id.btn_add_shop_marker).performClick();
        IndoorTestSupport.idle(500);

        EditText name = activity.findViewById(R.id.bg_input).findViewById(R.id.edit_text);
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        IndoorTestSupport.idle(300);
        // A null value means the touch started no activity, so no sign photo slot was opened.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The field is still shown, so the name is typed in place.
        assertTrue(name.isShown());
    }
}
