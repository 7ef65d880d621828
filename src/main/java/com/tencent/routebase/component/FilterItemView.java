/*
 * A selectable row that inflates a layout with a text label and a radio-style image, taking its
 * label and initial checked state from the FilterItemView XML attributes. Every constructor ends
 * in the three-argument one, which reads the attributes before init inflates the layout and
 * applies them; setSelected then keeps its own flag and swaps the image and the text color
 * together.
 */
package com.tencent.routebase.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.routebase.R;

/**
 * Description: FilterItemView the user pick box
 */
public class FilterItemView extends RelativeLayout {
    public FilterItemView(Context context) {
        this(context, null);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * ARGB colors: the selected one is fully opaque, while the normal one is black at alpha 0x80,
     * about half opacity.
     */
    private final static int COLOR_SELECTED = 0xff409cff;
    private final static int COLOR_NORMAL = 0x80000000;

    private TextView tv_desc;
    private ImageView iv_select;
    private String desc;
    /**
     * Holds the state that isSelected returns; setSelected does not call super, so the framework's
     * own selected state is left unchanged.
     */
    private boolean isSelected;

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView);
        desc = typedArray.getString(R.styleable.FilterItemView_msg);
        // An absent checked attribute means the row starts unselected.
        isSelected = typedArray.getBoolean(R.styleable.FilterItemView_checked, false);
        // init must run after desc and isSelected are read, because it applies both to the
        // inflated views.
        init();
    }

    /**
     * inflate layout
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.base_item_filter, this);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        tv_desc.setText(desc);

        // setSelected uses tv_desc and iv_select, so it may only run once findViewById has set
        // them.
        setSelected(isSelected);
        setClickable(true);
    }


    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if (isSelected) {
            iv_select.setImageResource(R.drawable.base_ic_radiobutton_press);
            tv_desc.setTextColor(COLOR_SELECTED);
        } else {
            iv_select.setImageResource(R.drawable.base_ic_radiobutton);
            tv_desc.setTextColor(COLOR_NORMAL);
        }
    }

}
