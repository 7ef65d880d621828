/*
 * Edits a stop name in a dialog. setDefaultName stores the default name and copies it into the
 * field whether it is called before or after onCreate. Confirm trims the input, rejects empty text
 * and reports only an actual change; cancel just dismisses.
 */
package com.tencent.easyearn.bus.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.common.util.ToastUtil;

/**
 * Asks for a new station name. The listener gets the trimmed name only when it is not empty and
 * differs from the default one.
 */
public class BusRenameDialog extends Dialog {

    public interface OnNameChangeListener {
        void onNameChange(String name);
    }

    /**
     * Never null, since setDefaultName maps null to empty; the change check in the confirm handler
     * relies on that.
     */
    private String mDefaultName = "";
    private OnNameChangeListener mListener;
    private EditText mNameEdit;

    public BusRenameDialog(Context context) {
        super(context);
    }

    public BusRenameDialog setDefaultName(String name) {
        mDefaultName = name == null ? "" : name;
        // Before onCreate the field does not exist yet, and onCreate copies mDefaultName into it
        // instead.
        if (mNameEdit != null) {
            mNameEdit.setText(mDefaultName);
        }
        return this;
    }

    public BusRenameDialog setOnNameChangeListener(OnNameChangeListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bus_dialog_rename);
        mNameEdit = findViewById(R.id.et_name);
        mNameEdit.setText(mDefaultName);
        // Places the cursor after the preset name, so typing appends to it.
        mNameEdit.setSelection(mNameEdit.getText().length());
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
                    ToastUtil.toastStr(getContext().getString(R.string.bus_rename_empty_tip));
                    return;
                }
                dismiss();
                // The trimmed input is compared with mDefaultName as stored, so a default of "abc"
                // submitted unchanged closes silently, while any other text reaches the listener.
                if (!name.equals(mDefaultName) && mListener != null) {
                    mListener.onNameChange(name);
                }
            }
        });
    }
}
