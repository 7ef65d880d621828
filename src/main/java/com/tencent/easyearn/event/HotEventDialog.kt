/*
 * A centered poster dialog that cannot be cancelled by back press or outside touch. onCreate sets
 * up the window and wires two clicks: the close icon and the poster. Clicking the poster dismisses
 * the dialog, opens the event through EventObject with "?from=poster" appended to jumpUrl, and
 * reports a Beacon click event.
 */
package com.tencent.easyearn.event

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.tracker.OpEventTracker
import com.tencent.easyearn.useroperation.R

/**
 *  Description: 热门活动弹窗
 */
class HotEventDialog(context: Context, val data: HotEventData): Dialog(context) {

    /**
     * Created on first use in show and bound to the dialog's context.
     */
    private val glide: RequestManager by lazy {
        Glide.with(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
    }

    private fun initDialog() {
        setCancelable(false)
        // requestWindowFeature has to run before setContentView, or the window rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setGravity(Gravity.CENTER)
        window!!.setBackgroundDrawableResource(R.drawable.op_hot_event_dialog_bg)
        setContentView(R.layout.op_dialog_hot_event)
        setCanceledOnTouchOutside(false)
        findViewById<ImageView>(R.id.quitIcon).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.poster).setOnClickListener {
            dismiss()
            EventObject.startEventDetailActivity(data.activityType, data.activityId, context, data.jumpUrl+"?from=poster")

            // 打点-弹窗点击
            BeaconReporter.report(OpEventTracker.Notification.eventPosterClick)
        }
    }

    override fun show() {
        super.show()
        // The poster is loaded after super.show, which guarantees onCreate has set the content
        // view, so findViewById finds the ImageView.
        glide.load(data.headUrl).into(findViewById<ImageView>(R.id.poster))
    }
}
