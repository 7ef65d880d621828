/*
 * A small view that inflates bus_station_popu_view into itself and keeps its single text view.
 * Both constructors inflate the same layout. setConfirmState switches the text between the reset
 * label and the confirm label.
 */
package com.tencent.easyearn.bus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;

public class BusMakerInfoWindow extends LinearLayout {
    private Context mContext;
    private TextView mTvTitle;

    public BusMakerInfoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BusMakerInfoWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView()
    {
        ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.bus_station_popu_view, this);
        mTvTitle = findViewById(R.id.tv_action);
    }

    /**
     * True shows the reset label and false shows the confirm label.
     */
    public void setConfirmState(boolean isConfirm)
    {
        mTvTitle.setText(mContext
                .getString(isConfirm ? R.string.bus_locate_reset : R.string.bus_locate_confirm));
    }
}
