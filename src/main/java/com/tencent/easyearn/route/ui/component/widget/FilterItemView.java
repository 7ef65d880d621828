/*
 * A clickable row that shows a label next to a radio icon, for one filter choice. The
 * three-argument constructor reads the label text and the starting checked state from XML
 * attributes, and the other two constructors reach it with null attrs and style 0. initView then
 * inflates the row layout into this view and applies both values. setSelected swaps the icon and
 * the text color together, so the two always agree.
 */
package com.tencent.easyearn.route.ui.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

public class FilterItemView extends RelativeLayout{
    private String msg;
    private boolean selected;

    private TextView descView;
    private ImageView selectIcon;

    public FilterItemView(Context context) {
        this(context, null);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView);
        msg = typedArray.getString(R.styleable.FilterItemView_msg);
        selected = typedArray.getBoolean(R.styleable.FilterItemView_checked, false);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_filter, this);
        descView = (TextView) findViewById(R.id.tv_desc);
        selectIcon = (ImageView) findViewById(R.id.iv_select);

        descView.setText(msg);
        // Going through the override makes the icon and color match the XML checked value at first
        // draw.
        setSelected(selected);
        // The row takes clicks but never flips its own state; its selection changes only through
        // setSelected.
        setClickable(true);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The state lives in this class's own field, which isSelected returns, and not in View's
     * built-in selected flag. It touches descView and selectIcon, so it works only after initView
     * has run.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            selectIcon.setImageResource(R.drawable.ic_radiobutton_press);
            descView.setTextColor(0xFF409CFF);
        } else {
            selectIcon.setImageResource(R.drawable.ic_radiobutton);
            descView.setTextColor(0x80000000);
        }
    }
}
