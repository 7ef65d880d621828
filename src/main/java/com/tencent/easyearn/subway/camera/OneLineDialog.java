/*
 * A dialog showing one line of text with no title bar, which closes when the user touches outside
 * it. Only the two-argument constructor builds the content, so the one-argument form leaves it
 * empty.
 */
package com.tencent.easyearn.subway.camera;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.easyearn.subway.R;

/**
 * 一行文字的Dialog
 */
public class OneLineDialog extends Dialog {

    View mView;

    public  OneLineDialog(Context context) {
        super(context);
    }

    public OneLineDialog(Context context, String showString) {
        this(context);
        mView = this.getLayoutInflater().inflate(R.layout.subway_dialog_oneline, null);
        TextView oneLineTextView = (TextView) mView.findViewById(R.id.one_line_tv);
        oneLineTextView.setText(showString);

        // Android requires the no-title feature to be requested before setContentView, so this
        // call must come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(mView);
        this.setCanceledOnTouchOutside(true);
    }

}
