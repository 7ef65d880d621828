/*
 * Pairs one button TextView with the BtnInfo it shows; FilterItemView attaches the info later.
 */
package com.tencent.easyearn.common.ui.filter;

import android.widget.TextView;

public class Btn {
    TextView tv;
    BtnInfo info;

    public Btn(TextView tv) {
        this.tv = tv;
    }

    public Btn(TextView tv, BtnInfo info) {
        this.tv = tv;
        this.info = info;
    }
}
