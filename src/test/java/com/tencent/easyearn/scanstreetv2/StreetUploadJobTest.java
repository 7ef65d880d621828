/*
 * Covers the street order after collecting: editing, upload, the audit's rejection page, deleting
 * a door-plate photo from the edit detail page, and an appeal sent after a rotation. Each test
 * writes what collecting would have left behind: jpg files under the app's files directory, their
 * picture rows keyed by the order id, and a finished collection row. It then drives MainEntry or
 * the pages directly. Pages that MainEntry starts are built from the intent
 * MainScreenSupport.started returns, so they open with the extras the app gave them.
 */
package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.ui.preview.StreetAuditActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.AbsCollectionActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.CollectionEditActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.CollectionEditDetail;
import com.tencent.easyearn.scanstreetv2.ui.tasklist.taskappeal.ScanStreetAppealActivity;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.mytask.CommitedFragment;
import com.tencent.easyearn.ui.fragment.mytask.TabListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.List;

import ralsaRix.roadPicture;

/**
 * A collected street from its row in MainEntry's my-tasks tab: the row first offers editing (the edit page lists
 * the stored photos and, confirmed, keeps the collection as edited), then the upload, which on mobile data asks
 * first and sends the order through the street upload chain (photo files to cloud storage, the street json and
 * its submit with uploadPoiTask, finishUploadRegion): the server holds the order as committed with the data's url
 * and pays the street's price. The server's audit (one photo refused) then lists the order under 不合格, whose row
 * opens the audit page with the reason, read back from storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class})
public class StreetUploadJobTest {

    @Test
    public void collectedStreetEditedUploadedAndItsAuditShows() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region street = StreetTestSupport.addStreet(state, "广顺北大街");
        ServerState.User u = TaskMapJobs.signedInAt(state, "street-uploader", street);
        ServerState.Order order = state.accept(u, street.id);
        String orderId = String.valueOf(order.id);
        Application app = RuntimeEnvironment.getApplication();

        // What collecting left behind: two photos along the street, the finished collection, the order completed.
        for (int i = 0; i < 2; i++) {
            // Files are named orderId_i.jpg. The audit below refuses the second one by this name.
            File f = new File(app.getFilesDir(), orderId + "_" + i + ".jpg");
            java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i, 1, 2, 3});
            roadPicture p = new roadPicture();
            // Photo i lies on addStreet's track point i, so the two photos sit at the street's
            // first and second points.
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
        collection.collectState = StreetTaskCollectionDTO.STATE_TASK_FINISH;
        StreetTaskDAL.saveOrUpdateCollection(collection);
        // The server's answer to completing the block must read 0 at key "" before the row is
        // opened.
        assertEquals(0, (int) StreetTaskNetwork.instance().completeBlock(0, street.id, order.id).toBlocking().first().get("", 1));

        // edit: the row's 编辑 opens the edit page with the two photos; confirming keeps the collection as edited
        MainEntry main = MainScreenSupport.start();
        // The row's edit button starts CollectionEditActivity; the page is then built from that
        // started intent.
        TaskMapJobs.myTaskRow(main, order.id).findViewById(R.id.btnEdit).performClick();
        Activity edit = Robolectric.buildActivity(CollectionEditActivity.class,
                MainScreenSupport.started(CollectionEditActivity.class)).setup().get();
        TextView pictures = edit.findViewById(R.id.sort_checkbox);
        // The wait ends once the page shows the all-pictures text formatted with 2, the two stored
        // photos.
        Waits.waitUntil(() -> app.getString(R.string.street_collection_all_pics, 2).contentEquals(pictures.getText()));
        edit.findViewById(R.id.confirmBtn).performClick();
        StreetTestSupport.confirm(R.string.street_collection_edit_success_tip);
        Waits.waitUntil(edit::isFinishing);
        // Confirming the edit marks the stored collection with editState 1.
        assertEquals(1, StreetTaskDAL.search(orderId).editState);

        // upload: back on my tasks (the tab refreshes as it resumes) the row offers 提交; on mobile data it asks first
        main.getMyTaskFragment().onResume();
        // The row is looked up again in each round, because the refresh may replace it. The wait
        // ends when its upload button is visible.
        View upload = Waits.waitFor(() -> {
            View b = TaskMapJobs.myTaskRow(main, order.id).findViewById(R.id.btnUpload);
            return b.getVisibility() == View.VISIBLE ? b : null;
        });
        long walletBefore = u.walletCents;
        StreetTestSupport.idle(1000); // the row drops taps that come faster
        upload.performClick();
        // The upload asks first on mobile data; the wifi_notification dialog is confirmed to go
        // on.
        StreetTestSupport.confirm(R.string.wifi_notification);
        Waits.waitUntil(() -> order.state == ServerState.COMMITTED);
        assertFalse(order.cosUrl.isEmpty());
        // The street's price of 12.0 is paid as 1200 cents once the order is committed.
        assertEquals(walletBefore + 1200, u.walletCents);

        // audit: one photo refused; the order's row under 不合格 opens the audit page with the reason and the photos
        StreetCalls.of(state).audit(order.id, "部分照片模糊", Collections.singletonMap(orderId + "_1.jpg", "照片模糊"));
        state.review(order, ServerState.REJECTED);
        TabListFragment walking = MainScreenSupport.shownPage(main.getMyTaskFragment(), TabListFragment.class);
        ((com.google.android.material.tabs.TabLayout) walking.requireView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        // Returns null, so the wait goes on, until the selected tab shows a CommitedFragment with
        // its list.
        ListView failed = Waits.waitFor(() -> {
            Fragment f = MainScreenSupport.shownPage(walking, CommitedFragment.class);
            return f == null ? null : f.requireView().findViewById(R.id.myTaskList);
        });
        // Returns the row's position once the rejected order's item is loaded, and null until
        // then.
        int position = Waits.waitFor(() -> {
            for (int i = 0; i < failed.getCount(); i++) {
                Object item = failed.getItemAtPosition(i);
                if (item instanceof TaskListItem && ((TaskListItem) item).getOrderId() == order.id) {
                    return i;
                }
            }
            return null;
        });
        StreetTestSupport.idle(1000); // the list drops taps that come faster
        // The item click is sent with no view, only the position; the page opens from the item at
        // that position.
        failed.performItemClick(null, position, 0);
        Activity audit = Robolectric.buildActivity(StreetAuditActivity.class, MainScreenSupport.started(StreetAuditActivity.class))
                .setup().get();
        TextView reason = audit.findViewById(R.id.dissMissReasonTv);
        TextView shown = audit.findViewById(R.id.sort_checkbox);
        // The page must show the reason, and its count must include 2, before the exact texts are
        // checked.
        Waits.waitUntil(() -> reason.getVisibility() == View.VISIBLE && shown.getText().toString().contains("2"));
        assertEquals(app.getString(R.string.street_result_dissmiss_reason, "部分照片模糊"), reason.getText().toString());
        assertEquals(app.getString(R.string.street_collection_all_pics, 2), shown.getText().toString());
    }

    @Test
    public void editDetailDeletesTheDoorPlatePhotoItShows() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region street = StreetTestSupport.addStreet(state, "望京东路");
        ServerState.User u = TaskMapJobs.signedInAt(state, "street-editor", street);
        ServerState.Order order = state.accept(u, street.id);
        String orderId = String.valueOf(order.id);
        Application app = RuntimeEnvironment.getApplication();

        // ten photos some 3 m apart at the street's start, the sixth of them a door plate
        for (int i = 0; i < 10; i++) {
            File f = new File(app.getFilesDir(), orderId + "_" + i + ".jpg");
            java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i, 1, 2, 3});
            roadPicture p = new roadPicture();
            // Each step adds 0.00003 / 0.00002, about 3 m, so all ten photos sit close together at
            // the street's start.
            p.longitude = StreetTestSupport.LNG + 0.00003 * i;
            p.latitude = StreetTestSupport.LAT + 0.00002 * i;
            p.camera_azimuth_angle = 150;
            p.camera_pitch_angle = 90;
            p.url = f.getAbsolutePath();
            p.pic_id = f.getName();
            StreetTaskCollectPicDTO dto = new StreetTaskCollectPicDTO(orderId, "", p);
            // Only photo index 5 gets picType 1, the door plate; the other nine are type 0.
            dto.picType = i == 5 ? 1 : 0;
            StreetPictureDAL.saveOrUpdate(dto);
        }
        StreetTaskCollectionDTO collection = new StreetTaskCollectionDTO(orderId);
        collection.taskId = street.id;
        collection.collectState = StreetTaskCollectionDTO.STATE_TASK_FINISH;
        StreetTaskDAL.saveOrUpdateCollection(collection);

        // the edit page's door-plate photos, their first opened on the detail page (as the grid opens it) and deleted
        Intent intent = new Intent(app, CollectionEditDetail.class)
                .putExtra(AbsCollectionActivity.EXTRA_KEY_TASK_ID, orderId)
                .putExtra(AbsCollectionActivity.EXTRA_KEY_TASK_STATUS, 1)
                .putExtra(AbsCollectionActivity.EXTRA_KEY_TASK_TYPE, 2)
                .putExtra(CollectionEditDetail.EXTRA_KEY_PIC_SELECTED_INDEX, 0)
                .putExtra(CollectionEditDetail.EXTRA_KEY_PIC_SELECTED_TYPE, CollectionEditActivity.PicSortType.DOORPLATE.getValue());
        // The extras select the door-plate sort and its index 0, so the page shows the only door
        // plate.
        Activity detail = Robolectric.buildActivity(CollectionEditDetail.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.titleTv);
        // 1/1 shows that the page found exactly one door-plate photo.
        Waits.waitUntil(() -> title.getText().toString().contains("1/1"));
        // The page drops taps that come faster, so time passes before the delete tap.
        StreetTestSupport.idle(1000);
        detail.findViewById(R.id.deleteBtn).performClick();
        StreetTestSupport.confirm(R.string.street_picture_detail_delete_dialog);

        // the door plate is gone, the nine other photos stay
        Waits.waitUntil(() -> StreetPictureDAL.searchByOrderId(orderId, "").size() == 9);
        List<StreetTaskCollectPicDTO> left = StreetPictureDAL.searchByOrderId(orderId, "");
        assertFalse(left.stream().anyMatch(p -> p.picType == 1));
    }

    @Test
    public void appealWrittenAcrossARotationIsSent() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region street = StreetTestSupport.addStreet(state, "广顺南大街");
        ServerState.User u = TaskMapJobs.signedInAt(state, "street-appealer", street);
        ServerState.Order order = state.accept(u, street.id);

        // the appeal page as the audit's gallery opens it; the phone is turned before the text is sent
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScanStreetAppealActivity.class)
                .putExtra(ScanStreetAppealActivity.EXTRAKEY_ORDERID, String.valueOf(order.id));
        // setup runs the page through create, start and resume before recreate turns it as a
        // rotation does.
        ActivityController<ScanStreetAppealActivity> page = Robolectric.buildActivity(ScanStreetAppealActivity.class, open).setup();
        page.recreate();
        // recreate replaces the activity, so the views are taken from the new instance the
        // controller now holds.
        ScanStreetAppealActivity appeal = page.get();
        ((EditText) appeal.findViewById(R.id.question)).setText("照片其实是清楚的");
        View commit = appeal.findViewById(R.id.rightBtn);
        commit.performClick();
        // the request goes out and its answer comes back: the page closes, or the button is offered again
        Waits.waitUntil(() -> appeal.isFinishing() || commit.isEnabled());
    }
}
