package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import telbelio.Pkg;

/**
 * Driving a new road on the record screen: each GPS fix along the road becomes a track point of the recording
 * group, and the camera (opened on the screen's preview) takes a picture at each photo point into the package's
 * folder; stopping writes the track points, named with their pictures, to the store, ends the record on the server
 * (end_record) and shows the pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        com.tencent.easyearn.testsupport.ShadowFramingCamera.class, com.tencent.easyearn.testsupport.ShadowJpegYuvImage.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class RoadDriveCaptureJobTest {

    /** The order's track points that carry a picture. */
    private static List<RecordItem> shots(String orderId) {
        List<RecordItem> shots = new ArrayList<>();
        for (String group : PackageItemRepo.instance().queryGroupsByOrderId(orderId)) {
            for (RecordItem r : RecordItemRepo.instance().queryByGroupId(group)) {
                if (r.image != null && !r.image.isEmpty()) {
                    shots.add(r);
                }
            }
        }
        return shots;
    }

    @Test
    public void picturesAreTakenAlongTheRoad() throws Exception {
        ServerState.Order order = RoadRecordSupport.acceptedRoad("driver", "River road", false);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewlyRouteRecordActivity> controller = RoadRecordSupport.openRecord(order);

        // Drive east along the road, a fix every 10 m: each is a photo point.
        File pictures = new File(SDcardUtil.getDir(app), order.regionId);
        for (int i = 1; i <= 6; i++) {
            RoadRecordSupport.driveTo(i, pictures);
        }
        // Stop, confirmed: the track is written out and the record result (the pictures) shown.
        Intent result = RoadRecordSupport.stop(controller.get());
        assertEquals(pictures.getPath(), result.getStringExtra("photoFilesPath"));
        List<RecordItem> shots = shots(String.valueOf(order.id));
        assertTrue(shots.size() >= 5);
        for (RecordItem shot : shots) {
            assertTrue(shot.lng > RoadRecordSupport.LNG && shot.lng < RoadRecordSupport.LNG + 3 * RoadRecordSupport.STEP);
            assertEquals(RoadRecordSupport.LAT, shot.lat, 1e-4);
            assertTrue(shot.imageSize != null && shot.imageSize > 0);
        }
        assertEquals(Pkg.PkgState.PKG_RECORD_PAUSE, RoadCalls.of(com.tencent.easyearn.testsupport.SharedServer.get().state()).recordState(order.id));
    }
}
