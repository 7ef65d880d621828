/*
 * Hosts the indoor collect flow. The activity provides IndoorTaskCollectData as its UI data, wraps
 * the layout's MapView in an IndoorTaskMap, and fills the task identifiers from the launching
 * intent. It then shows IndoorTaskSelectPoiFragment. Each lifecycle callback is forwarded to the
 * map after the superclass call.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect;

import android.os.Bundle;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.ui.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.select.IndoorTaskSelectPoiFragment;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import ralsaRix.poirsqTaskByLocation;

public class IndoorTaskCollectActivity extends BaseActivity {
    public IndoorTaskMap map;
    public IndoorTaskCollectData collectData;

    @Override
    protected UIData createUIData() {
        return new IndoorTaskCollectData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_indoor_task_collect_activity);

        MapView mapView = (MapView) findViewById(R.id.view_map);
        map = new IndoorTaskMap(this, mapView);

        // This cast relies on createUIData above returning an IndoorTaskCollectData.
        collectData = (IndoorTaskCollectData) uiData;

        // The intent is read and the first fragment shown only on a fresh create. A recreated
        // activity skips both.
        if (savedInstanceState == null) {
            loadTaskFromIntent();
        }
    }

    /**
     * Description: 从intent获取任务信息
     */
    private void loadTaskFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A full task object wins over a bare id when both extras are present. From the
            // object, both mIndoorId and mTaskId are filled, the latter from the order id set when
            // the task was taken.
            if (bundle.containsKey("EXTRA_INDOORTASK_INFO")) {
                collectData.mTaskInfo = (poirsqTaskByLocation) bundle.getSerializable("EXTRA_INDOORTASK_INFO");
                // A present but null task object stops here, so no fragment is shown.
                if (collectData.mTaskInfo == null) {
                    return;
                } else {
                    collectData.mIndoorId = collectData.mTaskInfo.getShinei_id();
                    collectData.mTaskId = collectData.mTaskInfo.getShinei_orderid();
                }
            } else if (bundle.containsKey("EXTRA_INDOORTASK_ID")) {
                // With only an id, mTaskInfo and mIndoorId stay unset.
                collectData.mTaskId = bundle.getString("EXTRA_INDOORTASK_ID");
            }

            // Shown whenever the extras bundle exists, even if it holds neither key. A missing
            // bundle shows nothing.
            showFragment(new IndoorTaskSelectPoiFragment());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // map is created in onCreate, and the null checks guard the callbacks if that has not
        // happened.
        if (map != null) map.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) map.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) map.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (map != null) map.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) map.destroy();
    }
}
