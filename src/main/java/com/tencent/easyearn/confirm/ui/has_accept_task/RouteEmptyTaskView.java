/*
 * An empty-state view whose collect button switches the app to the task map through the module
 * proxy from MyTaskFragManager.
 */
package com.tencent.easyearn.confirm.ui.has_accept_task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.confirm.MyTaskFragManager;
import com.tencent.easyearn.confirm.R;

public class RouteEmptyTaskView extends RelativeLayout {

    private Context context;
    /**
     * This is the only constructor declared, so the view is created from layout XML.
     */
    public RouteEmptyTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views to this view.
        View view = layoutInflater.inflate(R.layout.view_route_empty_data,this);

        view.findViewById(R.id.tv_collect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTaskFragManager.getInstance().getModuleProxy().switch2TaskMapFrag();
            }
        });
        // The listener does nothing, but attaching it makes rl_empty clickable, so taps on the
        // empty area are consumed instead of reaching views behind it.
        view.findViewById(R.id.rl_empty).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
