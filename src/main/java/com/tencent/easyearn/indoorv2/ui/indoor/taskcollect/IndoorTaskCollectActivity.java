/*
 * Hosts the indoor task collection screen. It builds an IndoorTaskMap on the layout's map view and
 * takes the IndoorTaskCollectData from the base class as mSafeUiData. It then fills the data's ids
 * from the launching intent and shows IndoorTaskSelectPoiFragment as the first page. The
 * activity's lifecycle callbacks are forwarded to the map, which keeps map rendering and location
 * updates in step with visibility.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.UIData;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.select.IndoorTaskSelectPoiFragment;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * 室内任务提交Activity
 */
public class IndoorTaskCollectActivity extends BaseActivity {

    public static final String EXTRA_INDOORTASK_INFO = "EXTRA_INDOORTASK_INFO";
    /**
     * The three INFO keys below are read together: only when all three are present does load take
     * the order path. Otherwise it falls back to EXTRA_INDOORTASK_ID and
     * EXTRA_INDOORTASK_TASK_TYPE.
     */
    public static final String EXTRA_INDOORTASK_INFO_ORDER_ID = "EXTRA_INDOORTASK_INFO_ORDER_ID";
    public static final String EXTRA_INDOORTASK_INFO_P_ID = "EXTRA_INDOORTASK_INFO_P_ID";
    public static final String EXTRA_INDOORTASK_INFO_SOURCE_ID = "EXTRA_INDOORTASK_INFO_SOURCE_ID";

    public static final String EXTRA_INDOORTASK_ID = "EXTRA_INDOORTASK_ID";
    public static final String EXTRA_INDOORTASK_TASK_TYPE = "EXTRA_INDOORTASK_TASK_TYPE";

    public IndoorTaskMap mIndoorTaskMap;
    /**
     * Typed view of the base class's mUIData, assigned in onCreate; it is the
     * IndoorTaskCollectData instance made by initUIData.
     */
    public IndoorTaskCollectData mSafeUiData;

    @Override
    protected UIData initUIData() {
        return new IndoorTaskCollectData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indoor_poi_indoor_task_collect_activity);

        //地图控件
        mIndoorTaskMap = new IndoorTaskMap(this, (MapView) findViewById(R.id.view_map));

        //获得UIData引用
        mSafeUiData = (IndoorTaskCollectData) mUIData;
        //数据加载
        if (savedInstanceState == null) {
            // Extras are read only on first creation, so a recreated activity neither overwrites
            // the data fields from the intent nor adds the first fragment again.
            load();
        }

        BeaconReporter.report(IndoorBury.IndoorTask.TO_INDOOR_COLLECT);
    }

    private void load() {
        Bundle data = getIntent().getExtras();
        if(null==data){
            return;
        }
        // Missing any one of the three keys switches to the task-id path; a bundle without
        // EXTRA_INDOORTASK_ID still reaches startFirstFragment with no ids set.
        if (!data.containsKey(EXTRA_INDOORTASK_INFO_ORDER_ID) || !data.containsKey(EXTRA_INDOORTASK_INFO_P_ID) || !data.containsKey(EXTRA_INDOORTASK_INFO_SOURCE_ID)) {
            if(data.containsKey(EXTRA_INDOORTASK_ID)){
                mSafeUiData.mTaskId = data.getString(EXTRA_INDOORTASK_ID);
                // Bundle.getInt returns 0 for an absent key, which lands in the default branch and
                // leaves mTaskType unchanged; for example, type 4 becomes INDOOR_SCENIC (25).
                int type = data.getInt(EXTRA_INDOORTASK_TASK_TYPE);
                switch (type){
                    case 1:mSafeUiData.mTaskType = IndoorTaskCollectData.INDOOR_MARKET;
                        break;
                    case 4:mSafeUiData.mTaskType = IndoorTaskCollectData.INDOOR_SCENIC;
                        break;
                    case 5:mSafeUiData.mTaskType = IndoorTaskCollectData.INDOOR_BUILDING;
                        break;
                    default:
                        break;
                }
            }
        } else {
            mSafeUiData.mPid = data.getString(EXTRA_INDOORTASK_INFO_P_ID);
            mSafeUiData.mTaskId = data.getString(EXTRA_INDOORTASK_INFO_SOURCE_ID);
            mSafeUiData.mOrderId = data.getString(EXTRA_INDOORTASK_INFO_ORDER_ID);
            // All three keys exist, but any empty or null value aborts with a toast and no
            // fragment is started, leaving only the map on screen.
            if (TextUtils.isEmpty(mSafeUiData.mPid)
                    || TextUtils.isEmpty(mSafeUiData.mTaskId)
                    || TextUtils.isEmpty(mSafeUiData.mOrderId)) {
                ToastUtil.toastStr("室内任务id错误");
                return;
            }
        }

        startFirstFragment(new IndoorTaskSelectPoiFragment());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mIndoorTaskMap) {
            mIndoorTaskMap.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mIndoorTaskMap) {
            mIndoorTaskMap.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mIndoorTaskMap) {
            mIndoorTaskMap.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mIndoorTaskMap) {
            mIndoorTaskMap.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mIndoorTaskMap) {
            mIndoorTaskMap.onDestroy();
        }
    }
}
