/*
 * A dialog that shows a title and an HTML-formatted message, and closes on a tap outside it or on
 * the message. The setters only store text in fields and onCreate applies them, so they must be
 * called before the dialog is first shown to take effect.
 */
package com.tencent.routebase.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tencent.routebase.R;

public class TipsViewForHtml extends AlertDialog{

	private String title = "未通过说明";
	private String msg = "";
	private TextView tv_reason,tv_reason_title;

	public TipsViewForHtml(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_dialog_tips);
		setCanceledOnTouchOutside(true);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_reason_title = (TextView) findViewById(R.id.tv_reason_title);
		// Html.fromHtml turns tags in msg into styled text; the default empty msg gives an empty
		// message.
		tv_reason.setText(Html.fromHtml(msg));
		tv_reason_title.setText(title);

		tv_reason.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	public void setReasonTitle(String reason) {
		this.title = reason;
	}
	public void setReason(String reason) {
		this.msg = reason;
	}

}
