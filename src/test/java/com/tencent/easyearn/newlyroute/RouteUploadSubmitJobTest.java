/*
 * Drives one road order end to end: record, error report, stop, upload and special submit, checked
 * both against the replacement server's state and against the app's local repositories. It runs in
 * landscape with a connected Wi-Fi network and the camera and image shadows. The upload and submit
 * buttons are found by polling the my-tasks row until it is rebuilt in the expected state.
 * Confirmation dialogs are located by their text through shownSaying, and confirm() taps their
 * right button.
 */
package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import com.tencent.cos.common.LocalObjectStore;
import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import telbelio.Pkg;

/**
 * A road package recorded on the record screen (as RoadRecordSupport opens it, the order's mosaic collection started
 * as the camera check screen starts it) and handed in from my tasks: each GPS fix along the road is a track point,
 * the camera takes a picture at each photo point and the mosaic queue blurs it; an error is reported with a photo on
 * the way; stopping writes the track points,
 * ends the record on the server (end_record) and the mosaic collection. The uncommitted tab lists the order (state
 * 7); its upload button, once the pictures are blurred, after the one-device notice, opens the order
 * (begin_upload_package), sends the group's pictures and trace to cloud storage and reports the group; its submit
 * button (for a package with an error report the special submit), after the notice and the special submit dialog with
 * its reason, submits the order (commit_order) and the row leaves the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class, ShadowFramingCamera.class, ShadowJpegYuvImage.class})
public class RouteUploadSubmitJobTest {
    // The shared tail of the upload and submit notices; each confirm call prefixes it with its own
    // action text.
    private static final String ONE_DEVICE = "任务，按规定任务数据仅能通过一台手机设备提交，其他设备上传数据将被视为无效";

    @Test
    public void recordedPackageIsUploadedAndSubmittedFromMyTasks() throws Exception {
        ServerState.Order order = RoadRecordSupport.acceptedRoad("uploader2", "River road", false);
        // Reports an active, connected Wi-Fi network, so the app's connectivity checks allow the
        // upload.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainEntry main = MainScreenSupport.start();
        // Mosaic must be enabled before recording starts, and the switch arrives from the server
        // asynchronously.
        Waits.waitUntil(() -> CommonConfigManager.getInstance().isEnableMosaic());   // the server's switch, on
        ActivityController<NewlyRouteRecordActivity> controller = RoadRecordSupport.openRecord(order);
        // Drive east along the road, a fix every 10 m: each is a photo point.
        File pictures = new File(SDcardUtil.getDir(RuntimeEnvironment.getApplication()), order.regionId);
        // Six fixes, i = 1 to 6, each one step further east; the pictures they trigger are written
        // under the order's region folder.
        for (int i = 1; i <= 6; i++) {
            RoadRecordSupport.driveTo(i, pictures);
        }
        // An error reported on the way (the wrong link picked on the error screen's map, its photo taken).
        RoadRecordSupport.reportError(controller.get(), order);
        // Stop, confirmed: the track is written out and the record result (the pictures) shown.
        assertEquals(pictures.getPath(), RoadRecordSupport.stop(controller.get()).getStringExtra("photoFilesPath"));
        // The order's first group; its record items hold the track points and, once the files are
        // written, their picture names.
        String group = PackageItemRepo.instance().queryGroupsByOrderId(String.valueOf(order.id)).get(0);
        List<RecordItem> shots = new ArrayList<>();
        // The list is cleared on every poll so that repeated queries do not count the same item
        // twice.
        Waits.waitUntil(() -> {   // (a picture's name joins its track point as its file is written)
            shots.clear();
            for (RecordItem r : RecordItemRepo.instance().queryByGroupId(group)) {
                if (r.image != null && !r.image.isEmpty()) shots.add(r);
            }
            // At least five of the six fixes must have a picture name by now.
            return shots.size() >= 5;
        });
        for (RecordItem shot : shots) {
            // Every shot lies east of the start and short of 3 steps east, on the start's latitude
            // within 1e-4, with a positive image size.
            assertTrue(shot.lng > RoadRecordSupport.LNG && shot.lng < RoadRecordSupport.LNG + 3 * RoadRecordSupport.STEP);
            assertEquals(RoadRecordSupport.LAT, shot.lat, 1e-4);
            assertTrue(shot.imageSize != null && shot.imageSize > 0);
        }
        // After stop, the server holds the order's record in PKG_RECORD_PAUSE.
        assertEquals(Pkg.PkgState.PKG_RECORD_PAUSE, RoadCalls.of(SharedServer.get().state()).recordState(order.id));
        // My tasks (bottom tab), driving tasks, uncommitted: the order's row offers its upload once the pictures are blurred
        View upload = Waits.waitFor(() -> {
            // Returns the upload action only when the button shows the upload label and shown()
            // accepts the view; null keeps waitFor polling.
            View r = TaskMapJobs.myTaskRow(main, order.id);
            return "上传".contentEquals(((android.widget.TextView) r.findViewById(R.id.bt_upload)).getText())
                    ? shown(r.findViewById(R.id.action_upload)) : null;
        });
        // Idles the main looper one second, so this click is not taken as a double tap after the
        // tab's tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // a pause after the tab's tap, no double tap
        upload.performClick();
        // The upload notice is the upload prefix plus the one-device tail.
        confirm("即将上传" + ONE_DEVICE);
        // the row's submit button: the one-device notice, then the submit confirmation; the row leaves the tab
        View submit = Waits.waitFor(() -> {   // a row built once all is sent offers the submit button
            View r = TaskMapJobs.myTaskRow(main, order.id);
            // A non-empty detail text marks a row rebuilt after everything was sent, the only
            // state in which the submit action is accepted.
            return ((android.widget.TextView) r.findViewById(R.id.detail)).length() > 0 ? shown(r.findViewById(R.id.action_submit)) : null;
        });
        // Between upload and commit, the server keeps the order UPLOADING.
        assertEquals(ServerState.UPLOADING, order.state);
        String picture = shots.get(0).image;
        // Searches the local object store for a file named like the first shot's picture on a path
        // containing the group; get() fails the test if there is none.
        java.nio.file.Path stored = Files.walk(LocalObjectStore.root().toPath())
                .filter(f -> f.toString().contains(group) && f.getFileName().toString().equals(picture)).findFirst().get();
        assertTrue(Files.size(stored) > 0);
        // Keeps the list holding the row, so that listed() can later prove the order has left it.
        ListView list = (ListView) TaskMapJobs.myTaskRow(main, order.id).getParent();
        // With an error report the row offers the special submit (its dialog asks for a reason).
        assertEquals("特殊提交", ((android.widget.TextView) submit.findViewById(R.id.bt_submit)).getText().toString());
        submit.performClick();
        confirm("即将提交" + ONE_DEVICE);
        // The special submit dialog is found by a fragment of its text; the reason is filled in
        // before its right button submits.
        android.app.Dialog special = shownSaying("也可特殊提交");
        ((android.widget.EditText) special.findViewById(R.id.reason)).setText("路口封闭");
        special.findViewById(R.id.btn_right).performClick();
        // Waits for both conditions: the server has committed the order, and the list's adapter no
        // longer holds it.
        Waits.waitUntil(() -> order.state == ServerState.COMMITTED && !listed(list, order.id));
        // The reported cloud address must end with the group's trace file, group/group.txt.
        assertTrue(order.cosUrl, order.cosUrl.endsWith(group + "/" + group + ".txt"));
    }

    // Scans every adapter item and matches by order id; items that are not TaskListItem, such as
    // header entries, are skipped.
    private static boolean listed(ListView list, long orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TaskListItem && ((TaskListItem) item).getOrderId() == orderId) return true;
        }
        return false;
    }

    // Returns the view only when it is visible and carries a tag, otherwise null, so callers
    // inside waitFor keep polling.
    private static View shown(View v) { return v.getVisibility() == View.VISIBLE && v.getTag() != null ? v : null; }

    /** Taps "continue" on the shown dialog that says this (the identity notice of the start may show too). */
    private static void confirm(String text) {
        // The right button of the common dialog layout is the "continue" action.
        shownSaying(text).findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
    }

    // Polls all dialogs Robolectric saw shown and returns the first one still showing with a view
    // containing the text. FIND_VIEWS_WITH_TEXT matches substrings regardless of case, so a prefix
    // or fragment is enough.
    private static android.app.Dialog shownSaying(String text) {
        return Waits.waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (d.isShowing() && !found.isEmpty()) return d;
            }
            return null;
        });
    }
}
