/*
 * Inflates the empty-list layout into itself and handles two kinds of tap. The collect link
 * broadcasts a back-to-map request and then closes every activity tracked by ActivityHelper, while
 * taps on the rest of the view are swallowed.
 */
package com.tencent.easyearn.bus.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;

/**
 * Empty state of the bus wait-upload list. Its collect link sends the user back to the task map.
 */
public class BusEmptyTaskView extends RelativeLayout {

    private Context mContext;

    public BusEmptyTaskView(Context context) {
        // Delegates so that both constructors share the same inflation.
        this(context, null);
    }

    public BusEmptyTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Using this as the root makes the layout's views children of this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.bus_view_empty_task, this);
        findViewById(R.id.tv_collect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen's receiver switches to the map; every tracked activity is then
                // closed so the user lands on it.
                Intent intent = new Intent();
                intent.setAction("BackToMap");
                // Setting the class name makes the broadcast explicit, addressed to that one
                // receiver component in that package.
                intent.setClassName("com.tencent.easyearn", "com.tencent.easyearn.receiver.BackToMapReceiver");
                ContextHolder.getAppContext().sendBroadcast(intent);
                ActivityHelper.exitAll();
            }
        });
        // Consumes taps so they don't reach the list behind the empty state.
        findViewById(R.id.rl_empty).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
