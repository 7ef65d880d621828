/*
 * Sort panel with three radio-style rows. Each click marks one image as pressed, stores the
 * matching SortType in the shared BlockParamsHolder and notifies the optional callback. The
 * constructor stores DISTANCE_NEAR_TO_FAR first without notifying. Nothing here marks that row's
 * image at start, so its look comes from the layout.
 */
package com.tencent.easyearn.district.ui.blocklist.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;

public class SortFilterComponent extends BaseFilterComponent {

	private ImageView ratioButton1;
	private ImageView ratioButton2;
	private ImageView ratioButton3;
	
	/**
	 * Dispatches on the clicked row's id. Only the three rows wired in initViews reach this
	 * listener.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.filter_group_1){
				ratioButton1.setImageResource(R.drawable.ic_radiobutton_press);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton);
				
				paramsHolder.setSortType(BlockParamsHolder.SortType.DISTANCE_NEAR_TO_FAR);
			}else if(v.getId() == R.id.filter_group_2){
				ratioButton1.setImageResource(R.drawable.ic_radiobutton);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton_press);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton);
				
				paramsHolder.setSortType(BlockParamsHolder.SortType.PRICE_HIGH_TO_LOW);
			}else if(v.getId() == R.id.filter_group_3){
				ratioButton1.setImageResource(R.drawable.ic_radiobutton);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton_press);
				
				paramsHolder.setSortType(BlockParamsHolder.SortType.PRICE_LOW_TO_HIGH);
			}
			// Fires after every row click, so a sort change is reported at once.
			if (filterCallback != null) {
				filterCallback.onFilterChanged();
			}
		}
	};
	
	
	public SortFilterComponent(Context context, BlockParamsHolder paramsHolder) {
		// Inflated without a parent; getView() returns it for the host to attach.
		view = LayoutInflater.from(context).inflate(R.layout.layout_filter_view_sort, null);
		this.paramsHolder = paramsHolder;
		initViews();
	}
	
	/**
	 * Binds the images, wires the rows, then stores the default sort order without calling the
	 * callback.
	 */
	private void initViews(){
		ratioButton1 = (ImageView) view.findViewById(R.id.filter_ratio_button_1);
		ratioButton2 = (ImageView) view.findViewById(R.id.filter_ratio_button_2);
		ratioButton3 = (ImageView) view.findViewById(R.id.filter_ratio_button_3);
		 
		view.findViewById(R.id.filter_group_1).setOnClickListener(clickListener);
		view.findViewById(R.id.filter_group_2).setOnClickListener(clickListener);
		view.findViewById(R.id.filter_group_3).setOnClickListener(clickListener);
		
		// 默认按距离由近到远排序
		paramsHolder.setSortType(BlockParamsHolder.SortType.DISTANCE_NEAR_TO_FAR);
	}
}
