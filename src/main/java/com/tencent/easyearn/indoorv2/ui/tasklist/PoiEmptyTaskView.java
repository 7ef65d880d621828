/*
 * Fills this layout with the empty-task view. Tapping tv_collect sends an explicit "BackToMap"
 * broadcast through the application context to the receiver class named in the intent, then closes
 * every activity through ActivityHelper.exitAll.
 */
package com.tencent.easyearn.indoorv2.ui.tasklist;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.indoorv2.R;

public class PoiEmptyTaskView extends RelativeLayout {

    private Context mContext;

    /**
     * Inflation happens in the constructor, so the child views exist as soon as the view is
     * created from XML.
     */
    public PoiEmptyTaskView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.indoor_poi_empty_data_view, this);
        findViewById(R.id.tv_collect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {

                Intent intent = new Intent();
                intent.setAction("BackToMap");
                // The receiver is addressed by package and class name, so the broadcast goes to
                // that one component.
                intent.setClassName("com.tencent.easyearn", "com.tencent.easyearn.receiver.BackToMapReceiver");
                ContextHolder.getAppContext().sendBroadcast(intent);

                // Runs after the broadcast is sent, so the broadcast is issued before the
                // activities close.
                ActivityHelper.exitAll();
            }
        });

        // An empty click listener makes rl_empty clickable, so taps on it are consumed and never
        // reach views underneath.
        findViewById(R.id.rl_empty).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });
    }
}
