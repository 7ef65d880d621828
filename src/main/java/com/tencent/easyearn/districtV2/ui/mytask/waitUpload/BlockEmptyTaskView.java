/*
 * Empty-data view that inflates its layout into itself and wires two click handlers. The collect
 * button sends an explicit "BackToMap" broadcast to a receiver named by class, then calls
 * ActivityHelper.exitAll.
 */
package com.tencent.easyearn.districtV2.ui.mytask.waitUpload;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.districtV2.R;

public class BlockEmptyTaskView extends RelativeLayout {

	private Context mContext;

	public BlockEmptyTaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.district_block_view_empty_data, this);
		root.findViewById(R.id.tv_collect).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent request = new Intent();
				request.setAction("BackToMap");
				request.setClassName("com.tencent.easyearn", "com.tencent.easyearn.receiver.BackToMapReceiver");
				// The broadcast goes out through the application context before exitAll, so it
				// does not depend on an activity that is about to be finished.
				ContextHolder.getAppContext().sendBroadcast(request);
				ActivityHelper.exitAll();
			}
		});
		// An empty handler makes the area clickable, so taps on it are consumed instead of
		// reaching views beneath.
		root.findViewById(R.id.rl_empty).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
}
