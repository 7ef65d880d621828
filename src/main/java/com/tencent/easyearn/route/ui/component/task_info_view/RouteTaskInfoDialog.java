/*
 * A titleless dialog showing a RouteTaskInfoView, which callers reach through getInfoView to fill
 * in. A touch outside the dialog cancels it, and the onOutsideTouch override passes it on to the
 * registered click listener. When created, the window is pinned to the bottom of the screen and
 * stretched to the full display width.
 */
package com.tencent.easyearn.route.ui.component.task_info_view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.BaseDialog;

public class RouteTaskInfoDialog extends BaseDialog {

    private Context context;
    private RouteTaskInfoView infoView;
    private View.OnClickListener clickListener;

    public RouteTaskInfoDialog(Context context) {
        super(context, R.style.task_infor_dialog);
        this.context = context;
        initDialog();
    }

    private void initDialog(){
        // This has to come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null root, the layout parameters of the XML root are dropped; onCreate sets the
        // width instead.
        View view = getLayoutInflater().inflate(R.layout.route_dialog_task_info, null);
        infoView = (RouteTaskInfoView) view.findViewById(R.id.task_info_view);
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onOutsideTouch(){
        // With no listener set, the outside touch is ignored. The View argument is null, so the
        // listener must not use it.
        if(clickListener != null){
            clickListener.onClick(null);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public RouteTaskInfoView getInfoView(){
        return infoView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        final Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Together with bottom gravity, this makes the dialog span the screen from edge to edge in
        // pixels.
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
    }
}
