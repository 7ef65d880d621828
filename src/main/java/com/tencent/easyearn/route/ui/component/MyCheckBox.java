/*
 * A composite view that inflates a layout with an image, keeps its checked state in its own
 * boolean, and shows one of two drawables as that image's background.
 */
package com.tencent.easyearn.route.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.route.R;

public class MyCheckBox extends LinearLayout {

    /**
     * Looked up in initView, so it exists once either constructor finishes.
     */
    private ImageView checkImage;
    // 选中为true, 默认非选中
    private boolean selected = false;
    private Context context;

    public MyCheckBox(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The inflated layout is attached to this view as its child.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_my_checkbox, this);
        checkImage = (ImageView) findViewById(R.id.box);
    }

    /**
     * Flips the state through setSelect so that the image follows.
     */
    public void toggle() {
        setSelect(!selected);
    }

    /**
     * Returns this class's own flag, not View's selected state; calling View.setSelected does not
     * change what this returns.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes the state without redrawing, so the image stays stale until the next setSelect or
     * toggle.
     */
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;

        // true shows the checked drawable and false the plain one.
        if (selected) {
            checkImage.setBackground(getResources().getDrawable(R.drawable.ic_chechbox_checked));
        } else {
            checkImage.setBackground(getResources().getDrawable(R.drawable.ic_chechbox));
        }
    }
}
