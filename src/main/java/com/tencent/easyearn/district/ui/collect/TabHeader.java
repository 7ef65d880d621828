/*
 * Lays out a horizontal row of tabs, one inflated item per name passed to setup. Tapping a tab
 * highlights it and then notifies the registered listener. viewHolders keeps the tabs in order, so
 * a list index is also the tab position. selectTab colours the chosen name blue and shows its
 * indicator, while every other tab turns white with its indicator hidden. setup must run before
 * selectTab has anything to style.
 */
package com.tencent.easyearn.district.ui.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.districtV2.ui.widget.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TabHeader extends LinearLayout {
    /**
     * Captures the tab index at creation and highlights locally before forwarding, so the header
     * updates even when no listener is set.
     */
    class InnerOnClickListener implements View.OnClickListener{

        int position;

        public InnerOnClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectTab(position);

            if(tabClickListener != null){
                tabClickListener.onTabClick(v,position);
            }
        }
    }

    private List<ViewHolder> viewHolders;
    private int tabMargin;
    private OnTabClickListener tabClickListener;

    public interface OnTabClickListener{
        void onTabClick(View v,int position);
    }

    class ViewHolder {
        public TextView nameView;
        public View indicatorView;

        public ViewHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.tab_header_item_name);
            indicatorView = v.findViewById(R.id.tab_header_item_indicator);
        }
    }

    public TabHeader(Context context) {
        super(context);
        init(context);
    }

    public TabHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        viewHolders = new ArrayList<>();
        // Converts a 32dp gap to pixels once; it becomes the start margin of every tab after the
        // first.
        tabMargin = DensityUtil.dip2px(context, 32.0F);
    }

    /**
     * A position outside the list, such as -1, leaves every tab unselected.
     */
    public void selectTab(int position) {
        for (int i = 0; i < viewHolders.size(); i++) {
            ViewHolder viewHolder = viewHolders.get(i);
            if (i == position) {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.record_blue));
                viewHolder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.white));
                viewHolder.indicatorView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener){
        this.tabClickListener = listener;
    }

    /**
     * Clears old tabs first, so repeated calls replace the row instead of appending to it. A null
     * or empty list leaves the header empty.
     */
    public void setup(List<String> names) {
        this.removeAllViews();
        viewHolders.clear();

        if (null == names || names.size() < 1)
            return;

        // The first tab gets no margin so the row starts flush; later tabs get tabMargin. For
        // example, three names give start margins 0, 32dp and 32dp.
        View child = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_header, null);
        ViewHolder viewHolder = new ViewHolder(child);
        viewHolders.add(viewHolder);
        viewHolder.nameView.setText(names.get(0));

        child.setOnClickListener(new InnerOnClickListener(0));
        addView(child, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 1; i < names.size(); i++) {
            child = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_header, null);
            viewHolder = new ViewHolder(child);
            viewHolders.add(viewHolder);
            viewHolder.nameView.setText(names.get(i));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMarginStart(tabMargin);
            child.setOnClickListener(new InnerOnClickListener(i));
            addView(child, layoutParams);
        }
    }
}
