/*
 * Shows an untitled dialog built from the database_progress_dialog layout, holding a text view and
 * a progress bar, which a touch outside does not dismiss. Callers create it, show it and push
 * values through setProgress.
 */
package com.tencent.easyearn.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.easyearn.module.R;

public class DatabaseProgressDialog extends Dialog
{
	TextView text;
	ProgressBar pbProgress;

	public DatabaseProgressDialog(Context context)
	{
		super(context);
		// Android requires window features to be requested before setContentView, and findViewById
		// only finds the views once the layout is set, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.database_progress_dialog);
		setCanceledOnTouchOutside(false);
		text = (TextView)findViewById(R.id.text);
		pbProgress = (ProgressBar)findViewById(R.id.progress);
	}

	public void setProgress(int progress)
	{
		if (progress <= 0)
			pbProgress.setProgress(0);
		if (progress >= 100)
			pbProgress.setProgress(100);

		pbProgress.setProgress(progress);
	}

}
