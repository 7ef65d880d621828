/*
 * A compound list row that inflates its own layout into itself and sets it up from XML attributes:
 * titletext becomes the row's label, and showline chooses which divider lines are shown.
 */
package com.tencent.easyearn.personalcenter.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.personalcenter.R;

public class MineListItem extends RelativeLayout {
    public MineListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.app_mine_list_item, this);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MineListItem);

        TextView textView = (TextView) findViewById(R.id.text);
        textView.setText(a.getString(R.styleable.MineListItem_titletext));

        topLine = findViewById(R.id.topline);
        bottomLine = findViewById(R.id.bottomline);

        // showline defaults to 2 when it is absent. A value of 1 shows only the top line, 2 only
        // the bottom line and 3 both. Any other value changes neither, so both lines stay as the
        // layout defines them.
        switch(a.getInt(R.styleable.MineListItem_showline, 2)) {
            case 1:
                topLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                bottomLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    private View topLine;

    private View bottomLine;
}
