/*
 * Guide dialog that is centred and stretched to the display width, and that closes when its
 * background or the area outside it is tapped.
 */
package com.tencent.easyearn.route.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.easyearn.route.R;

public class RouteMapGuideDialog extends Dialog {
    private Context context;

    public RouteMapGuideDialog(Context context) {
        super(context, R.style.task_infor_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        // The window feature is requested before setContentView, as Dialog requires features to be
        // set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = this.getLayoutInflater().inflate(R.layout.route_map_guide_layout, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        // The guide background fills the dialog, so a tap anywhere on the guide closes it.
        RelativeLayout dialogRootView = (RelativeLayout) contentView.findViewById(R.id.left_right_guide_bg);
        dialogRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Only the width is overridden; the height keeps the window's existing value.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }
}
