/*
 * Makes the second of four feedback tabs the only selected one. The activity first restores all
 * four tabs to their default look. Then every tab is deselected, and the second is marked selected
 * and coloured orange.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.R;

/**
 * 反馈选项（第2项，帮助无用）：四个选项恢复默认样式后选中本项，提交时以本项文字作为反馈类型
 */
public class UnhelpfulClickListener implements View.OnClickListener {

	private final FeedbackActivity activity;

	private final TextView tabView1, tabView2, tabView3, tabView4;

	public UnhelpfulClickListener(FeedbackActivity activity, TextView tabView1, TextView tabView2,
			TextView tabView3, TextView tabView4) {
		this.activity = activity;
		this.tabView1 = tabView1;
		this.tabView2 = tabView2;
		this.tabView3 = tabView3;
		this.tabView4 = tabView4;
	}

	@Override
	public void onClick(View v) {
		activity.resetTabStyles(tabView1, tabView2, tabView3, tabView4);
		tabView1.setSelected(false);
		tabView2.setSelected(false);
		tabView3.setSelected(false);
		tabView4.setSelected(false);
		// Deselecting all four tabs before selecting this one leaves exactly one tab selected,
		// whichever tab was active before the click.
		tabView2.setSelected(true);
		tabView2.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
	}
}
