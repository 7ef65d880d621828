/*
 * Settings row that inflates its own layout and fills the icon, label and divider from XML
 * attributes; callers then toggle the red dot and reach the description slot.
 */
package com.tencent.easyearn.personalcenter.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.personalcenter.R;

public class MineSettingItemView extends RelativeLayout {
    private View redDot;

    public MineSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children directly, so the lookups
        // below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.app_mine_list_item, this);
        ImageView imIcon = (ImageView) findViewById(R.id.ivItemIcon);
        TextView itemText = (TextView) findViewById(R.id.tvItemName);
        View bottomLine = (View) findViewById(R.id.bottomLine);
        redDot = findViewById(R.id.msg_dot);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineSettingItemView);
        if (a != null) {
            // A missing src attribute passes resource ID 0; the divider is shown unless
            // showBottomLine is set to false.
            imIcon.setImageResource(a.getResourceId(R.styleable.MineSettingItemView_src, 0));
            itemText.setText(a.getText(R.styleable.MineSettingItemView_text));
            boolean isShowBottomLine = a.getBoolean(R.styleable.MineSettingItemView_showBottomLine, true);
            bottomLine.setVisibility(isShowBottomLine ? VISIBLE: GONE);
            // Recycling returns the TypedArray to the shared pool; it must not be read after this.
            a.recycle();
        }
    }

    public void showRedDot() {
        redDot.setVisibility(VISIBLE);
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
    }

    public FrameLayout getDescView() {
        return (FrameLayout) findViewById(R.id.descLayout);
    }
}
