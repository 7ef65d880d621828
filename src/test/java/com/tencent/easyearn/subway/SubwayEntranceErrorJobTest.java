/*
 * Runs the error report for an entrance that can't be collected, driven from both sides. The first
 * test seeds an entrance and opens its collection screen. It picks the first case from the title
 * bar's popup and builds the report screen from the intent started for result. It supplies a photo
 * and a note, saves, then hands the report's result back to the entrance screen, which must close.
 * The second test starts a report for an order the entrance isn't in, and the report must finish
 * during creation. Robolectric doesn't route activity results by itself, so the test hands each
 * result back explicitly.
 */
package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.subway.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.ui.EntryCollectionActivity;
import com.tencent.easyearn.subway.ui.SubwayErrorReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * An entrance that can't be collected: the entrance screen's exception list opens the error
 * report for the chosen case; a proof photo and a note save the entrance as reported, and the
 * entrance screen closes with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayEntranceErrorJobTest {

    @Test
    public void exceptionReportedWithPhotoClosesEntrance() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test here seeds its own order id, so queries by order id see only that test's rows
        // in the shared repositories.
        long orderId = 7304;
        EntranceItemRepository.instance().insertSync(new EntranceItem.Builder().setOrderId(orderId)
                .setServerId("e7").setEntranceName("F口").setEntranceType(0).build());
        // The row is read back after the insert because the builder sets no entrance id. The later
        // lookups rely on the id the stored row carries.
        EntranceItem entrance = EntranceItemRepository.instance().queryByOrderId(orderId).get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EntryCollectionActivity.class)
                .putExtra(EntryCollectionActivity.EXTRA_DATA_KEY, entrance)
                .putExtra(EntryCollectionActivity.EXTRA_STATION_NAME, "健德门站");
        EntryCollectionActivity screen = Robolectric.buildActivity(EntryCollectionActivity.class, open).setup().get();
        SubwayTestSupport.idle(300);

        // The title bar's exception button lists the cases; the first opens its report.
        screen.findViewById(R.id.iv_titlebar_action1).performClick();
        // The exception button shows its case list in a popup window, and Robolectric exposes it
        // as the latest popup of the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cases = (RecyclerView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // The popup's content is never laid out on screen here, so the list has no child views
        // until it is measured and laid out by hand.
        layout(popup.getContentView(), 400, 600);
        cases.getChildAt(0).performClick();
        // The report is started for result, which is what lets the entrance screen react once the
        // report closes.
        Intent toReport = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SubwayErrorReportActivity.class.getName(), toReport.getComponent().getClassName());

        SubwayErrorReportActivity report = Robolectric.buildActivity(SubwayErrorReportActivity.class, toReport).setup().get();
        SubwayTestSupport.idle(600);
        // Before a proof photo is taken the report's save button must be disabled.
        assertTrue(!report.findViewById(R.id.btn_save).isEnabled());
        Intent camera = SubwayTestSupport.openCamera(report, report.findViewById(R.id.subway_pcv_error));
        assertEquals(PictureRecordActivity.class.getName(), camera.getComponent().getClassName());
        SubwayTestSupport.answerPhoto(report, camera, "closed");
        ((EditText) report.findViewById(R.id.et_comment)).setText("出入口封闭施工");
        report.findViewById(R.id.btn_save).performClick();

        EntranceItem saved = EntranceItemRepository.instance().queryByOrderIdAndEntranceId(orderId, entrance.getEntranceId());
        // Choosing the first case must store error type 1 on the entrance, along with the note
        // typed in.
        assertEquals(1, saved.getErrorType());
        assertEquals("出入口封闭施工", saved.getComment());
        // One proof picture, stored under the entrance with the report's error picture type.
        assertEquals(1, PictureItemRepository.instance().queryByOrderIdIndexTypeSync(orderId, entrance.getEntranceId(),
                SubwayErrorReportActivity.PIC_TYPE_ERROR).size());
        assertTrue(report.isFinishing());
        // Handing the report's result code and intent back to the entrance screen is what makes
        // that screen finish.
        shadowOf(screen).receiveResult(toReport, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reportForEntranceNotInOrderClosesWithoutCrash() throws Exception {
        long orderId = 7305;
        EntranceItemRepository.instance().insertSync(new EntranceItem.Builder().setOrderId(orderId)
                .setServerId("e8").setEntranceName("G口").setEntranceType(0).build());
        EntranceItem entrance = EntranceItemRepository.instance().queryByOrderId(orderId).get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The entrance belongs to another order, so the lookup finds no row.
        SubwayErrorReportActivity.startErrorReportActivity(host, orderId + 1, entrance.getEntranceId(), 1);
        Intent toReport = shadowOf(host).getNextStartedActivityForResult().intent;
        // Only create() is run because the failed lookup must end the report while it is being
        // created. No later lifecycle step is needed to see it finishing.
        SubwayErrorReportActivity report = Robolectric.buildActivity(SubwayErrorReportActivity.class, toReport).create().get();

        assertTrue(report.isFinishing());
    }

    // Measures with EXACTLY specs and lays the view out at the origin, so its children exist and
    // can be clicked without a window.
    private static void layout(View root, int w, int h) {
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }
}
