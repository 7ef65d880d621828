/*
 * Builds a vertical, white-backed list of filter rows, one FilterItemView per FilterValue with a
 * one-pixel gray divider between neighbours, and reports a tapped row through
 * OnFilterSelectListener. The arrow and select-view flags are read by setData while rows are
 * built, so setArrowShow affects only rows built after it, while showOrHideSelectView also updates
 * rows already present. Hiding uses GONE, so a hidden view takes no layout space.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.easyearn.indoorbase.widget.FilterItemView;
import com.tencent.easyearn.indoorv2.R;

import java.util.ArrayList;

/**
 * 一排筛选条件
 */
public class IndoorTaskFiltersView extends LinearLayout {
	private Context mContext;
	private OnFilterSelectListener onFilterSelectListener;
	private boolean isArrowShow;
	/**
	 * Defaults to true, so rows show their select view unless showOrHideSelectView(false) was
	 * called first.
	 */
	private boolean isSelectViewShow = true;

	/**
	 * @param context
	 *            上下文
	 */
	public IndoorTaskFiltersView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	/**
	 * Must be set before any row is clicked, since each row's click handler calls this listener
	 * without a null check and would throw NullPointerException.
	 */
	public void setOnFilterSelectListener(
			OnFilterSelectListener onFilterSelectListener) {
		this.onFilterSelectListener = onFilterSelectListener;
	}

	/**
	 * @param context
	 *            上下文
	 * @param attributeSet
	 *            the attributSet
	 */
	public IndoorTaskFiltersView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
		initView();
	}

	/**
	 * @param context
	 *            上下文
	 * @param attributeSet
	 *            the attributeSet
	 * @param defStyle
	 *            the defStyle
	 */
	public IndoorTaskFiltersView(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(mContext.getResources().getColor(R.color.white));
	}

	public void setArrowShow(boolean arrowShow) {
		isArrowShow = arrowShow;
	}

	/**
	 * Rebuilds every row from scratch. A row is marked selected when its FilterValue.index equals
	 * selectIndex, not when its list position does: for indexes 3, 7, 9 and selectIndex 7, only
	 * the second row is selected.
	 */
	public void setData(final ArrayList<FilterValue> filters, int selectIndex) {
		this.removeAllViews();
		for (int i = 0; i < filters.size(); i++) {
			FilterItemView filterView = new FilterItemView(mContext);
			filterView.setTag(filters.get(i).index);
			filterView.setDesc(filters.get(i).value);
			filterView.updateDesText(filters.get(i).value);
			filterView.setSelected(filters.get(i).index == selectIndex);
			filterView.showOrHideSelectView(isSelectViewShow);
			if (isArrowShow) {
				filterView.setArrowStatus(1, 2);
			} else {
				filterView.setArrowStatus(0, 0);
			}
			// Copy of the loop variable so the anonymous listener can capture it. A click reports
			// the index and value at this position of the list passed in.
			final int finalI = i;
			filterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onFilterSelectListener.onSelect(filters.get(finalI).index,
							filters.get(finalI).value);
				}
			});

			addView(filterView);
			// Dividers go only between rows: three filters give row, line, row, line, row, which
			// is five children. An empty list leaves the view empty.
			if (i < filters.size() - 1) {
				View grayLine = LayoutInflater.from(
						mContext).inflate(R.layout.gray_line, null);
				grayLine.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
				addView(grayLine);
			}
		}
	}
	
	public void showOrHideSelectView(boolean isShow){
		isSelectViewShow = isShow;
		// Children include the dividers, so the instanceof check skips them.
		for (int i = 0;i<getChildCount() ;i++) {
			View childView = getChildAt(i);
			if (childView instanceof FilterItemView) {
				FilterItemView filterItemView = (FilterItemView) childView;
				filterItemView.showOrHideSelectView(isSelectViewShow);
			}
		}
	}

	public void showFiltersView() {
		setVisibility(View.VISIBLE);
	}

	public void hideFiltersView() {
		setVisibility(View.GONE);
	}

	public interface OnFilterSelectListener {
		void onSelect(int index, String value);
	}

	public static class FilterValue {
		/**
		 * index
		 */
		public int index;

		/**
		 * value
		 */
		public String value;

		/**
		 * @param index
		 *            the index
		 * @param value
		 *            the value
		 */
		public FilterValue(int index, String value) {
			this.index = index;
			this.value = value;
		}
	}

}
