/*
 * Controls a filter panel of four FilterItemView rows, an appeal bar and a background layer.
 * Tapping a row marks only that row selected, hides the panel and reports its index to
 * OnFilterClickListener. Tapping the layer only hides the panel. The listener must be set before
 * any tap, because each path calls it without a check. The appeal bar shows only on the fail
 * filter, and only after setShowAppealView(true).
 */
package com.tencent.easyearn.indoorbase.ui.tasklist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.controller.beacon.PoiBury;
import com.tencent.easyearn.indoorbase.widget.FilterItemView;

import java.util.ArrayList;

public class UploadedTaskFilterView {

	/**
	 * These values double as positions in mItemViewList, so the order of the adds in the
	 * constructor must match them.
	 */
	public static final int UPLOADTASK_FILTER_INDEX_ALL = 0;
	public static final int UPLOADTASK_FILTER_INDEX_VERIFYING = UPLOADTASK_FILTER_INDEX_ALL + 1;
	public static final int UPLOADTASK_FILTER_INDEX_PASS = UPLOADTASK_FILTER_INDEX_ALL + 2;
	public static final int UPLOADTASK_FILTER_INDEX_FAIL = UPLOADTASK_FILTER_INDEX_ALL + 3;

	private OnFilterClickListener mOnFilterClickListener;
	private RelativeLayout       mAppealView;

	private ScrollView    mBgFilter;

	private ArrayList<FilterItemView> mItemViewList = new ArrayList<FilterItemView>();
	//是否显示申诉栏信息
	private boolean mShowAppealView;

	public UploadedTaskFilterView(View view){
		mBgFilter = (ScrollView)view.findViewById(R.id.sv_filter);
		// Tapping the background layer hides the panel and fires onTaskFilterHide.
		view.findViewById(R.id.layer).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideFilterView();
			}
		});
		mAppealView = (RelativeLayout)view.findViewById(R.id.appeal_rl);
		mAppealView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mOnFilterClickListener.onOnClickAppealView();
			}
		});
		// mShowAppealView is still false during construction, so the appeal bar always starts
		// hidden.
		mAppealView.setVisibility(mShowAppealView?View.VISIBLE:View.GONE);
		FilterItemView all = (FilterItemView)view.findViewById(R.id.item_filter_all);
		FilterItemView renzheng = (FilterItemView)view.findViewById(R.id.item_filter_0);
		FilterItemView weirenzheng = (FilterItemView)view.findViewById(R.id.item_filter_1);
		FilterItemView bubuhuo = (FilterItemView)view.findViewById(R.id.item_filter_2);
		// The order of the adds fixes the mapping: item_filter_all is 0, item_filter_0 is 1,
		// item_filter_1 is 2 and item_filter_2 is 3.
		mItemViewList.add(all);
		mItemViewList.add(renzheng);
		mItemViewList.add(weirenzheng);
		mItemViewList.add(bubuhuo);

		// Each branch picks the index, sets the appeal bar's visibility and, except for the "all"
		// row, reports an event through BeaconReporter.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				int index = UPLOADTASK_FILTER_INDEX_ALL;
				if(id == R.id.item_filter_all){
					index = UPLOADTASK_FILTER_INDEX_ALL;
					mAppealView.setVisibility(View.GONE);
				}else if(id == R.id.item_filter_0){
					index = UPLOADTASK_FILTER_INDEX_VERIFYING;
					BeaconReporter.report(PoiBury.MyTask.HASSUBMIT_FILTERING);
					mAppealView.setVisibility(View.GONE);
				}else if(id == R.id.item_filter_1){
					index = UPLOADTASK_FILTER_INDEX_PASS;
					BeaconReporter.report(PoiBury.MyTask.HASSUBMIT_FILTERPASS);
					mAppealView.setVisibility(View.GONE);
				}else if(id == R.id.item_filter_2){
					index = UPLOADTASK_FILTER_INDEX_FAIL;
					// When the flag is false, the appeal bar keeps whatever visibility it had
					// before.
					if (mShowAppealView){
						mAppealView.setVisibility(View.VISIBLE);
					}
					BeaconReporter.report(PoiBury.MyTask.HASSUBMIT_FILTERUNPASS);
				}
				// Example: tapping item_filter_1 selects list entry 2 and deselects the others,
				// then hides the panel. onTaskFilterHide therefore fires before
				// onSelectTypeIndex(2).
				setItemViewArrayListSelected(index);
				mOnFilterClickListener.onSelectTypeIndex(index);
			}
		};
		all.setOnClickListener(onClickListener);
		renzheng.setOnClickListener(onClickListener);
		weirenzheng.setOnClickListener(onClickListener);
		bubuhuo.setOnClickListener(onClickListener);
	}

	public void setShowAppealView(boolean isShow)
	{
		mShowAppealView = isShow;
	}

	/**
	 * Unlike hideFilterView, this does not notify the listener.
	 */
	public void showOrHideFilterView(boolean isShow){
		mBgFilter.setVisibility(isShow?View.VISIBLE:View.GONE);
	}

	private void hideFilterView(){
		mBgFilter.setVisibility(View.GONE);
		mOnFilterClickListener.onTaskFilterHide();
	}

	private void setItemViewArrayListSelected(int selectIndex)
	{
		for (int i = 0; i < mItemViewList.size(); i++)
		{
			if(i == selectIndex){
				mItemViewList.get(i).setSelected(true);
			}else{
				mItemViewList.get(i).setSelected(false);
			}
		}
		hideFilterView();
	}

	public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener){
		mOnFilterClickListener = onFilterClickListener;
	}

	public interface OnFilterClickListener{
		void onSelectTypeIndex(int type);
		void onTaskFilterHide();
		void onOnClickAppealView();
	}
}
