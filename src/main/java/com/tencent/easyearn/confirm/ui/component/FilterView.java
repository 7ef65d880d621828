/*
 * A dialog for choosing one price range and one distance range, each from four text options: "all"
 * plus three bands. It is built with the caller's current FilterBean. onCreate inflates the layout
 * and calls initViews, which highlights the current choices and copies them into selectedFilter.
 * The group click listeners move the highlight and update selectedFilter. Confirm hands
 * selectedFilter to the OnTaskFilterListener, if one is set, and dismisses. The caller's filter
 * object is only read, never changed.
 */
package com.tencent.easyearn.confirm.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.ui.component.filter.FilterBean;
import com.tencent.easyearn.confirm.ui.component.filter.OnTaskFilterListener;

public class FilterView extends AlertDialog {
	/**
	 * Price options; suffixes 0, 1 and 2 map to PRICE_0_100, PRICE_100_500 and PRICE_500_PLUS in
	 * OnPriceClickListener.
	 */
	TextView priceAllView;
	TextView price0View;
	TextView price1View;
	TextView price2View;
	
	/**
	 * Distance options; suffixes 0, 1 and 2 map to DISTANCE_0_50, DISTANCE_50_100 and
	 * DISTANCE_100_PLUS.
	 */
	TextView distanceAllView;
	TextView distance0View;
	TextView distance1View;
	TextView distance2View;
	
	Button confirmButton;
	
	/**
	 * Optional; while it is null, confirm only closes the dialog.
	 */
	OnTaskFilterListener filterListener;
	/**
	 * The user's working choice. The same instance is handed to the listener on every confirm.
	 */
	private FilterBean selectedFilter = new FilterBean();
	
	OnPriceClickListener priceClickListener = new OnPriceClickListener();
	OnDistanceClickListener distanceClickListener = new OnDistanceClickListener();
	/**
	 * Read only in initViews to set the starting state. It and its two enum values must be
	 * non-null, because a switch on a null enum throws NullPointerException.
	 */
	FilterBean filter = null;

	public FilterView(Context context, FilterBean filter) {
		super(context);
		this.filter = filter;
	}
	
