/*
 * Renders an array of option strings as rows of text with a radio icon. The row at selectedIndex
 * gets the pressed icon and blue text, and every other row gets the unpressed icon and gray text.
 */
package com.tencent.easyearn.poi.ui.tasklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

/**
 * 筛选选项的适配器
 */
public class SpinnerTextAdapter extends BaseAdapter {

	private String[] items;
	private Context context;
	/**
	 * Public and read at every getView call; a change shows only once the rows are redrawn, for
	 * example after notifyDataSetChanged.
	 */
	public int selectedIndex = 0;

	public SpinnerTextAdapter(String[] items, Context context, int selectedIndex) {
		this.items = items;
		this.context = context;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		// A null or empty array gives zero rows, so getView is never asked for a row in that case.
		return (items != null && items.length > 0) ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null && items.length > 0) ? items[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against parent without attaching lets the row take the parent's layout
			// parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_list_item, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.textView = (TextView) convertView.findViewById(R.id.tv);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_is_check);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText(items[position]);

		// Both branches set the icon and the color, because a recycled row keeps the look of the
		// row it last showed.
		if (selectedIndex == position) {
			holder.checkIcon.setImageResource(R.drawable.radiobutton_press);
			holder.textView.setTextColor(context.getResources().getColor(R.color.task_list_font_blue));
		} else {
			holder.checkIcon.setImageResource(R.drawable.unpress_radiobutton);
			holder.textView.setTextColor(context.getResources().getColor(R.color.new_gray));
		}

		return convertView;
	}

	static class ViewHolder {
		TextView textView;
		ImageView checkIcon;
	}
}
