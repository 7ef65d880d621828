/*
 * Builds a vertical, white-backed list of selectable option rows for a filter drop-down. setItems
 * replaces all rows with one FilterItemView per option, marks one as selected and inserts thin
 * separator lines between rows. A row tap reports its index and text to the listener set by
 * setOnFilterSelectListener, which is read at click time, so it can be set after setItems.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.collection;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.ui.widge.FilterItemView;

import java.util.ArrayList;

public class IndoorTaskFiltersView extends LinearLayout {
    private OnFilterSelectListener selectListener;
    private Context context;
    private boolean arrowShow;


    public IndoorTaskFiltersView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public IndoorTaskFiltersView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public IndoorTaskFiltersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));

    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Clears and rebuilds all children; with 3 items there are 3 rows and 2 lines, 5 children in
     * total. A postion outside the item range leaves no row selected.
     */
    public void setItems(final ArrayList<String> items, int postion) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            FilterItemView filterItemView = new FilterItemView(context);
            filterItemView.setDesc(items.get(i));
            filterItemView.setDescText(items.get(i));
            filterItemView.setSelected(i == postion);
            // arrowShow is read when the rows are built, so setArrowShow must come before setItems
            // to take effect.
            if (arrowShow) {
                filterItemView.setArrowState(1, 2);
            } else {
                filterItemView.setArrowState(0, 0);
            }

            final int finalIdx = i;
            filterItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The index and the list are captured per row, so a tap reports the option the
                    // row was built from.
                    selectListener.onOptionSelected(finalIdx, items.get(finalIdx));

                }
            });

            addView(filterItemView);
            // Separator line between items, none after the last one
            if (i < items.size() - 1) {
                View line = LayoutInflater.from(context).inflate(R.layout.gray_line, null);
                // Each separator is stretched to full width with a height of 1 pixel.
                line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                addView(line);
            }
        }

    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setArrowShow(boolean b) {
        arrowShow = b;
    }

    public void setOnFilterSelectListener(OnFilterSelectListener l) {
        selectListener = l;
    }

    public interface OnFilterSelectListener {
        void onOptionSelected(int selectedIndex, String name);
    }

}
