/*
 * A centered invite popup, 320dp wide, that shows the given text and a close icon; it has no title
 * and ignores taps outside it. The hint, icon, button background and button listener are set
 * afterwards through methods that look views up in the inflated layout. These work because the
 * constructor has already set the content view. The first three return the dialog, so they can be
 * chained.
 */
package com.tencent.easyearn.personalcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.tencent.easyearn.personalcenter.R
import com.tencent.easyearn.util.DensityUtil

/**
 * @description 邀请弹窗
 */
class InviteDialog(context: Context, content: String) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // The content view must be set here, before any findViewById call in this class, or those
        // lookups would find nothing.
        setContentView(layoutInflater.inflate(R.layout.dialog_invite, null))
        findViewById<TextView>(R.id.tvInviteContent).text = content

        findViewById<ImageView>(R.id.ivDialogCancel).setOnClickListener {
            dismiss()
        }


    }


    /**
     * Size, gravity and background are reapplied in onStart, so they take effect each time the
     * dialog is shown.
     */
    override fun onStart() {
        super.onStart()
        window?.run {
            setGravity(Gravity.CENTER)
            attributes.run {
                width = DensityUtil.dip2px(320f)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                horizontalMargin = 0f
                verticalMargin = 0f
                setBackgroundDrawableResource(R.drawable.invite_dialog_bg)
                // The attributes are written back because changes to the copied layout params
                // don't reach the window until they are reassigned.
                window?.attributes = this
            }
        }
    }

    /**
     * 邀请提示语
     */
    fun setInviteHint(hint: String): InviteDialog {
        findViewById<TextView>(R.id.tvInviteTypeHint).text = hint
        return this
    }

    /**
     * 邀请icon
     */
    fun setInviteIcon(@DrawableRes resId: Int): InviteDialog {
        findViewById<ImageView>(R.id.ivInviteTypeIcon).setImageResource(resId)
        return this
    }

    /**
     * 邀请按钮背景
     */
    fun setInviteButtonBackground(@DrawableRes resId: Int): InviteDialog {
        findViewById<RelativeLayout>(R.id.rlBtnInvite).setBackgroundResource(resId)
        return this
    }

    /**
     *  邀请按钮点击
     */
     fun setOnclickListener(callBack: View.OnClickListener) {
        findViewById<RelativeLayout>(R.id.rlBtnInvite).setOnClickListener(callBack)
    }
}
