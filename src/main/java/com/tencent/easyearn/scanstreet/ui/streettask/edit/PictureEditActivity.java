/*
 * Opens the picture-editing screen. On a fresh start, onCreate copies the intent extras into
 * PictureData, loads either one task or a pack of tasks with their shot pictures from the local
 * data layer, and then shows PictureListFragment. When recreated with saved state, this loading is
 * skipped.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit;

import android.os.Bundle;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetCollectModel;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.list.PictureListFragment;

import java.util.ArrayList;
import java.util.List;

public class PictureEditActivity extends StreetBaseActivity {

    private StreetCollectModel collectModel;
    private PictureData pictureData;

    /**
     * With no extras nothing is loaded and no fragment is started; missing boolean keys read as
     * false.
     */
    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pictureData.mIsTaskFinishCollect = bundle.getBoolean("EXTRA_KEY_COLLECT_FINISHED");
            pictureData.mIsFromPackTask = bundle.getBoolean("EXTRA_KEY_IS_FROM_PACK_TASK");

            // 判断是否是自动进来编辑的
            pictureData.mIsAutoEdit = bundle.getBoolean("EXTRA_KEY_IS_AUTO_EDIT");

            if (bundle.containsKey("EXTRA_KEY_TASK_ID")) {
                pictureData.mTaskId = bundle.getString("EXTRA_KEY_TASK_ID");
            }

            pictureData.mPackHasEdit = bundle.getBoolean("EXTRA_KEY_PACK_HAS_EDIT");
            List<StreetTaskCollectPicDTO> picDTOList = new ArrayList<StreetTaskCollectPicDTO>();
            // A list of task ids selects pack mode, which fills the map and loads pictures for all
            // the ids; otherwise the single task is loaded by mTaskId, which stays null if its key
            // was absent.
            if (bundle.containsKey("EXTRA_KEY_STREET_TASK_IDS")) {
                ArrayList<String> taskIds = bundle.getStringArrayList("EXTRA_KEY_STREET_TASK_IDS");
                List<StreetTaskCollectionDTO> listTemp = StreetTaskDAL.listTasksByOrderIds(taskIds);
                for (StreetTaskCollectionDTO taskCollection : listTemp) {
                    pictureData.mTaskCollectionMap.put(taskCollection.orderId, taskCollection);
                }
                picDTOList = StreetPictureDAL.listShotPicsByOrderIds(taskIds);
            } else {
                pictureData.mTaskCollection = StreetTaskDAL.loadTask(pictureData.mTaskId);
                picDTOList = StreetPictureDAL.listShotPicsByOrderId(pictureData.mTaskId);
            }

            for (StreetTaskCollectPicDTO collectPicDTO : picDTOList) {
                // Inserting at index 0 reverses the loaded order, so [a, b, c] becomes [c, b, a].
                pictureData.mTotalList.add(0, collectPicDTO);
            }

            if (pictureData.isStreetInPackTask()) {
                // Restored only in pack mode, and "" is returned when nothing was saved.
                pictureData.mLastEditedPicId = PreferenceData.getString(this, "last_edited_pic_id", "");
            }

            PictureListFragment listFragment = new PictureListFragment();
            startFirstFragment(listFragment);
        }
    }

    @Override
    protected UIData initUIData() {
        return new PictureData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置布局
        setContentView(FRAGMENT_LAYOUT);

        //初始化界面模块
        collectModel = new StreetCollectModel(this);
        // The cast relies on initUIData returning a PictureData.
        pictureData = (PictureData) mUIData;

        // Skipped on recreation, so a restored screen does not reload the lists or start a second
        // fragment.
        if (savedInstanceState == null) {
            loadIntentExtras();
        }

        //统计打点
        BeaconReporter.report(ScanStreetBury.TaskMap.street0132Edit);
    }
}
