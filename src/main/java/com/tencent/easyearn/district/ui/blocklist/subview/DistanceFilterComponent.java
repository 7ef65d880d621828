/*
 * Distance filter panel with four radio-style rows. A click marks the clicked row's image as
 * pressed and the other three as plain. It then writes a distance range into the shared
 * BlockParamsHolder and tells the callback. The constructor stores (0, 80) before any click, which
 * matches the first row. No code here marks an image as pressed at start, so the initial look
 * comes from the layout.
 */
package com.tencent.easyearn.district.ui.blocklist.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;

public class DistanceFilterComponent extends BaseFilterComponent {

	private ImageView ratioButton0;
	private ImageView ratioButton1;
	private ImageView ratioButton2;
	private ImageView ratioButton3;
	
	/**
	 * One listener serves all four rows and dispatches on the clicked id. The image fields must be
	 * bound before any click, and the constructor does this through initViews.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.filter_group_0){
				ratioButton0.setImageResource(R.drawable.ic_radiobutton_press);
				ratioButton1.setImageResource(R.drawable.ic_radiobutton);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton);
				
				paramsHolder.setDistanceFilter(0 , 80);
			}else if(v.getId() == R.id.filter_group_1){
				ratioButton0.setImageResource(R.drawable.ic_radiobutton);
				ratioButton1.setImageResource(R.drawable.ic_radiobutton_press);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton);
				
				// Row 1 is the narrowest choice, with an upper bound of 1.
				paramsHolder.setDistanceFilter(0 , 1);
			}else if(v.getId() == R.id.filter_group_2){
				ratioButton0.setImageResource(R.drawable.ic_radiobutton);
				ratioButton1.setImageResource(R.drawable.ic_radiobutton);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton_press);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton);
				
				paramsHolder.setDistanceFilter(0, 5);
			}else if(v.getId() == R.id.filter_group_3){
				ratioButton0.setImageResource(R.drawable.ic_radiobutton);
				ratioButton1.setImageResource(R.drawable.ic_radiobutton);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton_press);
				
				// Stores the same range as row 0 and as the default in initViews.
				paramsHolder.setDistanceFilter(0, 80);
			}
			// The callback is optional. With none set, the choice is stored but nothing is
			// notified.
			if (filterCallback != null) {
				filterCallback.onFilterChanged();
			}
		}
	};
	
	
	public DistanceFilterComponent(Context context, BlockParamsHolder paramsHolder) {
		// Inflated without a parent. getView() hands this unattached view to whatever places it.
		view = LayoutInflater.from(context).inflate(R.layout.layout_filter_view_distance, null);
		this.paramsHolder = paramsHolder;
		initViews();
	}
	
	/**
	 * Binds the images and wires the four rows to the shared listener. It then stores the default
	 * range without calling the callback, because none can be set yet inside the constructor.
	 */
	private void initViews(){
		ratioButton0 = (ImageView) view.findViewById(R.id.filter_ratio_button_0);
		ratioButton1 = (ImageView) view.findViewById(R.id.filter_ratio_button_1);
		ratioButton2 = (ImageView) view.findViewById(R.id.filter_ratio_button_2);
		ratioButton3 = (ImageView) view.findViewById(R.id.filter_ratio_button_3);
		
		view.findViewById(R.id.filter_group_0).setOnClickListener(clickListener);
		view.findViewById(R.id.filter_group_1).setOnClickListener(clickListener);
		view.findViewById(R.id.filter_group_2).setOnClickListener(clickListener);
		view.findViewById(R.id.filter_group_3).setOnClickListener(clickListener);
		
		// 默认选第一项
		paramsHolder.setDistanceFilter(0, 80);
	}

}
