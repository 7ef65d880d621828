/*
 * Shows the empty state for the pending-upload task list by inflating its layout into this
 * RelativeLayout. The collect button asks the shared MyTaskFragManager's module proxy to switch to
 * the task map, and the root area takes clicks itself.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.district.MyTaskFragManager;
import com.tencent.easyearn.district.R;

public class BlockEmptyTaskView extends RelativeLayout {

    private Context context;

    /**
     * The two-argument constructor lets the view be declared in XML layouts; the stored context
     * supplies the inflater in initView.
     */
    public BlockEmptyTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.block_view_empty_data, this);

        // The collect button is the only control that navigates, and it goes through the
        // MyTaskFragManager singleton rather than through a host listener.
        findViewById(R.id.tv_collect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTaskFragManager.getInstance().getModuleProxy().switch2TaskMapFrag();
            }
        });
        //消除后面列表的点击
        findViewById(R.id.rl_empty).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

}
