/*
 * A selectable row that shows a text and a radio-style icon, taking its initial text and checked
 * state from XML attributes. setSelected is the one place that keeps the checked field, the icon
 * and the text colour in step, and isSelected reads that field back.
 */
package com.tencent.easyearn.confirm.ui.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.confirm.R;

public class ConfirmFilterItemView extends RelativeLayout {
    private String msg;             //描述文字
    private boolean checked;        // 是否选中

    private TextView descText;        //文字描述
    private ImageView selectIcon;     //选中图标

    public ConfirmFilterItemView(Context context){
        this(context, null);
    }

    public ConfirmFilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here. With null attrs, as from the one-argument constructor,
     * the lookups fall back to a null text and the false default.
     */
    public ConfirmFilterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ConfirmFilterItemView);
        msg = arr.getString(R.styleable.ConfirmFilterItemView_confirm_msg);
        checked = arr.getBoolean(R.styleable.ConfirmFilterItemView_confirm_checked,false);
        // Must run after both attributes are read, because initViews pushes msg and checked into
        // the inflated views.
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches item_filter's views directly to this layout, so
        // the returned view is this object.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_filter,this);
        descText = (TextView)view.findViewById(R.id.tv_desc);
        selectIcon = (ImageView)view.findViewById(R.id.iv_select);

        descText.setText(msg);
        // This is called only after both child views are found, because setSelected touches them.
        setSelected(checked);
        setClickable(true);
    }

    @Override
    public boolean isSelected() {
        // Answers from the checked field that setSelected maintains, not from the View's own
        // selected state.
        return checked;
    }

    public void setMsg(String msg) {
        // Changes only the shown text; the msg field keeps the attribute value.
        descText.setText(msg);
    }

    @Override
    public void setSelected(boolean selected) {
        checked = selected;
        if (checked) {
            selectIcon.setImageResource(R.drawable.ic_radiobutton_press);
            // Checked rows use an opaque text colour, and unchecked rows use one with alpha 0x80,
            // about half transparent.
            descText.setTextColor(0xff409cff);
        } else {
            selectIcon.setImageResource(R.drawable.ic_radiobutton);
            descText.setTextColor(0x80000000);
        }
    }
}
