/*
 * Inflates a new category header row for a TaskItem, with no view reuse. List item types 4 and 5
 * use the expire layout and every other type uses the category layout. The type then picks the
 * styling: 4 gets a blue, clickable title, 5 gets a gray title, and 2 gets an action button and a
 * help icon. Types 1 and 3, and any unknown type, show only the title text.
 */
package com.tencent.easyearn.indoorbase.ui.tasklist.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.entity.TaskItem;

public class CategoryItemViewCreator {

	public static View create(final Context context, ViewGroup parent,
			                         TaskItem item) {
		TaskItem.CategoryInfo categoryInfo = item.getCategoryInfo();
		int listItemType = item.getListItemType();
		int layoutId = R.layout.indoor_poi_item_tasklist_category;
		//过期分类使用单独的布局
		if(listItemType == 4 || listItemType == 5){
			layoutId = R.layout.indoor_poi_item_tasklist_expire;
		}
		// attachToRoot is false, so the parent supplies layout params and the caller adds the
		// view.
		View convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(categoryInfo.content);
		// This re-reads the same value fetched above.
		listItemType = item.getListItemType();
		switch (listItemType) {
			case 1:
			case 3:
				break;
			case 4:
				title.setTextColor(context.getResources().getColor(R.color.list_blue));
				title.setOnClickListener(categoryInfo.clickListener);
				break;
			case 5:
				title.setTextColor(context.getResources().getColor(R.color.list_gray));
				break;
			// The button and the title share categoryInfo.clickListener, so tapping either one
			// triggers the same action.
			case 2:
				//显示操作按钮和帮助图标
				TextView b = (TextView) convertView.findViewById(R.id.btn);
				b.setVisibility(View.VISIBLE);
				b.setText(categoryInfo.btn);
				b.setOnClickListener(categoryInfo.clickListener);
				title.setOnClickListener(categoryInfo.clickListener);
				ImageView img =
						(ImageView) convertView.findViewById(R.id.img_help);
				img.setVisibility(View.VISIBLE);
				// Each tap builds a new dialog with a fixed message and one button that dismisses
				// it.
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						final CommonDialog dialog = new CommonDialog(context, "最多一次性编辑前15条任务");

						dialog.setBtnString("我知道了", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						dialog.show();
					}
				});
				break;
			default:
				break;
		}

		return convertView;
	}
}
