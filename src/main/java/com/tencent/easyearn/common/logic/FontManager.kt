/*
 * A process-wide singleton that lazily loads the DIN bold and medium fonts from the app's assets
 * and applies them to TextView or RollingTextView instances. The instance is created once under a
 * lock, and each typeface is read from assets only on first use, then reused for every later view.
 */
package com.tencent.easyearn.common.logic

import android.graphics.Typeface
import android.widget.TextView
import com.tencent.easyearn.common.ui.rollingtextview.RollingTextView
import com.tencent.easyearn.common.util.Constants
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class FontManager private constructor() {

    companion object {
        /**
         * Read both as a property and through getInstance(); the property's JVM getter is renamed
         * so the two do not clash.
         */
        @get:JvmName("instanceValue")
        val instance: FontManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FontManager()
        }

        /**
         * Java callers use this; it returns the same lazily built instance as the property.
         */
        @JvmStatic
        fun getInstance(): FontManager = instance
    }

    private val dinBoldFontType: Typeface by lazy {
        Typeface.createFromAsset(Constants.APP.assets, "DIN-Bold.otf")
    }

    private val dinMediumFontType: Typeface by lazy {
        Typeface.createFromAsset(Constants.APP.assets, "DIN-Medium.otf")
    }

    fun setDinBoldTypeFace (view: TextView) {
        view.typeface = dinBoldFontType
    }

    fun setDinMediumTypeFace (view: TextView) {
        view.typeface = dinMediumFontType
    }

    fun setDinMediumTypeFace (view: RollingTextView) {
        view.setTypeface(dinMediumFontType)
    }

    fun setDinBoldTypeFace (view: RollingTextView) {
        view.setTypeface(dinBoldFontType)
    }

}
