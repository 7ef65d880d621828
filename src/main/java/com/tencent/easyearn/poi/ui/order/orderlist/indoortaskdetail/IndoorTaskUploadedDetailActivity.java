/*
 * Hosts the uploaded indoor-task detail screens. The base activity builds the IndoorTaskDetailData
 * returned by createUIData, and onCreate reads it from uiData. On first creation, the order id and
 * name are copied from the intent extras into that data before the first detail fragment is added.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.indoortaskdetail;

import android.os.Bundle;

import com.tencent.easyearn.poi.common.ui.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;

/********************************************************************************
 * 概 要 : 已上传室内任务详情Activity
 ********************************************************************************/
public class IndoorTaskUploadedDetailActivity extends BaseActivity
{
    private IndoorTaskDetailData detailData;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);
        // uiData is read after super.onCreate, which relies on the base class having filled it
        // from createUIData.
        detailData = (IndoorTaskDetailData) uiData;

        // On recreation the framework restores the added fragments itself, so the fragment is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            loadIntentData();
        }
    }

    private void loadIntentData()
    {
        Bundle bundle = getIntent().getExtras();
        // A missing order id defaults to 0.
        detailData.mOrderId = bundle.getLong("poi_order_id", 0);
        detailData.mPoiName = bundle.getString("poi_order_name");

        IndoorTaskDetailFragment fragment = new IndoorTaskDetailFragment();
        addFragment(fragment);
    }

    @Override
    protected UIData createUIData()
    {
        return new IndoorTaskDetailData();
    }
}
