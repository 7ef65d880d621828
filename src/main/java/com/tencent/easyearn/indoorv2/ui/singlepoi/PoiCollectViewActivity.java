/*
 * Read-only counterpart of the collect screen that opens PoiFaceInputFragment over an existing
 * collect record. If no stored record matches the task pid, it shows a toast and closes instead of
 * creating one.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import android.os.Bundle;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.entity.dto.PoiTaskDAL;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.UIData;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.indoorv2.ui.map.RefreshPoiDataOnMap;

public class PoiCollectViewActivity extends BaseActivity {

    private PoiFaceTaskData mSafeUiData;

    @Override
    protected UIData initUIData() {
        return new PoiFaceTaskData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FRAGMENT_LAYOUT);
        mSafeUiData = (PoiFaceTaskData)mUIData;
        // Only a fresh start loads data; recreation keeps what the base activity restores.
        if (null == savedInstanceState) {
            // 没有销毁过的原始流程
            load();
        }
    }

    private void load() {
        Bundle bundle = this.getIntent().getExtras();
        mSafeUiData.mIsNotHere = bundle.getBoolean(PoiTaskReviewActivity.IS_NOT_HERE);
        mSafeUiData.mTaskData = (IndoorDetailItem) bundle.get(RefreshPoiDataOnMap.POI_ITEM_INFOR);
        mSafeUiData.mPoiCollectInfoDTO = PoiTaskDAL.searchCollectPoiByTaskId(mSafeUiData.mTaskData.getPid());
        // There is no record to show, so the activity finishes. The return keeps the fragment from
        // starting with a null DTO.
        if (null == mSafeUiData.mPoiCollectInfoDTO) {
            ToastUtil.toastStr("采集数据丢失！");
            finish();
            return;
        }


        startFirstFragment(new PoiFaceInputFragment());
    }
}
