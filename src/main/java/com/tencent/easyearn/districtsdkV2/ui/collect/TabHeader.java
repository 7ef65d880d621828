/*
 * Horizontal row of tabs built from a list of titles, each inflated from one item layout holding a
 * text and an indicator. setup rebuilds the views and the holder list in the same order, so a
 * tab's index equals its title's position; clicking a tab highlights it through select and then
 * reports that index to the listener. setup selects no tab, so the host calls select for the
 * starting one.
 */
package com.tencent.easyearn.districtsdkV2.ui.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.jasmine.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TabHeader extends LinearLayout {

	private List<ViewHolder> mViewHolders;
	
	private OnTabClickListener mOnTabClick;
	
	private int mInnerMargin;
	
	public TabHeader(Context context) {
		super(context);
		init(context);
	}
	
	public TabHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public TabHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		setOrientation(LinearLayout.HORIZONTAL);
		mViewHolders = new ArrayList<>();
		// Gap between neighbouring tabs, 32dp converted to pixels once for this context's density.
		mInnerMargin = DensityUtil.dip2px(context, 32);
	}
	
	public void setOnTabClickListener(OnTabClickListener onTabClick){
		this.mOnTabClick = onTabClick;
	}

	/**
	 * Highlights only the tab at index and resets all others; an index outside 0 to size-1, such
	 * as -1, leaves every tab white with no indicator.
	 */
	public void select(int index) {
		for(int i=0; i<mViewHolders.size(); i++) {
			ViewHolder holder = mViewHolders.get(i);
			if(i==index) {
				holder.text.setTextColor(getResources().getColor(R.color.record_blue));
				holder.indicator.setVisibility(View.VISIBLE);
			} else {
				holder.text.setTextColor(getResources().getColor(R.color.white));
				holder.indicator.setVisibility(View.GONE);
			}
		}
	}
	
	public void setup(List<String> titles) {
		
		// The row is cleared before the empty check, so a null or empty list leaves no tabs at
		// all.
		this.removeAllViews();
		mViewHolders.clear();
		
		if(titles==null || titles.size()<1) return;
		
		// The first tab gets no start margin and each later one gets mInnerMargin, so margins
		// appear only between tabs: three titles give two 32dp gaps.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.district_item_tab_header, null);
		ViewHolder holder = new ViewHolder(v);
		mViewHolders.add(holder);
		holder.text.setText(titles.get(0));
		v.setOnClickListener(new InnerOnClickListener(0));
		addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		for(int i=1; i<titles.size(); i++) {
			View v1 = LayoutInflater.from(getContext()).inflate(R.layout.district_item_tab_header, null);
			ViewHolder viewHolder = new ViewHolder(v1);
			mViewHolders.add(viewHolder);
			viewHolder.text.setText(titles.get(i));
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMarginStart(mInnerMargin);
			v1.setOnClickListener(new InnerOnClickListener(i));
			addView(v1, params);
		}
	}
	
	class ViewHolder {
		
		public TextView text;
		public View indicator;
		
		public ViewHolder(View v) {
			text = (TextView) v.findViewById(R.id.tab_header_item_name);
			indicator = v.findViewById(R.id.tab_header_item_indicator);
		}
	}
	
	class InnerOnClickListener implements View.OnClickListener {
		
		int index;
		
		/**
		 * Each listener keeps the position its tab had when setup built it.
		 */
		public InnerOnClickListener(int index) {
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			// The highlight changes before the listener runs, so the listener already sees the
			// clicked tab selected.
			select(index);
			if(mOnTabClick!=null) mOnTabClick.onTabClick(v, index);
		}
		
	}
	
	public interface OnTabClickListener {
		
		public void onTabClick(View v, int index);
	}
}
