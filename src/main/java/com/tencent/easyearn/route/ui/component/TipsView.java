/*
 * Alert dialog that shows a reason string and closes when that text or the area outside it is
 * tapped.
 */
package com.tencent.easyearn.route.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

public class TipsView extends AlertDialog{

    private String reason = "";
    
	public TipsView(Context context) {
		super(context);
	}
	
	/**
	 * Read only in onCreate, which runs on the first show, so a later change does not update an
	 * already-created dialog.
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}

	private TextView reasonView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tips);
		setCanceledOnTouchOutside(true);
		reasonView=(TextView) findViewById(R.id.tv_reason);
		reasonView.setText(reason);
		reasonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

}
