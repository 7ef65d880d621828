/*
 * Builds a title bar with a back icon, a title and a right icon by inflating its layout into
 * itself from every constructor. Callers attach click listeners to the back and right icons and
 * set the title text.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

public class CommonTitleView extends RelativeLayout {

    private ImageView backView;
    private ImageView rightView;
    private TextView titleView;
    private TextView rightTextView;

    public CommonTitleView(Context context) {
        super(context);

        initView();
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public void initView(){
        // Passing this as the parent attaches the layout's children to the bar, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_title_view, this);

        backView = (ImageView)findViewById(R.id.view_back);
        rightView = (ImageView)findViewById(R.id.view_right);
        rightTextView = (TextView)findViewById(R.id.txt_right);
        titleView = (TextView)findViewById(R.id.txt_title);
    }

    /**
     * Also makes the icon visible, so one call both shows the icon and wires its click.
     */
    public void setRightIcon(int iconRes, OnClickListener listener) {
        rightView.setImageResource(iconRes);
        rightView.setVisibility(VISIBLE);
        rightView.setOnClickListener(listener);
    }

    public void setBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
