/*
 * A dialog without a title that shows a guide layout over the task detail card and closes on any
 * tap. Touches outside it cancel it, and its background view dismisses it.
 */
package com.tencent.easyearn.route.ui.component.task_info_view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.tencent.easyearn.route.R;

/**
 * One-time guide over the task detail card (the map screen shows it once, half a second after the
 * card opens). Written for the build from its caller, like the map's RouteMapGuideDialog: a plain
 * overlay that a tap on it or outside it closes.
 */
public class RouteTaskInfoGuideDialog extends Dialog {

    public RouteTaskInfoGuideDialog(Context context) {
        super(context, R.style.task_infor_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = getLayoutInflater().inflate(R.layout.route_task_info_guide_layout, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        // Touches inside the dialog do not count as outside, so this listener is what lets a tap
        // on the guide's background close it.
        contentView.findViewById(R.id.task_info_guide_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
