/*
 * Empty-state placeholder for a list. It inflates its layout directly into itself, and the caller
 * can attach a click handler to the collect entry.
 */
package com.tencent.easyearn.streetbasev2.ui.tasklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.streetbasev2.R;

public class PoiWaitSendEmptyView extends RelativeLayout {


    private Context mContext;

    public PoiWaitSendEmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout.
        inflater.inflate(R.layout.street_poi_wait_send_empty_view, this);
    }


    public void setCollectOnClickListener(View.OnClickListener onClickListener) {
        // Looks the view up on every call; the layout must contain tv_collect.
        findViewById(R.id.tv_collect).setOnClickListener(onClickListener);
    }
}
