/*
 * A BaseCardView that hides the inherited shadow and close images once the base constructor has
 * set up its views.
 */
package com.tencent.easyearn.districtsdkV2.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BlockTaskInfoView extends BaseCardView {

    public BlockTaskInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_shadow.setVisibility(View.GONE);
        iv_close.setVisibility(View.GONE);
    }
}
