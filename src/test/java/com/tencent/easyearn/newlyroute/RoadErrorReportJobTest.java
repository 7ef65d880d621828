package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.tencent.easyearn.common.logic.data.persist.DatabaseHelper;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItem;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.PictureItemRepo;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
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

        Intent errorIntent = RoadRecordSupport.reportError(record, order);

        String group = errorIntent.getStringExtra("group_id");
        List<ErrorItem> errors = ErrorItemRepo.instance().queryByGroupId(group);
        assertEquals(1, errors.size());
        assertEquals(RoadRecordSupport.firstLink(order), errors.get(0).errorLinks.split(",")[0]);
        assertEquals(0, (int) errors.get(0).reportType);
        assertEquals(1, PictureItemRepo.instance().queryBySetId(errors.get(0).setId).size());
    }

    @Test
    public void secondRoadRecordKeepsItsFolder() throws Exception {
        ServerState.Order first = RoadRecordSupport.acceptedRoad("two-roads", "East road", false);
        RoadRecordSupport.openRecord(first).pause().stop().destroy();
        ServerState.Order second = RoadRecordSupport.acceptedRoad("two-roads", "West road", false);
        RoadRecordSupport.openRecord(second);

        // each recording's picture folder is kept for its package
        assertFalse(DatabaseHelper.getInstance().getGroupItemDao().queryForEq("task_id", first.regionId).isEmpty());
        assertFalse(DatabaseHelper.getInstance().getGroupItemDao().queryForEq("task_id", second.regionId).isEmpty());
    }
}
