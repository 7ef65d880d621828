/*
 * Demo screen with three picture-collection views for the station of a test order. The first view
 * comes from the layout and is set up with init; the other two are built in code and added to a
 * container. Each view gets a PicCollectParam with its own view index and the shared callback,
 * which does nothing. Results from activities those views start come back through onActivityResult
 * and go to the view whose index travels in the result Intent.
 */
package com.tencent.easyearn.subway.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.model.PicCollectParam;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.ui.view.SubwayPicColloectView;

public class DemoPicCollectActivity extends BaseActivity {

    private LinearLayout mCollectPicLayout;
    private SubwayPicColloectView picCollectView;
    private SubwayPicColloectView picCollectView2;
    private SubwayPicColloectView picCollectView3;
    /**
     * Sub id passed to all three parameter sets.
     */
    private int subID=1;
    /**
     * Loaded in onCreate; its order id is copied into every PicCollectParam.
     */
    protected StationItem stationItem = null;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as an application
     * context, because Android requires that flag to start an activity from outside an activity.
     */
    public static void startDemoPicCollectActivity(Context context) {
        Intent intent = new Intent(context, DemoPicCollectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Nothing happens on change, because the demo keeps no save state.
     */
    private SubwayPicColloectView.PicCollectCallback picCollectCallback = new SubwayPicColloectView.PicCollectCallback() {
        @Override
        public void onDataChange(SubwayPicColloectView picColloectView) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.subway_activity_demo_collect_pic);


        // The station is looked up by the order id of SubwayDetailItem.testData(), so the demo
        // needs a station row stored for that test order.
        stationItem = StationItemRepository.instance().queryByOrderId(SubwayDetailItem.testData().orderId);

        picCollectView = (SubwayPicColloectView) findViewById(R.id.collect_pic_view);
        PicCollectParam param = new PicCollectParam()
                .setOrderId(stationItem.getOrderId())
                .setViewIndex(1)
                .setSubId(subID)
                .setPicType(0) //0 通道面，1 营业时间，2 票价图，3 出入口图
                .setComment("站在出入口出拍照片，请拍的清晰一些")
                .setTitle("1.通道面")
                .setPicName("道路面").setVideo(false).setForceCollect(true).setSubId(10000)
                .addSamplePicList(R.drawable.subway_bus_pic_sample_board)
                ;
        // A view inflated from XML is set up with init and then filled by updateDatas; the two
        // views below get their parameters through the constructor instead.
        picCollectView.init(DemoPicCollectActivity.this, param, picCollectCallback);
        picCollectView.updateDatas();


        // 手动添加PicCollectView
        mCollectPicLayout = (LinearLayout) findViewById(R.id.collect_pic_container);
        // 要拍摄的照片
        PicCollectParam param2 = new PicCollectParam()
                .setOrderId(stationItem.getOrderId())
                .setSubId(subID)
                .setViewIndex(2)
                .setPicType(5)
                .setComment("站在票价指示牌前拍照片，请拍的清晰一些")
                .setPicName("票价")
                .setVideo(true).setForceCollect(true)
                .addSamplePicList(R.drawable.subway_bus_pic_sample_price);// 样张可以设多张 或者 叫参考图
        picCollectView2 = new SubwayPicColloectView(DemoPicCollectActivity.this, param2, picCollectCallback);
        // Added with match-parent width and wrap-content height after the container's existing
        // children.
        mCollectPicLayout.addView(picCollectView2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        picCollectView2.updateDatas();


        // 手动添加PicCollectView
        //要拍摄的照片
        PicCollectParam param3 = new PicCollectParam()
                .setOrderId(stationItem.getOrderId())
                .setSubId(subID)
                .setViewIndex(3)
                .setPicType(3) //图片类型
                .setTitle("3.出入口图片")
                .setPicName("票价")
                .setVideo(false).setForceCollect(true);
        picCollectView3 = new SubwayPicColloectView(DemoPicCollectActivity.this, param3, picCollectCallback);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 40 top gap changes with screen density.
        layoutParams.setMargins(0, 40, 0, 0);
        mCollectPicLayout.addView(picCollectView3, layoutParams);
        picCollectView3.updateDatas();



    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps a view index back to its view; the numbers match the setViewIndex values 1, 2 and 3
     * used above, and any other value gives null.
     */
    private SubwayPicColloectView getPicColloectView(int viewIndex) {
        SubwayPicColloectView picColloectView = null;
        switch (viewIndex) {
            case 1:
                picColloectView = picCollectView;
                break;
            case 2:
                picColloectView = picCollectView2;
                break;
            case 3:
                picColloectView = picCollectView3;
                break;
            default:
                break;
        }
        return picColloectView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // When the extra is missing, the -1 fallback matches no view, so that result is
            // dropped.
            int viewIndex = data.getIntExtra("collect_view_index", -1);
            SubwayPicColloectView picColloectView = getPicColloectView(viewIndex);
            if (picColloectView != null) {
                picColloectView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
