/*
 * Builds one row per string from a row layout inside a transparent dialog and colours the row at
 * the selected index. Each row dismisses the dialog and then reports its position and text. The
 * cancel button and a tap outside both cancel. Every show pins the window to the bottom at full
 * width.
 */
package com.tencent.easyearn.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

/**
 * Text options sliding up from the bottom, one of which may be marked as selected; picking one
 * dismisses the dialog and reports its index and text.
 */
public class BottomSheetSelectDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelect(int pos, String text);
    }

    /**
     * Read when a row is tapped, so it may be set after construction; with none set, a tap only
     * dismisses.
     */
    private OnItemSelectListener listener;

    /** selected is the index shown as chosen, -1 for none. */
    public BottomSheetSelectDialog(Context context, String[] items, int selected) {
        super(context, R.style.transparentDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.common_select_dialog, null);
        LinearLayout list = root.findViewById(R.id.common_select_list);
        // A null array gives a sheet with only the cancel button.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final int position = i;
                final String text = items[i];
                // Inflated against list without attaching, so the row keeps its layout parameters;
                // it is added explicitly below.
                View row = LayoutInflater.from(context).inflate(R.layout.common_select_dialog_item, list, false);
                row.findViewById(R.id.common_select_item_icon).setVisibility(View.GONE);
                TextView title = row.findViewById(R.id.common_select_item_title);
                title.setText(text);
                // An index outside the array, such as -1, colours no row.
                if (i == selected) {
                    title.setTextColor(Color.parseColor("#2B7CFF"));
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onItemSelect(position, text);
                        }
                    }
                });
                list.addView(row);
            }
        }
        root.findViewById(R.id.common_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so an OnCancelListener set on the dialog is also
                // told.
                cancel();
            }
        });
        setContentView(root);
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
            // Applied after super.show(), so each time the dialog appears it sits at the bottom
            // and spans the full width.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
