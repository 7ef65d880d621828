package com.tencent.routebase.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.routebase.R;

/**
 * Description: MyCheckBox the item of a check box differ from system one
 */
public class MyCheckBox extends LinearLayout {

    private Context mContext;
    private boolean isSelected = false;
    private ImageView mBox;

    public MyCheckBox(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Initialize the view with xml resource
     */
    private void initView() {
        // The inflater comes from the stored context, and the layout is attached directly to this
        // view, so the box must be found after inflation.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.base_layout_my_checkbox, this);
        mBox = (ImageView) findViewById(R.id.box);
    }

    /**
     * @param isSelected Set current status of box
     */
    public void setSelect(boolean isSelected) {
        this.isSelected = isSelected;
        if (isSelected) {
            mBox.setBackground(getResources().getDrawable(R.drawable.ic_chechbox_checked));
        } else {
            mBox.setBackground(getResources().getDrawable(R.drawable.ic_chechbox));
        }
    }

    /**
     * Reverse current status of box if be clicked
     */
    public void trigger() {
        // Toggling goes through setSelect so the drawable always matches the new state.
        setSelect(!isSelected);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only the flag changes here, so the drawable can show a different state until setSelect is
     * next called.
     */
    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
    }
}
