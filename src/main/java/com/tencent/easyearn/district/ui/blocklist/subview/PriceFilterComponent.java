/*
 * Price filter panel with four radio-style rows. A click marks the clicked row's image as pressed
 * and the rest as plain. It then stores a price range in the shared BlockParamsHolder and notifies
 * the optional callback. The constructor stores (0, 999999) first, which matches row 1, without
 * notifying. No code here marks an image as pressed at start, so the initial look comes from the
 * layout.
 */
package com.tencent.easyearn.district.ui.blocklist.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;

public class PriceFilterComponent extends BaseFilterComponent {
	
	private ImageView ratioButton1;
	private ImageView ratioButton2;
	private ImageView ratioButton3;
	private ImageView ratioButton4;
	
	/**
	 * A single listener handles all four rows by view id, and relies on initViews having bound the
	 * image fields.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.filter_group_1){
				ratioButton1.setImageResource(R.drawable.ic_radiobutton_press);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton);
				ratioButton4.setImageResource(R.drawable.ic_radiobutton);
				
				// Row 1 spans the widest range, the same one stored as the default in initViews.
				paramsHolder.setPriceFilter(0 , 999999);
			}else if(v.getId() == R.id.filter_group_2){
				ratioButton1.setImageResource(R.drawable.ic_radiobutton);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton_press);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton);
				ratioButton4.setImageResource(R.drawable.ic_radiobutton);
				
				paramsHolder.setPriceFilter(0, 100);
			}else if(v.getId() == R.id.filter_group_3){
				ratioButton1.setImageResource(R.drawable.ic_radiobutton);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton_press);
				ratioButton4.setImageResource(R.drawable.ic_radiobutton);
				
				// Rows 2 to 4 split the range at 100 and 500, and neighbouring rows share those
				// boundary values. Whether a boundary price falls into both ranges depends on how
				// setPriceFilter compares.
				paramsHolder.setPriceFilter(100, 500);
			}else if(v.getId() == R.id.filter_group_4){
				ratioButton1.setImageResource(R.drawable.ic_radiobutton);
				ratioButton2.setImageResource(R.drawable.ic_radiobutton);
				ratioButton3.setImageResource(R.drawable.ic_radiobutton);
				ratioButton4.setImageResource(R.drawable.ic_radiobutton_press);
				
				paramsHolder.setPriceFilter(500, 999999);
			}
			// With no callback set, the new range is stored but nothing is notified.
			if (filterCallback != null) {
				filterCallback.onFilterChanged();
			}
		}
	};
	
	
	public PriceFilterComponent(Context context, BlockParamsHolder paramsHolder) {
		// Inflated without a parent; getView() returns it for the host to attach.
		view = LayoutInflater.from(context).inflate(R.layout.layout_filter_view_price, null);
		this.paramsHolder = paramsHolder;
		initViews();
	}
	
	/**
	 * Wires the rows before storing the default, and the default is stored without firing the
	 * callback.
	 */
	private void initViews(){
		ratioButton1 = (ImageView) view.findViewById(R.id.filter_ratio_button_1);
		ratioButton2 = (ImageView) view.findViewById(R.id.filter_ratio_button_2);
		ratioButton3 = (ImageView) view.findViewById(R.id.filter_ratio_button_3);
		ratioButton4 = (ImageView) view.findViewById(R.id.filter_ratio_button_4);
		
		view.findViewById(R.id.filter_group_1).setOnClickListener(clickListener);
		view.findViewById(R.id.filter_group_2).setOnClickListener(clickListener);
		view.findViewById(R.id.filter_group_3).setOnClickListener(clickListener);
		view.findViewById(R.id.filter_group_4).setOnClickListener(clickListener);
		
		// 默认选第一项 所有
		paramsHolder.setPriceFilter(0, 999999);
	}

}
