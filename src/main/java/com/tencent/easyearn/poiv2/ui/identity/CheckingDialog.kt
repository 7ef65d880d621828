/*
 * Shows a centered, title-less dialog one third of the screen wide that neither the back key nor
 * an outside touch can dismiss, with the up_part image bobbing up and down without end. All setup
 * runs from onCreate, so the window settings and animation start the first time the dialog is
 * shown.
 */
package com.tencent.easyearn.poiv2.ui.identity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.util.DensityUtil

class CheckingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    private fun initDialog(){
        setCancelable(false)
        /*去除dialog的标题*/
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        /*设置dialog出现的位置*/
        val window = window!!
        window.setGravity(Gravity.CENTER)

        val lp = window.attributes

        /*设置dialog的宽度*/
        lp.width = DensityUtil.getWidth()/3
        lp.horizontalMargin = 0f
        lp.verticalMargin = 0f

        /*设置dialog背景*/
        window.setBackgroundDrawableResource(R.drawable.poi_bg_checking_dialog_bg)
        window.attributes = lp

        // This comes after requestWindowFeature, which Android requires to be called before any
        // content is added.
        setContentView(R.layout.poi_checking_dialog_layout)

        setCanceledOnTouchOutside(false)

        // The image moves from its place to 15 pixels lower over 800 ms, and REVERSE brings it
        // back, so each cycle takes 1600 ms.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, 15f)
        translateAnimation.duration = 800
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.repeatMode = Animation.REVERSE

        findViewById<ImageView>(R.id.up_part).startAnimation(translateAnimation)
    }
}
