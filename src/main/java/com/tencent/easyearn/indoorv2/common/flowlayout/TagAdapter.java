/*
 * Holds the items for a TagFlowLayout and tells that layout to rebuild when notifyDataChanged is
 * called. The layout registers itself as the single listener when this adapter is set on it, so
 * only the last layout it was set on is notified.
 */
package com.tencent.easyearn.indoorv2.common.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tags of a {@link TagFlowLayout}: one view per item, made by {@link #getView}.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A given list is used as it is, so changes made to it appear after notifyDataChanged; a
        // null list becomes an empty one.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        // An array is copied into a new list, so later writes to the array are not seen.
        mTagDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Rebuilds the tag views of the layout this adapter is set on; the selection is cleared.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Makes the view for one tag; it is added to parent by the layout, so it must not be attached.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
