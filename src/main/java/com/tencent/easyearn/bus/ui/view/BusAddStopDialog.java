/*
 * Collects a stop name and a before/after choice, checks both, then closes and reports them to the
 * OnAddListener given through the chaining setter. The views are looked up in onCreate, so the
 * confirm handler only exists once the dialog has been shown.
 */
package com.tencent.easyearn.bus.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.common.util.ToastUtil;

/**
 * Adds a station the task list lacks: a name and whether it comes before ("up") or after the
 * station now being collected.
 */
public class BusAddStopDialog extends Dialog {

    public interface OnAddListener {
        /**
         * @param isUpStop true when the new station lies before the current one
         */
        void onAdd(String name, boolean isUpStop);
    }

    private OnAddListener mListener;
    private EditText mNameEdit;
    private RadioGroup mPositionGroup;

    public BusAddStopDialog(Context context) {
        super(context);
    }

    /**
     * Returns the dialog itself so the setter can be chained after the constructor.
     */
    public BusAddStopDialog setOnAddListener(OnAddListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why this order is
        // kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bus_dialog_add_stop);
        mNameEdit = findViewById(R.id.et_name);
        mPositionGroup = findViewById(R.id.rg_position);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.toastStr(getContext().getString(R.string.bus_add_stop_empty_tip));
                    return;
                }
                // getCheckedRadioButtonId gives -1 when nothing is checked, so the user has to
                // pick a position; only the two known ids pass.
                int checked = mPositionGroup.getCheckedRadioButtonId();
                if (checked != R.id.rb_before && checked != R.id.rb_after) {
                    ToastUtil.toastStr(getContext().getString(R.string.bus_add_stop_position_tip));
                    return;
                }
                // The dialog closes before the listener runs; with no listener set, valid input is
                // simply dropped.
                dismiss();
                if (mListener != null) {
                    mListener.onAdd(name, checked == R.id.rb_before);
                }
            }
        });
    }
}
