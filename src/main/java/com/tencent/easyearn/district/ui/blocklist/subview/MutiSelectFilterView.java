/*
 * Vertical LinearLayout that inflates a title layout and then builds a grid of text items, three
 * per row, from setTitleAndItems. Each cell is a TextView kept in itemViews by its order of
 * creation, including the invisible cells that pad the last row. Clicks report the item index to
 * an optional listener. The owner drives selection through setItemSelected and isItemSelected,
 * which work on the view's selected state, with the text color changed to match.
 */
package com.tencent.easyearn.district.ui.blocklist.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.districtV2.ui.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MutiSelectFilterView extends LinearLayout {

    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Filled in creation order, so after one call index j holds items[j]. Padding cells follow the
     * real items.
     */
    private List<TextView> itemViews;

    public MutiSelectFilterView(Context context) {
        super(context);
        init(context);
    }

    public MutiSelectFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MutiSelectFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors route here. The title layout is inflated into this view before any
     * rows are added, so it sits above the grid.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_muti_select_filter, this);
        setOrientation(VERTICAL);
        itemViews = new ArrayList<>();
    }

    /**
     * Changes only the appearance and the selected state; it never calls the click listener.
     * Throws for a position past the end of itemViews.
     */
    public void setItemSelected(int position, boolean selected) {
        TextView textView = itemViews.get(position);
        if (selected) {
            textView.setTextColor(0xff409cff);
            textView.setSelected(true);
        } else {
            textView.setTextColor(0xff7f7f7f);
            textView.setSelected(false);
        }
    }

    /**
     * Appends rows on each call rather than replacing them, and the title is set after the grid is
     * built.
     */
    public void setTitleAndItems(String title, String[] items) {
        int rowNum = 3;
        int count = items.length;
        // Ceiling division. For example, 7 items give (7 + 2) / 3 = 3 rows, the last holding one
        // item and two padding cells. Zero items give no rows.
        int rows = (count + rowNum - 1) / rowNum;
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(HORIZONTAL);
            for (int j = rowNum * i; j < rowNum * (i + 1); j++) {
                TextView filterTextView = new TextView(context);
                filterTextView.setBackgroundResource(R.drawable.style_filter_text);
                filterTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                filterTextView.setTextColor(0xff7f7f7f);
                filterTextView.setGravity(Gravity.CENTER);
                // Cells past the last item are INVISIBLE, not GONE, so they still take their
                // weighted share and keep the columns of the last row aligned. They get no click
                // listener.
                if (j <= count - 1) {
                    filterTextView.setText(items[j]);
                    filterTextView.setOnClickListener(new IndexOnClickListener(j));
                } else {
                    filterTextView.setVisibility(INVISIBLE);
                }
                linearLayout.addView(filterTextView);
                itemViews.add(filterTextView);
                // addView has just given the child LinearLayout params, so the cast holds. Weight
                // 1 with width 0 splits each row into three equal columns.
                LayoutParams params = (LayoutParams) filterTextView.getLayoutParams();
                params.weight = 1f;
                params.width = 0;
                params.height = DensityUtil.dip2px(context, 33);
                params.gravity = Gravity.CENTER;
                // Adds a right gap after every column except the last in its row. For example, j =
                // 0 and 1 get it, j = 2 does not.
                if (j % rowNum != rowNum - 1) {
                    params.rightMargin = DensityUtil.dip2px(context, 13);
                }
                filterTextView.setLayoutParams(params);
            }
            addView(linearLayout);
            // Top spacing goes only between rows, so the first row sits directly under the title
            // content.
            if (i != 0) {
                LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
                params.topMargin = DensityUtil.dip2px(context, 10);
                linearLayout.setLayoutParams(params);
            }
        }
        TextView name = (TextView) findViewById(R.id.layout_muti_select_filter_name);
        name.setText(title);
    }

    public boolean isItemSelected(int index) {
        return itemViews.get(index).isSelected();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    /**
     * Captures the item index when it is created, so one class serves every cell.
     * itemClickListener is read at click time, so setting it after setTitleAndItems still works.
     */
    class IndexOnClickListener implements OnClickListener {
        int index;

        public IndexOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, index);
            }
        }
    }
}
