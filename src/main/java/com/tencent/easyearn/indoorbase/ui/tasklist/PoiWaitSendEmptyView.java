/*
 * Inflates its empty-state layout into itself during construction and lets a caller attach a click
 * handler to its collect view.
 */
package com.tencent.easyearn.indoorbase.ui.tasklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.indoorbase.R;

public class PoiWaitSendEmptyView extends RelativeLayout {

    private Context mContext;

    public PoiWaitSendEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.indoor_poi_wait_send_empty_view, this);
    }

    /**
     * tv_collect is found because the constructor has already inflated the layout into this view.
     */
    public void setCollectOnClickListener(View.OnClickListener collectOnClickListener) {
        findViewById(R.id.tv_collect).setOnClickListener(collectOnClickListener);
    }
}
