/*
 * Bottom card offering three exception actions for an indoor task: floor unavailable, rename and
 * shop unavailable. setBuildingState relabels rename and shop and hides the floor action.
 * setExceptionClickListener gives all three containers one listener, which must tell them apart by
 * view id.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.R;

public class IndoorTaskExceptionBottomCardView extends LinearLayout {
    private TextView mTxtFloorUnable;
    private TextView mTxtRename;        // 更名
    private TextView mTxtShopUnable;
    private Context mContext;

    public IndoorTaskExceptionBottomCardView(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public IndoorTaskExceptionBottomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initUI();
    }

    public IndoorTaskExceptionBottomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.indoor_poi_indoortask_exception_bottom_card, this);

        mTxtFloorUnable = findViewById(R.id.txt_floor_unable);
        mTxtRename = findViewById(R.id.txt_rename);
        mTxtShopUnable = findViewById(R.id.txt_shop_unable);
    }

    public void setBuildingState(){
        // Only the text changes. The container ids stay the same, so click handling by id is
        // unaffected.
        mTxtRename.setText("写字楼更名");
        mTxtShopUnable.setText("写字楼无法拍摄");
        findViewById(R.id.bg_floor_unable).setVisibility(GONE);
    }

    public void setExceptionClickListener(View.OnClickListener listener) {
        // The listener goes on the bg_ containers rather than the TextViews, so taps anywhere in a
        // container count.
        findViewById(R.id.bg_floor_unable).setOnClickListener(listener);
        findViewById(R.id.bg_rename).setOnClickListener(listener);
        findViewById(R.id.bg_shop_unable).setOnClickListener(listener);
    }
}
