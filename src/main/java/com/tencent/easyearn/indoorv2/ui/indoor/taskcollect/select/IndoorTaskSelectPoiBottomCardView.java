/*
 * Bottom card for a selected indoor POI task. setData writes name, price, position and type, then
 * picks a shop or parking layout and fills the status selector. Parking tasks also get one tag per
 * parsed parking type and a district line. The two filter helpers build the option list and pass
 * it, together with the task's status, to the selector. Listeners for selection and closing are
 * set separately from the data.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorCollectTool;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection.IndoorTaskFiltersView;
import com.tencent.easyearn.util.DensityUtil;

import ralsaRix.shineiPoiTask;

import java.util.ArrayList;
import java.util.List;

public class IndoorTaskSelectPoiBottomCardView extends LinearLayout {
    private TextView mTxtShop;              // 店铺名
    private TextView mTxtPrice;             // 单价
    private TextView mTxtPosition;          // 位置
    private IndoorTaskFiltersView mFilterViewView;        // 下拉框
    private LinearLayout mLlSelect;
    private FlexboxLayout mTagLayout;       // 车位类型标签
    private TextView mTxtDistinct;          // 所属分区
    private TextView mTxtType;              // 商铺 or 车位
    private ImageView mIvClose;             // 关闭
    private TextView mWarningTxt;           // 拒绝提示
    private Context mContext;

    public IndoorTaskSelectPoiBottomCardView(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public IndoorTaskSelectPoiBottomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initUI();
    }

    public IndoorTaskSelectPoiBottomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.indoor_poi_indoortask_select_poi_bottom_card, this);

        mTxtShop = findViewById(R.id.txt_shop);
        mTxtPrice = findViewById(R.id.txt_price);
        mTxtPosition = findViewById(R.id.txt_position);
        mFilterViewView = findViewById(R.id.view_filter);
        mLlSelect = findViewById(R.id.ll_select_view);
        mTagLayout = findViewById(R.id.tag_layout);
        mTxtDistinct = findViewById(R.id.txt_parking_district);
        mTxtType = findViewById(R.id.txt_type);
        mIvClose = findViewById(R.id.close_btn);
        mWarningTxt = findViewById(R.id.warning);
    }

    /**
     * This overloads View's setOnClickListener with a filter listener type instead of overriding
     * it. It routes option picks from the selector, not taps on the card.
     */
    public void setOnClickListener(IndoorTaskFiltersView.OnFilterSelectListener onClickListener) {
        mFilterViewView.setOnFilterSelectListener(onClickListener);
    }

    public void setOnClickCloseListener(View.OnClickListener listener) {
        mIvClose.setOnClickListener(listener);
    }

    public void setData(shineiPoiTask info) {
        // Serializes the whole task object to JSON each time the data is set.
        LogUtils.d("ljx","info:"+JsonUtil.objectToJson(info));
        mTxtShop.setText(info.getName());
        // A price value p is shown as ￥p元.
        mTxtPrice.setText("￥" + info.getPrice() + "元");
        if (info.getTaskType() != 2) {
            // When getTaskType() is 2, the position text is cleared. Otherwise it is the floor
            // plus 层 plus the shop number, for example floor 3 and "A01" give 位置：3层A01.
            mTxtPosition.setText("位置：" + info.getFloor() + "层" + info.getShop_no());
        }else{
            mTxtPosition.setText(null);
        }
        // The selector row is shown only for a positive price. Zero or a negative price hides it.
        if (info.getPrice()>0) {
            mLlSelect.setVisibility(VISIBLE);
        } else {
            mLlSelect.setVisibility(GONE);
        }

        Drawable shopMarker = getResources().getDrawable(R.mipmap.indoor_ic_shop_marker);
        Drawable parkingMarker = getResources().getDrawable(R.mipmap.indoor_ic_parking_marker);
        // setCompoundDrawables draws with each drawable's bounds, so bounds are set to the minimum
        // size first.
        shopMarker.setBounds(0, 0, shopMarker.getMinimumWidth(), shopMarker.getMinimumHeight());
        parkingMarker.setBounds(0, 0, parkingMarker.getMinimumWidth(), parkingMarker.getMinimumHeight());
        // Parking layout only when taskType is 36 and indoor_poi_type is 1. Every other
        // combination gets the same shop layout as the else below.
        if (info.taskType == 36) {
            if(info.indoor_poi_type == 1){  // 车位
                List<String> values = IndoorCollectTool.parseParkingType(info.parking_type);
                // Every branch makes this call with position 2, and only this branch then appends
                // tag views.
                IndoorCollectTool.removeViewFromPosition(mTagLayout, 2);
                for (int i=0; i < values.size(); i++) {
                    // Each tag is wrapped in a centered LinearLayout before being added to the
                    // flex layout. Text is 13sp, with padding converted from 6dp horizontal and
                    // 4dp vertical.
                    LinearLayout llView = new LinearLayout(mContext);
                    llView.setGravity(Gravity.CENTER);

                    TextView tagView = new TextView(mContext);
                    tagView.setText(values.get(i));
                    tagView.setTextColor(Color.parseColor("#FF8400"));
                    tagView.setTextSize(13f);
                    tagView.setPadding(DensityUtil.dip2px(6) ,  DensityUtil.dip2px(4) ,  DensityUtil.dip2px(6) ,  DensityUtil.dip2px(4) );
                    tagView.setBackgroundResource(R.drawable.indoor_parking_tag_bg);
                    llView.addView(tagView);

                    mTagLayout.addView(llView);
                }

                mTxtDistinct.setVisibility(VISIBLE);
                mTxtDistinct.setText("所属分区 " + info.cell_area);
                mTxtType.setText("车位");
                mWarningTxt.setText(R.string.poi_indoor_parking_reject_tips);
                mTxtType.setCompoundDrawables(parkingMarker, null, null, null);
                parkingLotFilter(info);
            }else{
                IndoorCollectTool.removeViewFromPosition(mTagLayout, 2);
                mTxtDistinct.setVisibility(GONE);
                mTxtType.setText("商铺");
                mWarningTxt.setText(R.string.poi_indoor_reject_tips);
                mTxtType.setCompoundDrawables(shopMarker, null, null, null);
                shopFilter(info);
            }
        } else {
            IndoorCollectTool.removeViewFromPosition(mTagLayout, 2);
            mTxtDistinct.setVisibility(GONE);
            mTxtType.setText("商铺");
            mWarningTxt.setText(R.string.poi_indoor_reject_tips);
            mTxtType.setCompoundDrawables(shopMarker, null, null, null);
            shopFilter(info);
        }
    }

    /**
     * Option ids 0, 1 and 2. When getTaskType() is 2, id 1 is left out, so the list holds two
     * options. The arrow is shown and the selector starts closed.
     */
    private void shopFilter(shineiPoiTask info) {
        final ArrayList<IndoorTaskFiltersView.FilterValue> list = new ArrayList<>();
        list.add(new IndoorTaskFiltersView.FilterValue(0, mContext.getString(R.string.poi_indoor_shop_name_right)));
        if (info.getTaskType() != 2) {
            list.add(new IndoorTaskFiltersView.FilterValue(1, mContext.getString(R.string.poi_indoor_shop_name_wrong)));
        }
        list.add(new IndoorTaskFiltersView.FilterValue(2, mContext.getString(R.string.poi_indoor_shop_none_exist)));

        mFilterViewView.setArrowShow(true);
        mFilterViewView.setData(list,info.getStatus());
        mFilterViewView.showOrHideSelectView(false);
    }
	
    // 车位筛选
    private void parkingLotFilter(shineiPoiTask info){
        // Same rule as shopFilter, with ids 9, 10 and 11. When getTaskType() is 2, id 10 is
        // omitted and two options remain.
        final ArrayList<IndoorTaskFiltersView.FilterValue> list = new ArrayList<>();

        list.add(new IndoorTaskFiltersView.FilterValue(9, mContext.getString(R.string.poi_indoor_parking_name_right)));
        if (info.getTaskType() != 2){
            list.add(new IndoorTaskFiltersView.FilterValue(10, mContext.getString(R.string.poi_indoor_parking_name_wrong)));
        }
        list.add(new IndoorTaskFiltersView.FilterValue(11, mContext.getString(R.string.poi_indoor_parking_none_exist)));

        mFilterViewView.setArrowShow(true);
        mFilterViewView.setData(list,info.getStatus());
        mFilterViewView.showOrHideSelectView(false);
    }
}
