/*
 * Covers the fast-error flow on a highway package, from marking a stretch while recording to
 * confirming it. Two clicks of the fast-error button, with driving in between, store one
 * unuploaded stretch for the order. Stopping the recording opens the confirmation list. There the
 * row leads through the image screen to the link-select screen, where a road link and a reason are
 * chosen and stored on the stretch. The screens' results are then handed back by hand so the list
 * row shows as confirmed.
 */
package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.newlyroute.collect.ui.FastErrorConfirmActivity;
import com.tencent.easyearn.newlyroute.collect.ui.FastErrorImageViewActivity;
import com.tencent.easyearn.newlyroute.collect.ui.FastErrorLinkSelectActivity;
import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.persistence.repo.FastErrorLinkItemRepo;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Fast error report on a highway package: on the record screen the fast-error button marks a stretch while the
 * collector drives on (the pictures go on), the marked stretch is kept for the order, and stopping the recording
 * opens the fast-error confirmation, which lists the stretch still to be tied to its road; from its pictures the
 * collector picks the road on the map and the reason, and the stretch is confirmed (kept with the road's link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        com.tencent.easyearn.testsupport.ShadowFramingCamera.class, com.tencent.easyearn.testsupport.ShadowJpegYuvImage.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class RoadFastErrorJobTest {

    @Test
    public void fastErrorStretchIsKeptAndConfirmed() throws Exception {
        // true asks for a highway package, which is the case where the record screen shows the
        // fast-error button, as asserted below.
        ServerState.Order order = RoadRecordSupport.acceptedRoad("fast", "Airport highway", true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NewlyRouteRecordActivity> controller = RoadRecordSupport.openRecord(order);
        NewlyRouteRecordActivity record = controller.get();
        View fastError = record.findViewById(R.id.fast_error);
        assertEquals(View.VISIBLE, fastError.getVisibility());

        File pictures = new File(SDcardUtil.getDir(app), order.regionId);
        // Driving to point 1 before the first click gives the stretch a start position.
        RoadRecordSupport.driveTo(1, pictures);
        fastError.performClick(); // the road is wrong from here
        // Twelve more points (2 to 13) are driven while the stretch is open, so it spans many
        // positions and pictures.
        for (int i = 2; i <= 13; i++) {
            RoadRecordSupport.driveTo(i, pictures);
        }
        fastError.performClick(); // to here
        // The repository keys items by the order id as a string, together with the region id.
        String orderId = String.valueOf(order.id);
        // The first click opens a stretch and the second closes it, so exactly one stretch must be
        // stored; it is saved asynchronously, hence the wait.
        Waits.waitUntil(() -> FastErrorLinkItemRepo.instance().queryAllUnUploadedErrorItem(orderId, order.regionId).size() == 1);

        Intent confirm = RoadRecordSupport.stop(record);
        assertEquals(FastErrorConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        FastErrorConfirmActivity screen = Robolectric.buildActivity(FastErrorConfirmActivity.class, confirm).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvFastErrorList);
        Waits.waitUntil(() -> list.getChildCount() == 1);
        // Next stays disabled while any stretch in the list is unconfirmed.
        assertFalse(((Button) screen.findViewById(R.id.btnNext)).isEnabled());

        // Confirm it: its pictures, then on the map the road it was on (the first link), and why.
        list.getChildAt(0).performClick();
        Intent images = shadowOf(screen).getNextStartedActivity();
        FastErrorImageViewActivity imageView = Robolectric.buildActivity(FastErrorImageViewActivity.class, images).setup().get();
        // Clicks next again on each poll until the image screen starts an activity, since it may
        // not be ready to go on at the first click.
        Intent select = Waits.waitFor(() -> {
            imageView.findViewById(R.id.tvNext).performClick();
            return shadowOf(imageView).getNextStartedActivity();
        });
        FastErrorLinkSelectActivity linkSelect = Robolectric.buildActivity(FastErrorLinkSelectActivity.class, select).setup().get();
        // The server numbers a road's links from region id times 1000; for example, region 42
        // gives first link "42000".
        String firstLink = Long.parseLong(order.regionId) * 1000 + ""; // as the server numbers a road's links
        RoadRecordSupport.tapLink(((MapView) linkSelect.findViewById(R.id.mapView)).getMap(), firstLink);
        linkSelect.findViewById(R.id.tvNext).performClick();
        ViewGroup reasons = linkSelect.findViewById(R.id.adaptive_view);
        // Picks the first reason offered.
        reasons.getChildAt(0).performClick();
        // The reason must be confirmed before complete, which stores the link on the stretch and
        // sets the screen's result.
        linkSelect.findViewById(R.id.error_report_confirm).performClick();
        linkSelect.findViewById(R.id.tvComplete).performClick();
        // The stored stretch now carries the chosen link, before any result has reached the list.
        assertEquals(firstLink, FastErrorLinkItemRepo.instance()
                .queryAllUnUploadedErrorItem(orderId, order.regionId).get(0).errorLinkID);
        // The chosen road goes back through the pictures to the list, which can now go on.
        shadowOf(imageView).receiveResult(select, Activity.RESULT_OK, shadowOf(linkSelect).getResultIntent());
        shadowOf(screen).receiveResult(images, Activity.RESULT_OK, shadowOf(imageView).getResultIntent());
        // The row's state text reads confirmed only after the list has received the result.
        Waits.waitUntil(() -> "已确认".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tvConfirmState)).getText()));
    }
}
