/*
 * Lets the user pick why a bus route is being reported, then hands the order id and a reason code
 * to the detail screen and passes that screen's outcome back to whoever opened this one. launch
 * starts it for a result with the order id and route name as extras, and onCreate reads them back,
 * closing at once with RESULT_CANCELED when there is no intent or the order id is zero. Row clicks
 * arrive in onUserClick. When the detail screen returns under REQUEST_CODE_REPORT,
 * onActivityResult copies its result code and data onto this screen and finishes, so the original
 * caller receives the detail screen's result unchanged.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.widget.TitleBar;

/**
 * 线路报错选择原因界面
 */
public class BusReportSelectActivity extends BaseActivity
{
    /**
     * Extra key for the order id: launch writes it as a long and initIntent reads it back with a
     * default of 0.
     */
    public static final String ORDER_ID = "order_id";
    public static final String ROUTE_NAME = "route_name";

    public static final String LONGITUDE = "longitude";

    private TitleBar mTitleBar;

    private long mOrderId;
    private String mRouteName;

    /**
     * Request code used for the detail screen; onActivityResult relays a result only when it
     * arrives with this code.
     */
    public static final int REQUEST_CODE_REPORT = 100;


    /**
     * @param orderId   线路单号
     * @param routeName 线路名称
     */
    public static void launch(Activity activity, long orderId, String routeName, int requestCode)
    {
        Intent intent = new Intent(activity, BusReportSelectActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(ROUTE_NAME, routeName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_report_select);
        // finish() inside initIntent does not return from onCreate, so initView still runs even
        // when the screen is closing.
        initIntent();
        initView();
    }

    private void initView()
    {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("线路报错").setBackFinish(this);
    }

    private void initIntent()
    {
        if (getIntent() != null)
        {
            mOrderId = getIntent().getLongExtra(ORDER_ID, 0);
            mRouteName = getIntent().getStringExtra(ROUTE_NAME);
            // Zero is also the default for a missing extra, so an absent order id and an explicit
            // 0 both cancel the screen.
            if (mOrderId == 0)
            {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        }
        else
        {
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    /**
     * Each row maps to a fixed reason code 0 to 6 passed to the detail screen. A click on an
     * unlisted view finishes this screen.
     */
    public void onUserClick(View view)
    {
        if (view.getId() == R.id.ll_off)
        {
            BusReportDetailActivity.launch(this, mOrderId, 0, REQUEST_CODE_REPORT);
        }
        else if (view.getId() == R.id.ll_change_name)
        {
            BusReportDetailActivity.launch(this, mOrderId, 1, REQUEST_CODE_REPORT);
        }
        else if (view.getId() == R.id.ll_off_temp)
        {
            BusReportDetailActivity.launch(this, mOrderId, 2, REQUEST_CODE_REPORT);
        }
        else if (view.getId() == R.id.ll_not_bus)
        {
            BusReportDetailActivity.launch(this, mOrderId, 3, REQUEST_CODE_REPORT);
        }
        else if (view.getId() == R.id.ll_no_bord)
        {
            BusReportDetailActivity.launch(this, mOrderId, 4, REQUEST_CODE_REPORT);
        }
        else if (view.getId() == R.id.ll_night)
        {
            BusReportDetailActivity.launch(this, mOrderId, 5, REQUEST_CODE_REPORT);
        }
        else if (view.getId() == R.id.ll_repeat)
        {
            BusReportDetailActivity.launch(this, mOrderId, 6, REQUEST_CODE_REPORT);
        }
        else
        {
            // This screen stays open while the detail screen runs and passes its result back
            // to the caller in onActivityResult.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with any other request code are left to the base class and do not close this
        // screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REPORT)
        {
            setResult(resultCode, data);
            finish();
        }
    }
}
