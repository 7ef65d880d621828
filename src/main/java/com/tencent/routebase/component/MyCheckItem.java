package com.tencent.routebase.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.routebase.R;

/**
 * Description: MyCheckItem include MyCheckBox and TextView
 */
public class MyCheckItem extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View.OnClickListener mListener;

    private MyCheckBox mBox;
    private TextView mText;

    public MyCheckItem(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MyCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Set the listeners of checkItem
     *
     * @param l The click listner of checkItem
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof MyCheckItem) {
            super.setOnClickListener(l);
        } else {
            mListener = l;
        }
    }

    /**
     * Initialize the view with xml resource
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.base_layout_my_checkitem, this);
        mBox = (MyCheckBox) findViewById(R.id.my_box);
        mText = (TextView) findViewById(R.id.my_text);
        //Set the onclick listeners
        mBox.findViewById(R.id.box).setOnClickListener(this);
        mText.setOnClickListener(this);
    }

    /**
     * Toggles the box and forwards the click to the external listener
     */
    @Override
    public void onClick(View v) {
        //Change the status immediately
        mBox.trigger();
        //Trigger the listener
        if (mListener != null) {
            // The listener receives the child view that was tapped, not this item.
            mListener.onClick(v);
        }
    }

    @Override
    public boolean isSelected() {
        return mBox.isSelected();
    }

    /**
     * Change box status by parent view
     */
    public void trigger() {
        mBox.trigger();
    }

    /**
     * @param text Set the label name of item
     */
    public void setText(String text) {
        mText.setText(text);
    }

    @Override
    public void setClickable(boolean clickable) {
        mBox.setClickable(clickable);
        mBox.findViewById(R.id.box).setClickable(clickable);
        mText.setTextColor(clickable ? getResources().getColor(R.color.font_black) : getResources().getColor(R.color.font_gray));
        mText.setClickable(clickable);
    }

    public void setItemSelect(boolean select) {
        mBox.setSelect(select);
    }

}
