/*
 * A checkbox built from an inflated layout. An ImageView background shows the checked or unchecked
 * drawable. The state is kept in its own boolean, which overrides View.isSelected, and the image
 * changes only through setSelect or trigger.
 */
package com.tencent.easyearn.newlyroute.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.newlyroute.R;

public class MyCheckBox extends LinearLayout {
    private Context mContext;
    private ImageView mBox;
    /**
     * This flag is separate from View's own selected state. View.setSelected does not change it.
     */
    private boolean isSelected = false;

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

    private void initView(){
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.route_view_my_checkbox, this);
        mBox = (ImageView) findViewById(R.id.box);
    }

    /**
     * Updates both the flag and the drawable, so the image matches isSelected.
     */
    public void setSelect(boolean isSelect){
        isSelected = isSelect;
        if (isSelect){
            mBox.setBackground(getResources().getDrawable(R.drawable.ic_chechbox_checked));
        }else {
            mBox.setBackground(getResources().getDrawable(R.drawable.ic_chechbox));
        }
    }

    /**
     * Flips the state through setSelect, so the image is updated too.
     */
    public void trigger(){
        setSelect(!isSelected);
    }

    @Override
    public boolean isSelected(){
        return isSelected;
    }

    /**
     * Changes only the flag. The image keeps its previous drawable until setSelect or trigger is
     * called.
     */
    public void setIsSelected(boolean isSelected){
        this.isSelected = isSelected;
    }
}
