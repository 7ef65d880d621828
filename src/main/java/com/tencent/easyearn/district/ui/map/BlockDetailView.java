/*
 * Empty LinearLayout subclass whose protected constructor passes a null context.
 */
package com.tencent.easyearn.district.ui.map;

import android.widget.LinearLayout;

public class BlockDetailView extends LinearLayout{

    protected BlockDetailView() {
        super(null);
    }
}
