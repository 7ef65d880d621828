/*
 * Shows a title-less dialog with a name field and two buttons. Confirm trims the text, closes the
 * dialog and only then hands the name to the listener; cancel closes it without calling anyone.
 * The listener is read at click time, so it may be set before or after the dialog is shown.
 */
package com.tencent.easyearn.subway.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.tencent.easyearn.subway.R;

/**
 * Asks for the name of an entrance that the task does not list. The name is passed on trimmed;
 * the caller checks it is not empty, too long or a duplicate.
 */
public class SubwayAddEntranceDialog extends Dialog {

    public interface OnAddEntranceListener {
        void onNameChange(String nameText);
    }

    private OnAddEntranceListener mListener;
    private EditText mNameEdit;

    public SubwayAddEntranceDialog(Context context) {
        super(context);
    }

    public void setOnAddEntranceListener(OnAddEntranceListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because asking for a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.subway_dialog_add_entrance);
        mNameEdit = findViewById(R.id.et_entrance_name);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() strips only leading and trailing whitespace, so "  A1 " arrives as "A1"
                // and blank input arrives as an empty string.
                String name = mNameEdit.getText().toString().trim();
                dismiss();
                if (mListener != null) {
                    mListener.onNameChange(name);
                }
            }
        });
    }
}
