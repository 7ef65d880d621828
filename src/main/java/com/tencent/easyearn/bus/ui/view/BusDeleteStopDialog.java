/*
 * Shows a picker of reasons for deleting a stop and passes the chosen reason to an
 * OnDeleteListener on confirm. onCreate builds one radio button per entry of a string array, and
 * each button's id is the entry's index plus one. The visibility switch and the confirm handler
 * both use that offset to map a checked id back to a reason. The last entry shows a free-text
 * field, and its trimmed content replaces that entry's label. The listener is read only at click
 * time, so it may be set before or after show().
 */
package com.tencent.easyearn.bus.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.common.util.ToastUtil;

/**
 * Asks why the current station is deleted. One reason from bus_array_delete_stop_reason must be
 * chosen; the last one ("other") needs a text, which then becomes the reason.
 */
public class BusDeleteStopDialog extends Dialog {

    /**
     * Receives either the label of the picked entry or, for the last entry, the user's trimmed
     * text, and is called only after the dialog has been dismissed.
     */
    public interface OnDeleteListener {
        void onDelete(String reason);
    }

    private OnDeleteListener mListener;
    private RadioGroup mReasonGroup;
    private EditText mReasonEdit;
    /**
     * Filled from resources in onCreate; the last entry is the one that switches to free text.
     */
    private String[] mReasons;

    public BusDeleteStopDialog(Context context) {
        super(context);
    }

    public BusDeleteStopDialog setOnDeleteListener(OnDeleteListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bus_dialog_delete_stop);
        mReasonGroup = findViewById(R.id.rg_reason);
        mReasonEdit = findViewById(R.id.et_reason);
        mReasons = getContext().getResources().getStringArray(R.array.bus_array_delete_stop_reason);
        for (int i = 0; i < mReasons.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1, so a cleared group (-1) never matches a reason.
            button.setId(i + 1);
            button.setText(mReasons[i]);
            mReasonGroup.addView(button, new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mReasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The last entry owns the id equal to the array length, e.g. with 4 reasons only
                // id 4 shows the text field, and picking any other entry hides it again.
                mReasonEdit.setVisibility(checkedId == mReasons.length ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = mReasonGroup.getCheckedRadioButtonId();
                // Rejects -1 (nothing checked) and any id outside 1..length, keeping the dialog
                // open with a hint toast.
                if (checked < 1 || checked > mReasons.length) {
                    ToastUtil.toastStr(getContext().getString(R.string.bus_delete_stop_reason_tip));
                    return;
                }
                // Converts the id to an index, e.g. id 3 reads mReasons[2].
                String reason = mReasons[checked - 1];
                if (checked == mReasons.length) {
                    String text = mReasonEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.toastStr(getContext().getString(R.string.bus_delete_stop_reason_tip));
                        return;
                    }
                    reason = text;
                }
                // Dismisses first, so the listener runs with the dialog already closed.
                dismiss();
                if (mListener != null) {
                    mListener.onDelete(reason);
                }
            }
        });
    }
}
