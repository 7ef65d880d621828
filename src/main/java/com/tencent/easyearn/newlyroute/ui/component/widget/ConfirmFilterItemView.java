/*
 * Clickable row with a radio-style icon and a description, whose text and initial selected state
 * come from XML attributes. The constructor reads those attributes, then init inflates the layout
 * and applies them through setSelected. setSelected swaps the icon and text colour and keeps the
 * state in its own field.
 */
package com.tencent.easyearn.newlyroute.ui.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.newlyroute.R;

/**
 * 自定义筛选控件
 */

public class ConfirmFilterItemView extends RelativeLayout {

    private TextView tv_desc;
    private ImageView iv_select;
    private String desc;
    private boolean isSelected;

    private static final int COLOR_SELECTED = 0xFF409CFF;
    private static final int COLOR_NORMAL = 0x80000000;


    public ConfirmFilterItemView(Context context) {
        this(context, null);
    }

    public ConfirmFilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before init because init writes desc and isSelected into the inflated
     * views; the checked attribute defaults to false.
     */
    public ConfirmFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.ConfirmFilterItemView);
        desc = a.getString(R.styleable.ConfirmFilterItemView_confirm_msg);
        isSelected = a.getBoolean(R.styleable.ConfirmFilterItemView_confirm_checked, false);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.route_item_filter, this);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        tv_desc.setText(desc);
        // Must come after the findViewById calls, because setSelected uses both child views.
        setSelected(isSelected);
        setClickable(true);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The superclass is not called, so the framework's selected state is untouched and isSelected
     * reads the field. Selected text is drawn fully opaque, and unselected text is black at half
     * alpha.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        if (selected) {
            iv_select.setImageResource(R.drawable.ic_radiobutton_press);
            tv_desc.setTextColor(COLOR_SELECTED);
        } else {
            iv_select.setImageResource(R.drawable.ic_radiobutton);
            tv_desc.setTextColor(COLOR_NORMAL);
        }
    }

    /**
     * Changes only the shown text; the desc field keeps the value read from XML.
     */
    public void setMsg(String msg) {
        tv_desc.setText(msg);
    }
}
