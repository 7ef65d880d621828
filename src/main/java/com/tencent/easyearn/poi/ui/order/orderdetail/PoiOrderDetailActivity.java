/*
 * Shows the task types of one POI order in a list and, for orders of type 2, offers a single
 * appeal button. onCreate reads the order id, name, type and appeal state from the launching
 * intent, then builds the views from those values. onResume requests the order detail again each
 * time it runs and refreshes the adapter's task types and its two hint strings. The last fetched
 * task types stay in a field so that a tap on the appeal button can pass them to
 * PoiAppealActivity. A RESULT_OK coming back from that screen marks the appeal as used and turns
 * the button light grey.
 */
package com.tencent.easyearn.poi.ui.order.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.appeal.AppealConstant;
import com.tencent.easyearn.poi.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.poi.controller.beacon.POIReportConstants;
import com.tencent.easyearn.poi.controller.network.JceDataProvider;
import com.tencent.easyearn.poi.controller.network.JceResponseListener;
import com.tencent.easyearn.poi.ui.appeal.PoiAppealActivity;

import ralsaRix.poiTaskType;
import ralsaRix.poirsqOrderInfo;

import java.util.ArrayList;

public class PoiOrderDetailActivity extends BaseActivity implements View.OnClickListener, AppealConstant, PoiOrderDetailConstant {
    private long orderId;
    private String orderName;
    /**
     * Starts at 2 but is always overwritten in readIntentExtras, where a missing extra gives 3.
     */
    private int orderType = 2;
    /**
     * 0 means no appeal has been sent yet; any other value greys the button and blocks another
     * appeal.
     */
    private int appealStatus = 0;
    /**
     * Bundle key for the order id in the detail request; it is the same text as the literal key
     * read in readIntentExtras.
     */
    public static String orderIdKey = "poi_order_id";
    private JceDataProvider dataProvider;
    private ListView listView;
    private Context context;
    TextView appealButton;
    private PoiDetailAdapter adapter;
    /**
     * Replaced on each successful response; it starts empty, so a tap before the first response
     * passes an empty list to the appeal screen.
     */
    ArrayList<poiTaskType> taskTypes=new ArrayList<poiTaskType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.poi_layout_detail);
        // Created before initViews and onResume run, so loadOrderDetail always finds it set.
        dataProvider = new JceDataProvider(getApplicationContext());
        // Must run before initViews, which reads orderName, orderType and appealStatus to set the
        // title and the appeal button.
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the appeal screen, so the list is
        // requested again each time.
        loadOrderDetail();
    }

    private void readIntentExtras() {

        // The launching intent must carry extras, because the next lines read them without a null
        // check.
        Bundle extras = getIntent().getExtras();
        orderId = extras.getLong("poi_order_id",0L);
        orderName = extras.getString("poi_order_name");
        // An absent type falls back to 3, which hides the appeal button and makes onClick do
        // nothing.
        orderType = extras.getInt("poi_order_type", 3);
        appealStatus = extras.getInt("poi_order_appeal_status", 0);//0为默认值,1为提交过申诉后状态
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(orderName);
        ImageView back = (ImageView) findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appealButton = (TextView) findViewById(R.id.rightBtn);
        appealButton.setText(getResources().getString(R.string.appeal));

        // Only type 2 orders can be appealed: LTGRAY marks an appeal already sent, and the gray
        // resource color marks one still available.
        if (orderType == 2) {
            appealButton.setVisibility(View.VISIBLE);
            if (appealStatus != 0) {
                appealButton.setTextColor(Color.LTGRAY);
            } else {
                appealButton.setTextColor(getResources().getColor(R.color.gray));
            }

        } else {
            appealButton.setVisibility(View.GONE);
        }
        appealButton.setOnClickListener(this);
        listView=(ListView)findViewById(R.id.listview);
        // The adapter receives orderType here; its task types and hints arrive later from
        // loadOrderDetail.
        adapter=new PoiDetailAdapter(context,orderType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }
    private void loadOrderDetail(){
        Bundle bundle=new Bundle();
        bundle.putLong(orderIdKey,orderId);
        // Sends the order id under orderIdKey with request type 117 and decodes the reply as
        // poirsqOrderInfo.
        dataProvider.request(117, bundle,poirsqOrderInfo.class, new JceResponseListener<poirsqOrderInfo>() {
            @Override
            public void onResult(int msgtype,poirsqOrderInfo msg) {
                LogUtils.i("js","order_detail:"+msg.orderid);
                // Kept in the field as well as handed to the adapter, because onClick sends this
                // list on to the appeal screen.
                taskTypes=msg.getVtasktype();
                LogUtils.i("js","order_detail:"+taskTypes.size());
                adapter.setTaskTypes(taskTypes);
                adapter.setTypeOneHint(msg.zb_address);
                adapter.setTypeTwoHint(msg.zb_phone);
                // Redraws the list only after the task types, address hint and phone hint are all
                // set.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(boolean isDataEmpty, int errorCode, String errMsg) {
                // On failure the list keeps what it showed before, and the user sees no message.
                LogUtils.d("js","msg get error");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Any result other than RESULT_OK, such as backing out, leaves the appeal state unchanged;
        // requestCode is not checked.
        switch (resultCode) {

            case RESULT_OK:
                appealStatus = 1;
                appealButton.setTextColor(Color.LTGRAY);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The beacon report is sent for every tap on the button, before the type and status
        // checks.
        if (v.getId() == R.id.rightBtn) {
            LogUtils.i("PoiOrderDetailActivity", "点击PoiOrderDetailActivity申诉按钮");
            LogUtils.i("点击未通过审核详情页的 申诉 按钮");
            POIBeaconReporter.report(POIReportConstants.Basic.TaskReview.fifthReport);
            if (orderType == 2) {
                // Only one appeal is allowed: once appealStatus is non-zero, taps just show a
                // toast.
                if (appealStatus == 0) {
                    Intent intent = new Intent(context, PoiAppealActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("poi_order_detail_data", taskTypes);
                    bundle.putLong("poi_order_id", orderId);
                    bundle.putString("poi_order_name", orderName);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);

                } else {
                    ToastUtil.show(getResources().getString(R.string.appeal_only_once));
                }
            }
        }


    }
}
