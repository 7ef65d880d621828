package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.ViewGroup;

import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItem;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.PictureItemRepo;
import com.tencent.easyearn.newlyroute.ui.record.errorreport.ConfirmSelectErrorLinkActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.routebase.camerasupport.CameraTextureView;
import com.tencent.routebase.picture.PictureRecordActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * Reporting a road error while recording: the record screen's error button pauses the capture and opens the
 * error screen at the current place, where the collector picks the wrong road on the map and the reason; on a
 * one-lane road the proof is a photo (the picture screen), after which the error is kept for the recording
 * group with its road and photo, and the capture goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        com.tencent.easyearn.testsupport.ShadowFramingCamera.class, com.tencent.easyearn.testsupport.ShadowJpegYuvImage.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class RoadErrorReportJobTest {
    @Test
    public void roadErrorIsReportedWithAPhoto() throws Exception {
        ServerState.Order order = RoadRecordSupport.acceptedRoad("reporter", "Village road", false);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewlyRouteRecordActivity> controller = RoadRecordSupport.openRecord(order);
        NewlyRouteRecordActivity record = controller.get();
        File pictures = new File(SDcardUtil.getDir(app), order.regionId);
        RoadRecordSupport.driveTo(1, pictures);
        RoadRecordSupport.driveTo(2, pictures);

        record.findViewById(R.id.error_report).performClick();
        Intent errorIntent = shadowOf(record).getNextStartedActivity();
        ConfirmSelectErrorLinkActivity error = Robolectric.buildActivity(ConfirmSelectErrorLinkActivity.class, errorIntent)
                .setup().get();
        String firstLink = Long.parseLong(order.regionId) * 1000 + ""; // as the server numbers a road's links
        RoadRecordSupport.tapLink(((MapView) error.findViewById(R.id.mapview)).getMap(), firstLink);
        error.findViewById(R.id.tv_next).performClick();
        ((ViewGroup) error.findViewById(R.id.adaptive_view)).getChildAt(0).performClick();
        error.findViewById(R.id.error_report_confirm).performClick();

        // The photo of the error, taken on the picture screen.
        Intent photoIntent = shadowOf(error).getNextStartedActivity();
        File photo = new File(photoIntent.getStringExtra("Pic_Path"));
        ActivityController<PictureRecordActivity> camera = Robolectric.buildActivity(PictureRecordActivity.class, photoIntent)
                .create().start();
        CameraTextureView preview = camera.get().findViewById(com.tencent.routebase.R.id.camera_texture_view);
        preview.getTextureView().setSurfaceTexture(new SurfaceTexture(0));
        camera.resume().visible();
        Waits.waitUntil(() -> {
            com.tencent.easyearn.testsupport.ShadowFramingCamera.frame();
            if (!photo.exists()) {
                camera.get().findViewById(com.tencent.routebase.R.id.take_pic_btn).performClick();
            }
            return photo.exists() && camera.get().findViewById(com.tencent.routebase.R.id.picpreview_area).isShown();
        });
        camera.get().findViewById(com.tencent.routebase.R.id.complete_btn).performClick();
        shadowOf(error).receiveResult(photoIntent, 1, shadowOf(camera.get()).getResultIntent());
        shadowOf(record).receiveResult(errorIntent, Activity.RESULT_OK, null);

        String group = errorIntent.getStringExtra("group_id");
        List<ErrorItem> errors = ErrorItemRepo.instance().queryByGroupId(group);
        assertEquals(1, errors.size());
        assertEquals(firstLink, errors.get(0).errorLinks.split(",")[0]);
        assertEquals(0, (int) errors.get(0).reportType);
        assertEquals(1, PictureItemRepo.instance().queryBySetId(errors.get(0).setId).size());
    }
}
