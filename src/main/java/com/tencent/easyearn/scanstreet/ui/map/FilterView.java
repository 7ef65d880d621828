/*
 * Shows a dialog where the user can toggle two task filters, street scanning and pack tasks, and
 * then apply them to the map. The two flags are static, so a choice made in one dialog is still
 * there when the next one opens. onCreate inflates the layout, and initViews then binds the views
 * and restyles them from the flags. One shared click listener toggles or resets the flags and
 * restyles the views. On confirm it turns the pair of flags into a type code, asks
 * RefreshScanStreetDataOnMap to reload with it, and dismisses the dialog.
 */
package com.tencent.easyearn.scanstreet.ui.map;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.easyearn.scanstreet.R;

public class FilterView extends AlertDialog {

	/**
	 * Shared by every instance and never persisted, so both flags start unchecked each time the
	 * process starts.
	 */
	private static boolean scanStreetChecked = false;
	private static boolean packTaskChecked = false;
	
	private TextView scanStreetTaskView;
	private TextView packTaskView;
	
	private Button   resetButton;
	private Button   confirmButton;
	
	public FilterView(Context context) {
		super(context);
	}
	
	private void applyFilterStyle(TextView filterBtn, boolean currStatus) {
		// visual style
		filterBtn.setSelected(currStatus);
		
		if (currStatus) {
			filterBtn.setTextColor(0xFF409CFF);
		} else {
			filterBtn.setTextColor(0xFF7F7F7F);
		}
	}
	
	private void initViews() {
		scanStreetTaskView = (TextView) findViewById(R.id.tv_scanstreet_task);
		packTaskView = (TextView) findViewById(R.id.tv_pack_task);
		
		resetButton = (Button) findViewById(R.id.btn_reset);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		
		scanStreetTaskView.setOnClickListener(clickListener);
		packTaskView.setOnClickListener(clickListener);
		
		resetButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		
		// init the filter status from static variables.
		applyFilterStyle(scanStreetTaskView, scanStreetChecked);
		applyFilterStyle(packTaskView, packTaskChecked);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_street_filter_task);

		setCanceledOnTouchOutside(true);
		// Must run after setContentView, because findViewById only finds views once the layout is
		// inflated.
		initViews();
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			if (id == R.id.tv_scanstreet_task) {
				scanStreetChecked = !scanStreetChecked;
				applyFilterStyle(scanStreetTaskView, scanStreetChecked);
			} else if (id == R.id.tv_pack_task) {
				packTaskChecked = !packTaskChecked;
				applyFilterStyle(packTaskView, packTaskChecked);
			} else if (id == R.id.btn_reset) {
				scanStreetChecked = false;
				packTaskChecked = false;
				applyFilterStyle(scanStreetTaskView, scanStreetChecked);
				applyFilterStyle(packTaskView, packTaskChecked);
			} else if (id == R.id.btn_confirm) {
				// -1: all tasks, 0: scan street tasks only, 1: pack tasks only
				int type = -1;
				// If both flags are checked or both are unchecked, type stays -1, so selecting
				// both filters acts like selecting neither. For example, scan checked and pack
				// unchecked gives 0.
				if (scanStreetChecked && !packTaskChecked) {
					type = 0;
				} else if (!scanStreetChecked && packTaskChecked) {
					type = 1;
				}

				RefreshScanStreetDataOnMap.getInstance().setFilterAndReload(type);
				dismiss();
			}
		}
	};
}
