/*
 * A layout shown when there are no main-line tasks. It inflates the empty-state layout into itself
 * and wires the collect button to switch to the task map fragment.
 */
package com.tencent.easyearn.route.ui.has_accept_task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.route.MyTaskFragManager;
import com.tencent.easyearn.route.R;

/**
 * 当主线任务为空的时候，展示此view
 */
public class RouteEmptyTaskView extends RelativeLayout {

    private Context context;

    public RouteEmptyTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's views directly to this
        // RelativeLayout.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_route_empty_data, this);
        findViewById(R.id.tv_collect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MyTaskFragManager.getInstance().getModuleProxy().switch2TaskMapFrag();
            }
        });
        // The empty click listener makes the area clickable, so taps on it are consumed rather
        // than passed to views beneath it.
        findViewById(R.id.rl_empty).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
