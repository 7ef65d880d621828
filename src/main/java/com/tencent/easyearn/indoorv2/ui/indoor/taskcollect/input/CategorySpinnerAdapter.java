/*
 * Adapts a list of category names for a spinner, inserting an empty placeholder at position 0 so
 * that "nothing selected" is a real row. mSelectedIndex counts positions in that shifted list.
 * When it is 0, the collapsed view shows the hint; otherwise it shows the selected name. The
 * drop-down highlights the selected row and hides the placeholder by giving it zero height.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.R;

import java.util.ArrayList;

/**
 * 0级分类的 adapter
 */
public class CategorySpinnerAdapter extends BaseAdapter {

    public int mSelectedIndex = 0;
    private ArrayList<String> mItems = new ArrayList<>();
    private Context mContext;
    private String mHint;

    public CategorySpinnerAdapter(Context context, String hint, int selectedIndex, ArrayList<String> items) {
        mContext = context;
        mItems.addAll(items);
        mHint = hint;
        // Shifts the caller's index past the placeholder. Items ["A","B"] with selectedIndex 1
        // become ["", "A", "B"] with mSelectedIndex 2, so getSelectedIndex returns 1 and
        // getSelectedString returns "B". A selectedIndex of -1 gives 0, meaning no choice.
        mSelectedIndex = selectedIndex + 1;
        mItems.add(0, "");
    }

    public int getSelectedIndex() {
        return mSelectedIndex - 1;
    }

    /**
     * Takes a position in the shifted list, not the caller's index, so setSelectedIndex(1) selects
     * the first real item.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public String getSelectedString() {
        if (mSelectedIndex == 0) {
            return null;
        } else {
            return mItems.get(mSelectedIndex);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // While nothing is selected, every position reports the hint instead of its own item.
        if (mSelectedIndex == 0) {
            return mHint;
        }
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The collapsed view ignores position and always shows either the hint or the selected
        // name.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.indoor_category_spinner, parent, false);
        if (mSelectedIndex == 0) {
            textView.setText(mHint);
        } else {
            textView.setText(mItems.get(mSelectedIndex));
        }
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.indoor_category_spinner_item, parent, false);
        textView.setText(mItems.get(position));
        textView.setBackgroundResource(position == mSelectedIndex ? R.color.theme_blue : R.color.transparent);
        textView.setTextColor(mContext.getResources().getColor(position == mSelectedIndex ? R.color.white : R.color.font_full_black));
        if (position == 0) {
            textView.setHeight(0);
        }
        return textView;
    }
}
