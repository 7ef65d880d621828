/*
 * Wraps the bottom_bar view of rootView, which must contain it. It also remembers the task shown,
 * so the click listener can read that task through getTask.
 */
package com.tencent.easyearn.poi.view;

import android.app.Activity;
import android.view.View;

import com.tencent.easyearn.R;

import iShare.poirsqTaskByLocation;

/**
 * The older POI map page's bottom panel (its bottom bar): shown with the task picked from the
 * list, hidden when the selection is cleared; a tap on it goes to the page's listener.
 */
public class PoiDetailPanel {

	private Activity				activity;

	private View					panel;

	private poirsqTaskByLocation	task;

	public PoiDetailPanel(Activity activity, View rootView, View.OnClickListener listener) {
		this.activity = activity;
		panel = rootView.findViewById(R.id.bottom_bar);
		panel.setOnClickListener(listener);
	}

	public void show(poirsqTaskByLocation task) {
		this.task = task;
		panel.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// Cleared along with the panel, so getTask returns null while nothing is shown.
		task = null;
		panel.setVisibility(View.GONE);
	}

	public poirsqTaskByLocation getTask() {
		return task;
	}
}
