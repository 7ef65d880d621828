/*
 * Screen for collecting data on a POI task. It reads the task item from the launching intent,
 * loads any stored collect record for that task, or starts a new one from the task's fields. It
 * then hands the shared PoiFaceTaskData to PoiFaceInputFragment.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import android.os.Bundle;

import com.tencent.easyearn.indoorbase.entity.dto.PoiCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiTaskDAL;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.UIData;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.indoorv2.ui.map.RefreshPoiDataOnMap;

public class PoiCollectActivity extends BaseActivity{

    /**
     * Public extra keys for callers.
     */
    public static final String EXTRAKYE_ORDER_ID = "EXTRAKYE_ORDER_ID";
    public static final String EXTRAKYE_IF_FROM_TASKLIST = "EXTRAKYE_IF_FROM_TASKLIST";
    public static final String KEY_VIDEO_OPTIMIZEVALUE = "key_video_optimizeValue";

    private PoiFaceTaskData mSafeUiData;

    @Override
    protected UIData initUIData() {
        return new PoiFaceTaskData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FRAGMENT_LAYOUT);
        // The cast assumes mUIData holds the PoiFaceTaskData returned by initUIData.
        mSafeUiData = (PoiFaceTaskData)mUIData;
        // On recreation after the process or activity was destroyed, the extras and database are
        // not read again, and no first fragment is started here.
        if (null == savedInstanceState) {
            // 没有销毁过的原始流程
            load();
        }
    }

    private void load() {
        Bundle bundle = this.getIntent().getExtras();
        // The extras must be present and must carry an IndoorDetailItem; getPid is called on the
        // item without a null check.
        mSafeUiData.mIsNotHere = bundle.getBoolean(PoiTaskReviewActivity.IS_NOT_HERE);
        mSafeUiData.mTaskData = (IndoorDetailItem) bundle.get(RefreshPoiDataOnMap.POI_ITEM_INFOR);
        mSafeUiData.mPoiCollectInfoDTO = PoiTaskDAL.searchCollectPoiByTaskId(mSafeUiData.mTaskData.getPid());
        // When no record is stored for this task pid, a new DTO is built with the not-here flag,
        // source id, task id, order id and name copied from the task item.
        if (null == mSafeUiData.mPoiCollectInfoDTO) {
            mSafeUiData.mPoiCollectInfoDTO = new PoiCollectInfoDTO();
            mSafeUiData.mPoiCollectInfoDTO.isNotHere = mSafeUiData.mIsNotHere;
            mSafeUiData.mPoiCollectInfoDTO.sourceId = mSafeUiData.mTaskData.getSourceId(); // 数据源标识
            mSafeUiData.mPoiCollectInfoDTO.taskId = mSafeUiData.mTaskData.getPid(); // 任务ID
            mSafeUiData.mPoiCollectInfoDTO.orderId = mSafeUiData.mTaskData.getOrderId(); // 订单ID
            mSafeUiData.mPoiCollectInfoDTO.name = mSafeUiData.mTaskData.getName();
        }


        startFirstFragment(new PoiFaceInputFragment());
    }

}