	/**
	 * Must run after setContentView, since findViewById searches the dialog's content.
	 */
	private void initViews(){
		priceAllView = (TextView)findViewById(R.id.tv_price_all);
		price0View = (TextView)findViewById(R.id.tv_price_0);
		price1View = (TextView)findViewById(R.id.tv_price_1);
		price2View = (TextView)findViewById(R.id.tv_price_2);
		
		distanceAllView = (TextView)findViewById(R.id.tv_distance_all);
		distance0View = (TextView)findViewById(R.id.tv_distance_0);
		distance1View = (TextView)findViewById(R.id.tv_distance_1);
		distance2View = (TextView)findViewById(R.id.tv_distance_2);
		
		confirmButton= (Button)findViewById(R.id.btn_confirm);
		
		// One shared listener per group tells the options apart by view id.
		priceAllView.setOnClickListener(priceClickListener);
		price0View.setOnClickListener(priceClickListener);
		price1View.setOnClickListener(priceClickListener);
		price2View.setOnClickListener(priceClickListener);
		
		distanceAllView.setOnClickListener(distanceClickListener);
		distance0View.setOnClickListener(distanceClickListener);
		distance1View.setOnClickListener(distanceClickListener);
		distance2View.setOnClickListener(distanceClickListener);
		
		//from config
		try{
		// Labels come from ConfigDao.getPrices(). Any exception, such as a too-short array,
		// replaces all three labels with fixed texts, even labels that were already set from
		// config.
		price0View.setText(String.valueOf(ConfigDao.getInstance().getPrices()[0]));
		price1View.setText(String.valueOf(ConfigDao.getInstance().getPrices()[1]));
		price2View.setText(String.valueOf(ConfigDao.getInstance().getPrices()[2]));
		}catch(Exception e){
			price0View.setText("100元以下");
			price1View.setText("100-500元");
			price2View.setText("500元以上");
		}
		
		// Exactly one option per group gets selected state and the highlight colour 0xff409cff;
		// the rest get 0xff7f7f7f. The click listeners below keep the same rule.
		switch (filter.getDistance()) {
		case NONE:
			distanceAllView.setSelected(true);
			distance0View.setSelected(false);
			distance1View.setSelected(false);
			distance2View.setSelected(false);
			
			distance0View.setTextColor(0xff7f7f7f);
			distance1View.setTextColor(0xff7f7f7f);
			distance2View.setTextColor(0xff7f7f7f);
			distanceAllView.setTextColor(0xff409cff);
			break;
		case DISTANCE_0_50:
			distanceAllView.setSelected(false);
			distance0View.setSelected(true);
			distance1View.setSelected(false);
			distance2View.setSelected(false);
			
			distanceAllView.setTextColor(0xff7f7f7f);
			distance1View.setTextColor(0xff7f7f7f);
			distance2View.setTextColor(0xff7f7f7f);
			distance0View.setTextColor(0xff409cff);
			break;
		case DISTANCE_50_100:
			distanceAllView.setSelected(false);
			distance0View.setSelected(false);
			distance1View.setSelected(true);
			distance2View.setSelected(false);
			
			distanceAllView.setTextColor(0xff7f7f7f);
			distance0View.setTextColor(0xff7f7f7f);
			distance2View.setTextColor(0xff7f7f7f);
			distance1View.setTextColor(0xff409cff);
			this.selectedFilter.setDistance(FilterBean.DISTANCE.DISTANCE_50_100);
			break;
		case DISTANCE_100_PLUS:
			distanceAllView.setSelected(false);
			distance0View.setSelected(false);
			distance1View.setSelected(false);
			distance2View.setSelected(true);
			
			distanceAllView.setTextColor(0xff7f7f7f);
			distance0View.setTextColor(0xff7f7f7f);
			distance1View.setTextColor(0xff7f7f7f);
			distance2View.setTextColor(0xff409cff);
			break;
		}
		
		switch (filter.getPrice()) {
		case NONE:
			priceAllView.setSelected(true);
			price0View.setSelected(false);
			price1View.setSelected(false);
			price2View.setSelected(false);
			
			price0View.setTextColor(0xff7f7f7f);
			price1View.setTextColor(0xff7f7f7f);
			price2View.setTextColor(0xff7f7f7f);
			priceAllView.setTextColor(0xff409cff);
			break;
		case PRICE_0_100:
			priceAllView.setSelected(false);
			price0View.setSelected(true);
			price1View.setSelected(false);
			price2View.setSelected(false);
			
			priceAllView.setTextColor(0xff7f7f7f);
			price1View.setTextColor(0xff7f7f7f);
			price2View.setTextColor(0xff7f7f7f);
			price0View.setTextColor(0xff409cff);
			break;
		case PRICE_100_500:
			priceAllView.setSelected(false);
			price0View.setSelected(false);
			price1View.setSelected(true);
			price2View.setSelected(false);
			
			priceAllView.setTextColor(0xff7f7f7f);
			price0View.setTextColor(0xff7f7f7f);
			price2View.setTextColor(0xff7f7f7f);
			price1View.setTextColor(0xff409cff);
			break;
		case PRICE_500_PLUS:
			priceAllView.setSelected(false);
			price0View.setSelected(false);
			price1View.setSelected(false);
			price2View.setSelected(true);
			
			priceAllView.setTextColor(0xff7f7f7f);
			price0View.setTextColor(0xff7f7f7f);
			price1View.setTextColor(0xff7f7f7f);
			price2View.setTextColor(0xff409cff);
			break;
		}
		
		// Copies the starting values, so confirming without any click returns the caller's
		// original choice.
		selectedFilter.setDistance(filter.getDistance());
		selectedFilter.setPrice(filter.getPrice());
		
		confirmButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so setOnTaskFilterListener may be called
				// before or after the dialog is shown.
				if(filterListener!=null){
					filterListener.onFilterChanged(selectedFilter);
				}
				dismiss();
			}
			
		});
	}
	
	public void setOnTaskFilterListener(OnTaskFilterListener listener){
		this.filterListener = listener;
	}
	
	/**
	 * Price group handler: the clicked view becomes selected and highlighted, the other three are
	 * cleared and greyed, and selectedFilter.price is set. Any id other than all, 0 or 1 is
	 * treated as PRICE_500_PLUS, so this listener must be attached only to the four price views.
	 */
	class OnPriceClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			// Set before branching, so in the final else branch the clicked view is taken to be
			// price2View.
			v.setSelected(true);
			if(id == R.id.tv_price_all){
				price0View.setSelected(false);
				price1View.setSelected(false);
				price2View.setSelected(false);
				
				price0View.setTextColor(0xff7f7f7f);
				price1View.setTextColor(0xff7f7f7f);
				price2View.setTextColor(0xff7f7f7f);
				priceAllView.setTextColor(0xff409cff);
				selectedFilter.setPrice(FilterBean.PRICE.NONE);
			}else if(id ==R.id.tv_price_0){
				priceAllView.setSelected(false);
				price1View.setSelected(false);
				price2View.setSelected(false);
				
				priceAllView.setTextColor(0xff7f7f7f);
				price1View.setTextColor(0xff7f7f7f);
				price2View.setTextColor(0xff7f7f7f);
				price0View.setTextColor(0xff409cff);
				selectedFilter.setPrice(FilterBean.PRICE.PRICE_0_100);
			}else if(id ==R.id.tv_price_1){
				priceAllView.setSelected(false);
				price0View.setSelected(false);
				price2View.setSelected(false);
				
				priceAllView.setTextColor(0xff7f7f7f);
				price0View.setTextColor(0xff7f7f7f);
				price2View.setTextColor(0xff7f7f7f);
				price1View.setTextColor(0xff409cff);
				selectedFilter.setPrice(FilterBean.PRICE.PRICE_100_500);
			}else {
				priceAllView.setSelected(false);
				price0View.setSelected(false);
				price1View.setSelected(false);
				
				priceAllView.setTextColor(0xff7f7f7f);
				price0View.setTextColor(0xff7f7f7f);
				price1View.setTextColor(0xff7f7f7f);
				price2View.setTextColor(0xff409cff);
				selectedFilter.setPrice(FilterBean.PRICE.PRICE_500_PLUS);
			}
		}
	}
	
	/**
	 * Distance counterpart of OnPriceClickListener; any id other than all, 0 or 1 becomes
	 * DISTANCE_100_PLUS.
	 */
	class OnDistanceClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			v.setSelected(true);
			if(id == R.id.tv_distance_all){
				distance0View.setSelected(false);
				distance1View.setSelected(false);
				distance2View.setSelected(false);
				
				distance0View.setTextColor(0xff7f7f7f);
				distance1View.setTextColor(0xff7f7f7f);
				distance2View.setTextColor(0xff7f7f7f);
				distanceAllView.setTextColor(0xff409cff);
				selectedFilter.setDistance(FilterBean.DISTANCE.NONE);
			}else if(id ==R.id.tv_distance_0){
				distanceAllView.setSelected(false);
				distance1View.setSelected(false);
				distance2View.setSelected(false);
				
				distanceAllView.setTextColor(0xff7f7f7f);
				distance1View.setTextColor(0xff7f7f7f);
				distance2View.setTextColor(0xff7f7f7f);
				distance0View.setTextColor(0xff409cff);
				selectedFilter.setDistance(FilterBean.DISTANCE.DISTANCE_0_50);
			}else if(id ==R.id.tv_distance_1){
				distanceAllView.setSelected(false);
				distance0View.setSelected(false);
				distance2View.setSelected(false);
				
				distanceAllView.setTextColor(0xff7f7f7f);
				distance0View.setTextColor(0xff7f7f7f);
				distance2View.setTextColor(0xff7f7f7f);
				distance1View.setTextColor(0xff409cff);
				selectedFilter.setDistance(FilterBean.DISTANCE.DISTANCE_50_100);
			}else {
				distance0View.setSelected(false);
				distance1View.setSelected(false);
				distanceAllView.setSelected(false);
				
				distance0View.setTextColor(0xff7f7f7f);
				distance1View.setTextColor(0xff7f7f7f);
				distanceAllView.setTextColor(0xff7f7f7f);
				distance2View.setTextColor(0xff409cff);
				selectedFilter.setDistance(FilterBean.DISTANCE.DISTANCE_100_PLUS);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews needs the inflated layout, so it must follow setContentView.
		setContentView(R.layout.dialog_filter_confirm_task);
		
		initViews();
	}
}
