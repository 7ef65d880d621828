/*
 * show fills the shared ListView with a new single-choice ArrayAdapter and opens the one
 * PopupWindow under the anchor. dismiss, or any other close, runs the dismiss listener set in the
 * constructor, which resets shownType and calls resetIcons.
 */
package com.tencent.easyearn.poi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The older POI list page's filter choices (distance or type): a popup window under a tab listing
 * the options with the current one checked; a pick goes to the page's item listener. shownType
 * is the shown list (0 distance, 1 type), -1 while closed; closing tells the FilterListener.
 */
public class FilterPopup {

	/**
	 * Set only by show and reset only by the dismiss listener.
	 */
	public int				shownType	= -1;

	private Context			context;

	private ListView		listView;

	private PopupWindow		popupWindow;

	private FilterListener	filterListener;

	public FilterPopup(Context context) {
		this.context = context;
		listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setBackgroundColor(Color.WHITE);
		// Not focusable, so a tap on the page's tabs still reaches the page while the list is open.
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Reset before the listener is told, so a listener that reads shownType sees the
				// list as closed.
				shownType = -1;
				if (filterListener != null) {
					filterListener.resetIcons();
				}
			}
		});
	}

	public void setFilterListener(FilterListener filterListener) {
		this.filterListener = filterListener;
	}

	/**
	 * Lists options under anchor with option selected checked; an open list takes the new options
	 * in place, without closing.
	 */
	public void show(String[] options, View anchor, AdapterView.OnItemClickListener listener, int type, int selected) {
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, options));
		// Marks the current option in single-choice mode, which shows it with the radio mark of
		// simple_list_item_single_choice.
		listView.setItemChecked(selected, true);
		listView.setOnItemClickListener(listener);
		shownType = type;
		// An open popup keeps its first anchor, so showing another tab's options while open leaves
		// the list where it already is.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchor);
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
