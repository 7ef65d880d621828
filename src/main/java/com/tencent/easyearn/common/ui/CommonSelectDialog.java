/*
 * Builds one row per SelectItem from a row layout into the list container. Each row dismisses the
 * dialog and then reports its own index to the listener. The listener is read at click time, not
 * when the row is built, so setOnItemSelectListener may be called any time after construction.
 * show() then pins the window to the bottom edge at full width.
 */
package com.tencent.easyearn.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.param.SelectItem;

import java.util.List;

/**
 * A list of options (icon and title) sliding up from the bottom, with a cancel row. Picking an
 * option dismisses the dialog and reports its index.
 */
public class CommonSelectDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    private OnItemSelectListener listener;

    public CommonSelectDialog(Context context, List<SelectItem> items) {
        super(context, R.style.transparentDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.common_select_dialog, null);
        LinearLayout list = root.findViewById(R.id.common_select_list);
        // A null list gives a dialog with only the cancel row.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Copied into a final local so each click handler keeps its own index; for
                // example, the third row always reports 2.
                final int position = i;
                SelectItem item = items.get(i);
                View row = LayoutInflater.from(context).inflate(R.layout.common_select_dialog_item, list, false);
                ImageView icon = row.findViewById(R.id.common_select_item_icon);
                TextView title = row.findViewById(R.id.common_select_item_title);
                // An id of 0 or below means no icon, and the icon view is set to GONE instead of
                // being left blank.
                if (item.iconRes > 0) {
                    icon.setImageResource(item.iconRes);
                } else {
                    icon.setVisibility(View.GONE);
                }
                title.setText(item.title);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, so it closes even when no listener is
                        // set.
                        dismiss();
                        if (listener != null) {
                            listener.onItemSelect(position);
                        }
                    }
                });
                list.addView(row);
            }
        }
        root.findViewById(R.id.common_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss(), so a cancel listener set on the dialog also
                // fires.
                cancel();
            }
        });
        setContentView(root);
        // Tapping outside the list cancels the dialog as well.
        setCanceledOnTouchOutside(true);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Applied after super.show(). Bottom gravity with a MATCH_PARENT width makes the
            // dialog a full-width sheet at the screen's bottom.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
