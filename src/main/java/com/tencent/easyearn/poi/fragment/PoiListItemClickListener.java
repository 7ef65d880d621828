/*
 * Shows the task of the tapped row in the map page's detail panel; rows are matched to
 * selectedItems by position.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the selected tasks' list: its task is shown in the detail panel.
 */
class PoiListItemClickListener implements AdapterView.OnItemClickListener {

	private final POIMapFragment fragment;

	PoiListItemClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position at or past the selection's size is ignored.
		if (position < fragment.selectedItems.size()) {
			fragment.detailPanel.show(fragment.selectedItems.get(position).getTask());
		}
	}
}
