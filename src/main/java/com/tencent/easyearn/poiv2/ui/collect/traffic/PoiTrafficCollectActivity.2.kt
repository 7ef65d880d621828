package com.tencent.easyearn.poiv2.ui.collect.traffic

import android.widget.ImageView

/**
 * Sets the scale type and then asks for a new layout pass, so the new scaling is applied at once.
 */
private fun ImageView.scaleType(scaleType: ImageView.ScaleType) {
    setScaleType(scaleType)
    requestLayout()
}
