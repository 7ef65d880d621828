/*
 * A dialog with no title that shows one line of text from an inflated layout and closes when
 * touched outside. The one-argument constructor sets no content.
 */
package com.tencent.easyearn.bus.camera;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;

public class OneLineDialog extends Dialog {

    View mView;

    public OneLineDialog(Context context) {
        super(context);
    }

    public OneLineDialog(Context context, String tips) {
        this(context);
        mView = getLayoutInflater().inflate(R.layout.bus_dialog_oneline, null);
        ((TextView) mView.findViewById(R.id.one_line_tv)).setText(tips);

        // Android requires window features to be requested before setContentView, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mView);
        setCanceledOnTouchOutside(true);
    }
}
