/*
 * Hosts the uploaded indoor-task detail screen: it creates the IndoorTaskDetailData its fragments
 * share, copies the order id and POI name from the launching intent into it, and starts
 * IndoorTaskDetailFragment as the first fragment.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail;

import android.os.Bundle;

import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.UIData;

public class IndoorTaskUploadedDetailActivity extends BaseActivity {
    public static final String POI_ORDER_ID_KEY = "poi_order_id";
    public static final String POI_ORDER_NAME_KEY = "poi_order_name";
    
    private IndoorTaskDetailData mSafeUiData;

    @Override
    protected UIData initUIData() {
        return new IndoorTaskDetailData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FRAGMENT_LAYOUT);
        mSafeUiData = (IndoorTaskDetailData) mUIData;
        // bindData runs only on first creation; after recreation the intent is not read again and
        // no new first fragment is started.
        if (savedInstanceState == null) {
            bindData();
        }
    }

    private void bindData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing id reads as 0; when the intent has no extras at all, no fragment is
            // started.
            mSafeUiData.mOrderId = bundle.getLong(POI_ORDER_ID_KEY, 0);
            mSafeUiData.mPoiName = bundle.getString(POI_ORDER_NAME_KEY);
            startFirstFragment(new IndoorTaskDetailFragment());
        }
    }

}
