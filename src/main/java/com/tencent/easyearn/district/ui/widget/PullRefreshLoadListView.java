package com.tencent.easyearn.district.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.easyearn.districtV2.ui.widget.refreshload.PullRefreshLoadLayout;

/**
 * Pull-to-refresh/load layout whose content is a ListView; the edge checks decide when a pull may
 * begin.
 */
public class PullRefreshLoadListView extends PullRefreshLoadLayout {

	public PullRefreshLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullRefreshLoadListView(Context context) {
		super(context);
	}

	private boolean isAtTop() {
	    ListAdapter adapter = ((ListView) contentView).getAdapter();
	    // With no items, both edges count as reached, so both pulls are allowed.
	    if (adapter == null || adapter.isEmpty())
	        return true;

	    // The first visible position may be 0 or 1. When it is 1, a first child whose top is at or
	    // below the list's top still counts as the top.
	    if (((ListView) contentView).getFirstVisiblePosition() <= 1) {
	        final View firstVisibleChild = ((ListView) contentView).getChildAt(0);
	        if (firstVisibleChild != null) {
	            // Compares the child's top, which is relative to the ListView, against the
	            // ListView's top, which is relative to its parent.
	            return firstVisibleChild.getTop() >= ((ListView) contentView).getTop();
	        }
	    }
	    return false;
	}
	
	private boolean isAtBottom() {
	    ListAdapter adapter = ((ListView) contentView).getAdapter();
	    if (adapter == null || adapter.isEmpty()) {
	        return true;
	    }

	    int lastItemPosition = ((ListView) contentView).getCount() - 1;
	    int lastVisiblePosition = ((ListView) contentView).getLastVisiblePosition();

	    // Allows the last or second-to-last item to be the last visible one; the child is looked
	    // up by its offset from the first visible position.
	    if (lastVisiblePosition >= lastItemPosition - 1) {
	        final int childIndex = lastVisiblePosition - ((ListView) contentView).getFirstVisiblePosition();
	        final View lastVisibleChild = ((ListView) contentView).getChildAt(childIndex);
	        if (lastVisibleChild != null) {
	            return lastVisibleChild.getBottom() <= ((ListView) contentView).getBottom();
	        }
	    }

	    return false;
	}

    protected ListView createListView(Context context, AttributeSet attrs) {
        final ListView lv = new ListView(context, attrs);
        // The platform list id lets code that looks up android.R.id.list find this view.
        lv.setId(android.R.id.list);
        return lv;
    }
    
	@Override
	protected boolean canScrollUp() {
		return isAtTop();
	}
	
	@Override
    protected View createContentView(Context context, AttributeSet attrs) {
	    return createListView(context, attrs);
	}

    @Override
    protected boolean canScrollDown() {
        return isAtBottom();
    }
    
    public void setAdapter(ListAdapter adapter) {
        ((ListView) contentView).setAdapter(adapter);
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((ListView) contentView).setOnItemClickListener(listener);
    }
    
    public void setSelection(int pos) {
        ((ListView) contentView).setSelection(pos);
    }
}
