/*
 * A tab-title view pairing a title, a count and an underline that switches between a blue
 * highlighted look and a gray one. The overridden setOnClickListener keeps the view's own click
 * handling installed and stores any other listener instead. A click runs the stored listener first
 * and then highlights the item. The item never clears its own highlight; only a call to
 * setClicked(false) does.
 */
package com.tencent.easyearn.route.ui.has_upload_task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

public class HasUploadTitleItem extends LinearLayout implements View.OnClickListener {
    private TextView titleView, countView;
    private Context context;
    private LinearLayout lineView;
    private View.OnClickListener clickListener;

    public HasUploadTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout straight into this LinearLayout, so its children become this view's
        // children.
        inflater.inflate(R.layout.route_has_upload_title_item, this);
        // Passes this, whose class matches the check in setOnClickListener, so the item registers
        // itself as the real click handler.
        setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        countView = (TextView) findViewById(R.id.count);
        lineView = (LinearLayout) findViewById(R.id.line);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null)
            clickListener.onClick(view);
        // Runs after the external listener, so that listener cannot undo the highlight from inside
        // onClick.
        setClicked(true);
    }

    public void setClicked(boolean flag) {
        if (flag) {
            titleView.setTextColor(context.getResources().getColor(R.color.font_blue));
            countView.setTextColor(context.getResources().getColor(R.color.font_blue));
            lineView.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.font_gray));
            countView.setTextColor(context.getResources().getColor(R.color.font_gray));
            // INVISIBLE keeps the underline's space, so the layout does not shift when selection
            // changes.
            lineView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The check uses the exact class, so only this item's own instance is registered with the
        // view; every other listener is stored and called from onClick.
        if (l.getClass().equals(HasUploadTitleItem.class)) {
            super.setOnClickListener(l);
        } else {
            clickListener = l;
        }
    }
}
