/*
 * Holds a popup's content view and display options, with chainable setters that return the same
 * builder.
 */
package com.tencent.easyearn.personalcenter.ui.dialog

import android.view.View

class AttachViewBuilder(var customView: View) {
    var enableDim = true
    /**
     * Both size types start at Int.MIN_VALUE until a setter changes them; DateTimeSelectDialog
     * reads only customView.
     */
    var viewWidthType = Int.MIN_VALUE
    var viewHeightType = Int.MIN_VALUE

    fun dimEnable(enable: Boolean): AttachViewBuilder {
        enableDim = enable
        return this
    }

    fun viewWidthType(width: Int): AttachViewBuilder {
        viewWidthType = width
        return this
    }

    fun viewHeightType(height: Int): AttachViewBuilder {
        viewHeightType = height
        return this
    }
}
