/*
 * Shows a full-width, centred guide dialog that switches between two groups of highlighted
 * controls: a left group (task list button, its triangle and location list text) and a right group
 * (task list and filter buttons with their triangles and texts). onCreate sizes the window and
 * then looks up every view, so the visibility setters rely on that having run first. The click
 * listener chooses which group shows by advancing the shared static counter.
 */
package com.tencent.easyearn.poi.ui.map;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

public class PoiMainGuideDialog extends Dialog {

    /**
     * Static, so the step count is shared by every dialog instance and survives dismissal; the
     * click listener advances it and wraps it modulo 3.
     */
    static int clickCount = 0;

    // 左边的任务地点列表+全局筛选按钮
    private LinearLayout leftTaskListBtn;

    // 右边的地点任务列表+全局筛选按钮
    private LinearLayout rightTaskListBtn;

    // 右边的左侧筛选列表
    private LinearLayout rightFilterListBtn;

    // 左边的任务地点列表+全局筛选按钮的三角形
    private ImageView leftSymbol;

    // 右边的地点任务列表+全局筛选按钮的三角形
    private ImageView rightSymbol;

    // 右边的左侧筛选列表上面的三角形
    private ImageView rightFilterSymbol;

    // 左侧的地点列表textview
    private TextView locationListTv;

    // 右侧的待提交地点列表textview
    private TextView toBeSubmittedTv;

    // 右侧的左边筛选列表的textview
    private TextView filterTv;

    protected PoiMainGuideDialog() {
        super(null);
    }

    /**
     * Takes 0 to hide and 1 to show the three left-group views; any other value leaves them
     * unchanged. Hidden views use INVISIBLE, so they keep their layout space.
     */
    final void setLeftPanelVisible(int visible){
        if(visible == 0){
            leftTaskListBtn.setVisibility(View.INVISIBLE);
            leftSymbol.setVisibility(View.INVISIBLE);
            locationListTv.setVisibility(View.INVISIBLE);
        }else if(visible == 1){
            leftTaskListBtn.setVisibility(View.VISIBLE);
            leftSymbol.setVisibility(View.VISIBLE);
            locationListTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same 0/1 contract for the right group, switching the task-list trio and the filter trio
     * together.
     */
    final void setRightPanelVisible(int visible) {
        if (visible == 0) {
            rightTaskListBtn.setVisibility(View.INVISIBLE);
            rightSymbol.setVisibility(View.INVISIBLE);
            toBeSubmittedTv.setVisibility(View.INVISIBLE);

            rightFilterListBtn.setVisibility(View.INVISIBLE);
            rightFilterSymbol.setVisibility(View.INVISIBLE);
            filterTv.setVisibility(View.INVISIBLE);
        } else if (visible == 1) {
            rightTaskListBtn.setVisibility(View.VISIBLE);
            rightSymbol.setVisibility(View.VISIBLE);
            toBeSubmittedTv.setVisibility(View.VISIBLE);

            rightFilterListBtn.setVisibility(View.VISIBLE);
            rightFilterSymbol.setVisibility(View.VISIBLE);
            filterTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化界面
     */
    public void initViews() {
        // 左边的任务地点列表
        leftTaskListBtn = (LinearLayout) this.findViewById(R.id.left_task_list_Btn);
        // 右边的地点任务列表+全局筛选按钮
        rightTaskListBtn = (LinearLayout) this.findViewById(R.id.right_task_list_Btn);
        // 右边的左侧筛选列表
        rightFilterListBtn = (LinearLayout) this.findViewById(R.id.right_filter_list_Btn);

        // 左边的任务地点列表+全局筛选按钮的三角形
        leftSymbol = (ImageView) this.findViewById(R.id.left_symbol);
        // 右边的地点任务列表+全局筛选按钮的三角形
        rightSymbol = (ImageView) this.findViewById(R.id.right_symbol);
        // 右边的左侧筛选列表上面的三角形
        rightFilterSymbol = (ImageView) this.findViewById(R.id.right_filter_symbol);

        // 左侧的地点列表textview
        locationListTv = (TextView) this.findViewById(R.id.location_list_tv);
        // 右侧的待提交地点列表textview
        toBeSubmittedTv = (TextView) this.findViewById(R.id.to_be_submitted_tv);
        // 右侧的左边筛选列表的textview
        filterTv = (TextView) this.findViewById(R.id.filter_tv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Centres the window and sets its width to the full display width through the window
        // attributes.
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
        // View lookup comes last, so every view field stays null until onCreate has run.
        initViews();

    }

}
