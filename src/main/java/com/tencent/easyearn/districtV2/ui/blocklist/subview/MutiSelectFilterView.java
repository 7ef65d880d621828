/*
 * Lays out a titled grid of text cells for toggling several options at once. The constructors
 * inflate a layout holding the title view and switch to vertical orientation. setup then appends
 * one horizontal row per three items and sets the title. A click on a cell passes its item index
 * to the listener, and the owner flips the cell with setSelected, whose state isSelected reads
 * back from the view.
 */
package com.tencent.easyearn.districtV2.ui.blocklist.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtV2.ui.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MutiSelectFilterView extends LinearLayout {

    /**
     * Margins and cell height are in dp and converted with DensityUtil; TEXT_SIZE is in sp.
     */
    static final int COLUMN_COUNT = 3;
    static final int MARGIN_HORIZONTAL = 13;
    static final int MARGIN_VERTICAL = 10;
    static final int TEXT_VIEW_HEIGHT = 33;
    static final int TEXT_SIZE = 16;

    static final int TEXT_COLOR_NORMAL = 0xff7f7f7f;
    static final int TEXT_COLOR_SELECTED = 0xff409cff;

    private Context mContext;

    /**
     * Holds every cell, padding cells included, in the order added, so within one setup call the
     * list index equals the item index.
     */
    private List<TextView> mTextViews;
    private OnItemClickListener mOnItemClickListener;

    public MutiSelectFilterView(Context context) {
        super(context);
        init(context);
    }

    public MutiSelectFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MutiSelectFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.district_layout_muti_select_filter, this);
        setOrientation(LinearLayout.VERTICAL);
        mTextViews = new ArrayList<>();
    }

    public void setup(String name, String[] items) {

        // Rows are the ceiling of items over three: 7 items give (7 + 2) / 3 = 3 rows and 9 cells,
        // while an empty array gives no rows and only sets the title.
        int itemCount = items.length;
        int rawCount = (itemCount + COLUMN_COUNT - 1) / COLUMN_COUNT;

        for (int i = 0; i < rawCount; i++) {
            LinearLayout linearLayout =new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = i * COLUMN_COUNT; j < (i + 1) * COLUMN_COUNT; j++) {
                TextView textView = new TextView(mContext);
                textView.setBackgroundResource(R.drawable.district_style_filter_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
                textView.setTextColor(TEXT_COLOR_NORMAL);
                textView.setGravity(Gravity.CENTER);
                // Cells past the last item stay invisible rather than gone, so they keep their
                // width and the row's columns still line up.
                if (j > (itemCount - 1)) {
                    textView.setVisibility(INVISIBLE);
                } else {
                    textView.setText(items[j]);
                    textView.setOnClickListener(new IndexOnClickListener(j));
                }

                linearLayout.addView(textView);
                mTextViews.add(textView);

                // getLayoutParams is read only after addView, which gives the cell default
                // LinearLayout params; before that it would be null.
                LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                // Zero width with weight 1 splits each row into equal columns.
                layoutParams.weight = 1;
                layoutParams.width = 0;
                layoutParams.height = DensityUtil.dip2px(mContext, TEXT_VIEW_HEIGHT);
                layoutParams.gravity = Gravity.CENTER;

                // The third column of each row gets no right margin, so spacing only sits between
                // cells.
                if (j % 3 != 2) {
                    layoutParams.rightMargin = DensityUtil.dip2px(mContext, MARGIN_HORIZONTAL);
                }
                textView.setLayoutParams(layoutParams);
            }

            addView(linearLayout);
            // Only rows after the first get a top margin, so the gap sits between rows and not
            // above the grid.
            if (i != 0) {
                LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
                params.topMargin = DensityUtil.dip2px(mContext, MARGIN_VERTICAL);
                linearLayout.setLayoutParams(params);
            }
        }

        TextView filterName = (TextView) findViewById(R.id.layout_muti_select_filter_name);
        filterName.setText(name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    interface OnItemClickListener {
        void onItemClick(View v, int index);
    }

    class IndexOnClickListener implements OnClickListener {
        int index;

        public IndexOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, index);
            }
        }
    }

    /**
     * Throws if index is beyond the cells built by setup; the text color and the view's selected
     * flag change together, so isSelected matches what is shown.
     */
    public void setSelected(int index, boolean select) {
        TextView textView = mTextViews.get(index);
        if (select) {
            textView.setTextColor(TEXT_COLOR_SELECTED);
            textView.setSelected(true);
        } else {
            textView.setTextColor(TEXT_COLOR_NORMAL);
            textView.setSelected(false);
        }
    }

    public boolean isSelected(int index) {
        TextView textView = mTextViews.get(index);
        return textView.isSelected();
    }
}
