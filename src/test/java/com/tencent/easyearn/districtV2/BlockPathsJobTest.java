/*
 * Drives a record_type 1 block from its task-map card through its path list. The block is taken,
 * and the list screen is built from the intent MainEntry started. A path is created and then
 * renamed through edit, and each step is checked both in PathItemRepository and in the list's
 * adapter. Last, the record button's intent must carry the path id. edit builds its screen from
 * the intent the last click started, so it must follow straight after a click that opens
 * PathEditActivity.
 */
package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.PathEditActivity;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.PathListActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A block collected along paths the collector names (record_type 1): "去采集" on its card on MainEntry's task map
 * opens the path list; a path created there is stored in BlockDB and listed, renaming it from its row updates it,
 * and its record button opens the record screen on that path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BlockPathsJobTest {

    @Test
    public void pathsAreCreatedRenamedAndRecorded() throws Exception {
        ServerState.Region block = DistrictTestSupport.block("paths-collector", "小红门区块", 1, true);
        View card = DistrictTestSupport.card(block);
        Waits.waitUntil(() -> "去采集".contentEquals(((TextView) card.findViewById(R.id.tv_operator)).getText()));
        card.findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.confirm("即将采集");
        ActivityController<PathListActivity> list = Robolectric.buildActivity(PathListActivity.class,
                MainScreenSupport.started(PathListActivity.class)).setup();

        // create a path
        list.get().findViewById(R.id.btn_create).performClick();
        edit("东门到西门");
        // Reads the block's paths back from storage, keyed by the order id as a string, so the
        // create is proved in storage before the list is looked at.
        List<PathItem> paths = PathItemRepository.instance().queryPathItemSync(String.valueOf(block.orderId), 3);
        assertEquals(1, paths.size());
        // Cycling the list screen through pause and resume gives it a chance to reload from
        // storage before the adapter is polled for the new row.
        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.lv_path);
        Waits.waitUntil(() -> rows.getAdapter().getCount() == 1);
        // The row is built straight from the adapter with no view to reuse, so its edit and record
        // buttons carry the adapter's own click handlers.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("东门到西门", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // rename it from its row
        row.findViewById(R.id.btn_edit).performClick();
        edit("南门到北门");
        // Looks the path up by the id from the first query, so the rename must have changed that
        // same row rather than stored a second one.
        assertEquals("南门到北门", PathItemRepository.instance().queryByPathIDSync(paths.get(0).getPathId()).getName());

        // record it
        row.findViewById(R.id.btn_record).performClick();
        Intent toRecord = MainScreenSupport.started(BlockRecordActivity.class);
        // The record screen is opened for the path the list holds, by id, not only for the block.
        assertEquals(paths.get(0).getPathId(), toRecord.getStringExtra("KEY_PATH_ID"));
    }

    /** Types the name on the path edit screen the list opened and saves; waits until the screen closes. */
    private static void edit(String name) {
        PathEditActivity edit = Robolectric.buildActivity(PathEditActivity.class,
                MainScreenSupport.started(PathEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        edit.findViewById(R.id.btn_save).performClick();
        // Waiting for isFinishing means the save has run and asked the screen to close before the
        // caller reads storage.
        Waits.waitUntil(edit::isFinishing);
    }
}
