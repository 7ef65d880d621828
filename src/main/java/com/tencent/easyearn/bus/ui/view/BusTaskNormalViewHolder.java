/*
 * Holds view references for one task row and nothing else: it has no logic, every field is public
 * and mutable, and each field stays null until the code that inflates the row assigns it.
 */
package com.tencent.easyearn.bus.ui.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.routebase.component.MyCheckBox;

/**
 * Row holder of a normal (not expired) task in the wait-upload list. The adapter fills the fields
 * from bus_task_wait_upload_item and keeps the holder as the row's tag.
 */
public class BusTaskNormalViewHolder {
    public TextView tvTaskName;
    public TextView tvDeadline;
    public TextView tvSpecialTask;
    public TextView tvTaskType;
    public TextView tvCollectCount;
    public TextView tvCollectSize;
    public TextView tvPrice;
    public TextView tvProgress;
    public Button btSubmit;
    public MyCheckBox myCheckBox;
    public ProgressBar progressBar;
    public LinearLayout llProgress;
}
