/*
 * Turns adapter items into child views and tracks which positions are selected, mirroring that set
 * onto each view's selected state. setAdapter, or a change notice from the adapter, clears the
 * selection and rebuilds every child. Taps go through toggle, which updates the set and the views,
 * then reports a fresh copy of the set to the listener.
 */
package com.tencent.easyearn.indoorv2.common.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} whose children come from a {@link TagAdapter}. Tapping a tag toggles its
 * selection (shown through the view's selected state, so a selector background marks it), and the
 * listener is told the positions selected after each change. Any number of tags may be selected
 * unless {@link #setMaxSelectCount} limits it; with a limit of 1 a tap moves the selection.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter;
    private OnSelectListener mOnSelectListener;
    /**
     * Positions are child indexes, which works because changeAdapter adds one view per item in
     * adapter order. Insertion order here is the order getSelectedList returns.
     */
    private final Set<Integer> mSelectedPositions = new LinkedHashSet<>();
    private int mMaxSelectCount = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * -1 (the default) means no limit.
     */
    public void setMaxSelectCount(int count) {
        // Any value of 0 or below also leaves selection unlimited, since toggle enforces only a
        // count above 0. Lowering the limit does not trim a selection already made.
        mMaxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedPositions.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * The positions selected now, in the order they were selected.
     */
    public Set<Integer> getSelectedList() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(mSelectedPositions));
    }

    @Override
    public void onChanged() {
        mSelectedPositions.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Each tag keeps its own selected state instead of taking on this layout's state.
            tagView.setDuplicateParentStateEnabled(false);
            tagView.setSelected(false);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tagView);
        }
    }

    private void toggle(int position) {
        View view = getChildAt(position);
        if (view == null) {
            return;
        }
        if (mSelectedPositions.contains(position)) {
            mSelectedPositions.remove(position);
            view.setSelected(false);
        } else {
            // With a limit of 1 the earlier choice is dropped, so the tap moves the selection; for
            // example, with position 2 selected, tapping 5 leaves {5}.
            if (mMaxSelectCount == 1 && !mSelectedPositions.isEmpty()) {
                Integer previous = mSelectedPositions.iterator().next();
                mSelectedPositions.remove(previous);
                View previousView = getChildAt(previous);
                if (previousView != null) {
                    previousView.setSelected(false);
                }
            } else if (mMaxSelectCount > 0 && mSelectedPositions.size() >= mMaxSelectCount) {
                return;
            }
            mSelectedPositions.add(position);
            view.setSelected(true);
        }
        if (mOnSelectListener != null) {
            // The listener gets an unmodifiable copy, so it can keep that copy after further taps.
            mOnSelectListener.onSelected(getSelectedList());
        }
    }
}
