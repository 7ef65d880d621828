/*
 * Hosts the divide-task photo list. On a fresh start it reads the task id, pack flag and task name
 * from the launching intent into PictureData, and marks the task as finished-collecting and as a
 * divide task. It then loads the saved edit record and the last edited picture id, and shows
 * PictureDivideListFragment.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.divider;

import android.os.Bundle;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureData;

/**
 * 分单页面 - 照片列表
 */
public class PictureDivideListActivity extends StreetBaseActivity {
    private PictureData pictureData;

    private void initTaskData() {
        pictureData.mTaskId = getIntent().getStringExtra("key_taskid");
        pictureData.mIsFromPackTask = getIntent().getBooleanExtra("key_is_pack", false);
        pictureData.mTaskName = getIntent().getStringExtra("key_task_name");
        pictureData.mIsTaskFinishCollect = true;
        pictureData.mIsDivideTask = true;

        pictureData.mStreetTaskEditDTO = StreetTaskEditDAL.getTaskEdit(pictureData.mTaskId);
        // The key includes the task id, so each task keeps its own last edited picture. A missing
        // value becomes the empty string, which keeps the view's locate button hidden.
        String lastEditedKey = "divide_task_last_edited_pic_id_" + pictureData.mTaskId;
        pictureData.mLastEditedPicId = PreferenceData.getString(this, lastEditedKey, "");

        startFirstFragment(new PictureDivideListFragment());
    }

    @Override
    protected UIData initUIData() {
        return new PictureData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FRAGMENT_LAYOUT);
        pictureData = (PictureData) mUIData;

        // On recreation from saved state this is skipped, so the intent is not read again and no
        // second first fragment is started.
        if (savedInstanceState == null) {
            initTaskData();
        }
    }
}
