/*
 * Shows a dialog with a discount text, its reason, and a link that opens a help page in
 * WebHelpCenterActivity. The constructor sets up the layout, the link's click handler and the
 * window size. setDiscountInfo fills in the texts, and setHelpUrl supplies the page the link
 * opens.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.poi.R;

public class CommonDiscountDialog extends Dialog{

	private Context context;

	private String helpUrl;

	private TextView discountView;
	private TextView reasonView;
	private TextView tipsUrlView;


	public CommonDiscountDialog(@NonNull Context context) {
		super(context);

		this.context = context;

		initView();
	}

	private void initView() {
		// This must run before setContentView, because a window feature cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.common_discount_dialog);

		discountView = (TextView) findViewById(R.id.text_discount);
		reasonView = (TextView) findViewById(R.id.text_reason);
		tipsUrlView = (TextView) findViewById(R.id.tips_url);

		// helpUrl is read when the link is tapped, not when the listener is set, so setHelpUrl may
		// be called any time before the tap. If it was never called, the extra is null.
		tipsUrlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebHelpCenterActivity.class);
				intent.putExtra(WebHelpCenterActivity.EXTRA_FLAG, false);
				intent.putExtra(WebHelpCenterActivity.EXTRA_URL, helpUrl);
				context.startActivity(intent);
			}
		});

		setCancelable(true);
		setCanceledOnTouchOutside(true);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width becomes 95% of the display width, truncated to an int; on a 1080 px wide
		// screen that is 1026 px.
		params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.95);
		getWindow().setAttributes(params);
		// Replaces the window's default dialog background, so only the layout's own background
		// shows.
		getWindow().setBackgroundDrawable(new ColorDrawable());
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public void setDiscountInfo(String text_discount, String reason){
		discountView.setText(text_discount);
		reasonView.setText(reason);
	}
}
