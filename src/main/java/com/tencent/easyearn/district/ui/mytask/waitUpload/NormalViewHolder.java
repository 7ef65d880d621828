/*
 * Holds the view references of one row in the waiting-upload list, so each row looks them up once.
 * The fields are protected, so only code in this package or in subclasses can fill and read them.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.routebase.component.MyCheckBox;

public class NormalViewHolder {
    protected MyCheckBox checkBox;
    protected RelativeLayout itemLayout;
    protected TextView titleText;
    protected TextView subtitleText;
    protected TextView timeText;
    protected TextView priceText;
    protected TextView statusText;
    protected LinearLayout operationLayout;
    protected TextView hintText;
    protected RelativeLayout waitLayout;
    protected TextView pauseText, continueText;
    protected RelativeLayout uploadLayout;
    protected TextView uploadText;
    protected TextView actionText;
    protected LinearLayout bottomLayout;
    protected TextView deleteText;
}
