/*
 * Builds a bottom-anchored option sheet in code: a white vertical LinearLayout holds one centered
 * TextView per item, each 50dp tall, inside a transparent full-width window. Each row reports its
 * index and text to the listener.
 */
package com.tencent.easyearn.camera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的选项列表（如“拍照”“从相册选择”“取消”）。点击某项回调 {@link OnItemSelectListener}，
 * 是否关闭由调用方决定。
 */
public class PicturePickDialog extends Dialog {

    /**
     * position is the index in the items array passed to the constructor, and text is that entry.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position, String text);
    }

    private OnItemSelectListener mListener;

    public PicturePickDialog(Context context, String[] items) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Converts 50dp to pixels for the current density, e.g. 150 px at density 3.0.
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        // A null array gives an empty sheet with no rows.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final int position = i;
                final String text = items[i];
                TextView item = new TextView(context);
                item.setText(text);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setTextColor(Color.BLACK);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a listener the dialog stays open until the caller dismisses it;
                        // without one, any tap simply closes it.
                        if (mListener != null) {
                            mListener.onItemSelect(position, text);
                        } else {
                            dismiss();
                        }
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
        }
        setContentView(list);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The transparent background drops the default dialog frame, and bottom gravity with
            // full width and wrapped height pins the sheet to the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }
}
