/*
 * Plugs a ListView into PullRefreshLoadLayout. createContentView supplies the list as
 * mContentView, and every other method casts that field back to ListView. isReadyForPullStart and
 * isReadyForPullEnd tell the parent whether the list is scrolled to its top or bottom. setAdapter,
 * setOnItemClickListener and setSelection pass straight through to the list.
 */
package com.tencent.easyearn.district.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.easyearn.districtV2.ui.widget.refreshload.PullRefreshLoadLayout;

public class PullRefreshLoadListView extends PullRefreshLoadLayout {

	public PullRefreshLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullRefreshLoadListView(Context context) {
		super(context);
	}

	/**
	 * A missing or empty adapter counts as being at the top, and isAtBottom does the same, so an
	 * empty list can be pulled either way. A first visible position of up to 1 is accepted, then
	 * the first child's top is compared with the list's top.
	 */
	private boolean isAtTop() {
	    ListAdapter adapter = ((ListView) mContentView).getAdapter();
	    if (adapter == null || adapter.isEmpty())
	        return true;

	    if (((ListView) mContentView).getFirstVisiblePosition() <= 1) {
	        final View firstVisibleChild = ((ListView) mContentView).getChildAt(0);
	        if (firstVisibleChild != null) {
	            return firstVisibleChild.getTop() >= ((ListView) mContentView).getTop();
	        }
	    }
	    return false;
	}
	
	private boolean isAtBottom() {
	    ListAdapter adapter = ((ListView) mContentView).getAdapter();
	    if (adapter == null || adapter.isEmpty()) {
	        return true;
	    }

	    // getChildAt indexes only the attached visible children, so the last visible row's child
	    // index is its position minus the first visible position. For example, with rows 10–19
	    // visible out of 20, lastItemPosition is 19 and childIndex is 9. Being within one row of
	    // the end is enough to check the child's bottom edge.
	    int lastItemPosition = ((ListView) mContentView).getCount() - 1;
	    int lastVisiblePosition = ((ListView) mContentView).getLastVisiblePosition();

	    if (lastVisiblePosition >= lastItemPosition - 1) {
	        final int childIndex = lastVisiblePosition - ((ListView) mContentView).getFirstVisiblePosition();
	        final View lastVisibleChild = ((ListView) mContentView).getChildAt(childIndex);
	        if (lastVisibleChild != null) {
	            return lastVisibleChild.getBottom() <= ((ListView) mContentView).getBottom();
	        }
	    }

	    return false;
	}

    protected ListView createListView(Context context, AttributeSet attrs) {
        final ListView lv = new ListView(context, attrs);
        // Gives the created list the platform id android.R.id.list.
        lv.setId(android.R.id.list);
        return lv;
    }
    
	@Override
	protected boolean isReadyForPullStart() {
		return isAtTop();
	}
	
	@Override
    protected View createContentView(Context context, AttributeSet attrs) {
	    return createListView(context, attrs);
	}

    @Override
    protected boolean isReadyForPullEnd() {
        return isAtBottom();
    }
    
    public void setAdapter(ListAdapter adapter) {
        ((ListView) mContentView).setAdapter(adapter);
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((ListView) mContentView).setOnItemClickListener(listener);
    }
    
    public void setSelection(int pos) {
        ((ListView) mContentView).setSelection(pos);
    }
}
