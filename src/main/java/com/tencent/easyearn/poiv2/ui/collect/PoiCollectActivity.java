/*
 * Entry screen for POI collection. It fills a PoiFaceTaskData with the task item passed in the
 * launch Intent and the matching PoiCollectInfoDTO, then shows PoiFaceInputFragment. Loading runs
 * only on a fresh start. When the activity is recreated from saved state, load is skipped and no
 * fragment is started here.
 */
package com.tencent.easyearn.poiv2.ui.collect;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.entity.PoiFaceTaskData;
import com.tencent.easyearn.poiv2.ui.preview.PoiTaskReviewActivity;

/**
 * POI采集页面
 */
public class PoiCollectActivity extends BaseActivity {

    public static final String EXTRA_KEY_ORDER_ID = "EXTRA_KEY_ORDER_ID";
    public static final String EXTRA_KEY_VIDEO_TITLE = "EXTRA_KEY_VIDEO_TITLE";
    public static final String EXTRA_KEY_VIDEO_DURATION = "EXTRA_KEY_VIDEO_DURATION";
    public static final String EXTRA_KEY_IS_PREVIEW = "EXTRA_KEY_IS_PREVIEW";
    public static final String EXTRA_KEY_IF_FROM_TASK_LIST = "EXTRA_KEY_IF_FROM_TASK_LIST";

    public static final String KEY_VIDEO_OPTIMIZEVALUE = "key_video_optimizeValue";
    /**
     * Typed reference to the base class's mUIData, assigned in onCreate and used by load.
     */
    private PoiFaceTaskData mSafeUiData;

    @Override protected UIData initUIData() {
        return new PoiFaceTaskData();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FRAGMENT_LAYOUT);
        mSafeUiData = (PoiFaceTaskData)mUIData;
        // load runs only on first creation, not when the activity is rebuilt from saved state.
        if (savedInstanceState == null) {
            load();
        }
    }

    private void load() {
        Bundle data = getIntent().getExtras();

        this.mSafeUiData.mIsNotHere = data.getBoolean(PoiTaskReviewActivity.IS_NOT_HERE);
        // The task item must be present: its order ID keys the database lookup and seeds a new
        // record.
        this.mSafeUiData.mTaskData = (PoiDetailItem)data.get("poi_item_info");
        this.mSafeUiData.mPoiCollectInfoDTO =
            PoiTaskDAL.searchCollectPoiByOrderId(this.mSafeUiData.mTaskData.getOrderId());
        // With no stored record in preview mode, the collected data counts as lost. The user is
        // told, the collect session for the order is ended via MosaicAPI, and the screen closes
        // before any fragment starts.
        if (this.mSafeUiData.mPoiCollectInfoDTO == null) {
            if (data.getBoolean(EXTRA_KEY_IS_PREVIEW, false)) {
                ToastUtil.toastStr("采集数据丢失！");
                MosaicAPI.INSTANCE.endCollect(this.mSafeUiData.mTaskData.getOrderId());
                finish();
                return;
            }
            // Outside preview, a new record is seeded from the task item's source ID, pid, order
            // ID, name, address and phone.
            this.mSafeUiData.mPoiCollectInfoDTO = new PoiCollectInfoDTO();
            this.mSafeUiData.mPoiCollectInfoDTO.sourceId = this.mSafeUiData.mTaskData.getSourceId();
            this.mSafeUiData.mPoiCollectInfoDTO.taskId = this.mSafeUiData.mTaskData.getPid();
            this.mSafeUiData.mPoiCollectInfoDTO.orderId = this.mSafeUiData.mTaskData.getOrderId();
            this.mSafeUiData.mPoiCollectInfoDTO.name = this.mSafeUiData.mTaskData.getName();
            this.mSafeUiData.mPoiCollectInfoDTO.address = this.mSafeUiData.mTaskData.getAddress();
            this.mSafeUiData.mPoiCollectInfoDTO.phone = this.mSafeUiData.mTaskData.getPhoneNum();
        }
        // Backfills stored records too: an empty address takes the task's address, and an empty
        // phone is stored as the literal text "null".
        if (TextUtils.isEmpty(this.mSafeUiData.mPoiCollectInfoDTO.address)) {
            this.mSafeUiData.mPoiCollectInfoDTO.address = this.mSafeUiData.mTaskData.getAddress();
        }
        if (TextUtils.isEmpty(this.mSafeUiData.mPoiCollectInfoDTO.phone)) {
            this.mSafeUiData.mPoiCollectInfoDTO.phone = "null";
        }
        // Only when posType is -1 is the record marked incomplete and written to the database
        // here.
        if (this.mSafeUiData.mPoiCollectInfoDTO.posType == -1) {
            this.mSafeUiData.mPoiCollectInfoDTO.isCollectComplete = false;
            PoiTaskDAL.saveOrUpdatePoiCollectionDTO(this.mSafeUiData.mPoiCollectInfoDTO);
        }
        startFirstFragment(new PoiFaceInputFragment());
    }

}
